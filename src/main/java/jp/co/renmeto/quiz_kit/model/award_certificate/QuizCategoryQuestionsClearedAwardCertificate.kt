/*
 * Represents an award certificate for clearing one quiz category. It counts as acquired once that
 * category is cleared. It builds the text for the list cell, the confirm dialog, the notification
 * and the share message from string resources. Display data comes from an info object built from
 * the same category. Parcelling keeps only the category ID and looks the category up again through
 * AppRegistry.model, so that category must be findable when the parcel is read back.
 */
package jp.co.renmeto.quiz_kit.model.award_certificate

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.entity.type.ChallengeListMenuUIType
import jp.co.renmeto.quiz_kit.model.feature.SpecialQuizFeature
import jp.co.renmeto.quiz_kit.model.usecase.RemoteConfigUseCase
import jp.co.renmeto.quiz_kit.model.usecase.RemoteConfigUseCaseImpl

class QuizCategoryQuestionsClearedAwardCertificate(
    val quizCategory: QuizCategory,
    val remoteConfig: RemoteConfigUseCase = RemoteConfigUseCaseImpl.shared
) : QuestionClearedAwardCertificate() {

    override val hasMoreAppsButton: Boolean = false

    override val info: AwardCertificateInfo =
        QuizCategoryQuestionsClearedAwardCertificateInfo(quizCategory)

    /**
     * Reads back the single string that writeToParcel writes. A missing string becomes "", and a
     * failed lookup throws on the !!. remoteConfig takes its default shared instance.
     */
    private constructor(source: Parcel) : this(
        quizCategory = AppRegistry.model.findQuizCategoryByID(source.readString() ?: "")!!
    )

    override fun describeContents() = 0

    /**
     * An acquired certificate gets a plain show label. Otherwise the label embeds the category's
     * uncleared question count, for example 12 questions left.
     */
    override fun getCellTitleMessage(context: Context): String {
        return when (isAcquired) {
            true -> context.getString(R.string.qk_award_certificate_show)
            false -> context.getString(
                R.string.qk_award_certificate_until_get,
                quizCategory.unclearedQuestionsCount
            )
        }
    }

    override fun getConfirmMessage(context: Context): String {
        // The message that also names the category's second special quiz is used only when special
        // quizzes are enabled and the menu UI config is CLASSIC. Every other case gets the message
        // with only the count.
        if (SpecialQuizFeature.enabled(context) && remoteConfig.menuUIConfig == ChallengeListMenuUIType.CLASSIC) {
            return context.getString(
                R.string.qk_category_questions_cleared_award_certificate_confirm_message,
                quizCategory.unclearedQuestionsCount,
                quizCategory.quizzes.specialQuiz_2.name,
            )
        }
        return context.getString(
            R.string.qk_category_questions_cleared_award_certificate_confirm_message2,
            quizCategory.unclearedQuestionsCount,
        )
    }

    override fun getNotificationMessage(context: Context): String {
        return context.getString(
            R.string.qk_quiz_category_all_questions_cleared_award_certificate_notification_message,
        )
    }

    /**
     * Blank parts are dropped before joining so no stray space appears. For example, a sub-name of
     * "" and a title of "Math" give "Math". That result is appended directly to the share title
     * with no separator.
     */
    override fun getShareMessage(context: Context): String {
        val subjectArray = listOf(this.info.targetSubName(context), this.info.title(context))
            .filter { it.isNotBlank() }
            .joinToString(" ")
        val message = context.getString(
            R.string.qk_all_questions_cleared_award_certificate_share_message,
            AppRegistry.app.getShareTitle(context) + subjectArray,
            quizCategory.questionsCount,
        )
        // Appends the share tag and the app URL after the formatted message, each preceded by one
        // space.
        return message + " " + context.getString(R.string.qk_share_tag) + " " + AppRegistry.app.getShareAppURL(
            context
        )
    }

    /**
     * Read from the category on every access, so it tracks clearing without being cached.
     */
    override val isAcquired: Boolean
        get() = quizCategory.isCleared

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes only the ID, and it must stay the only value written, because the private
        // constructor reads back exactly one string.
        dest.writeString(quizCategory.id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuizCategoryQuestionsClearedAwardCertificate> =
            object : Parcelable.Creator<QuizCategoryQuestionsClearedAwardCertificate> {
                override fun createFromParcel(source: Parcel): QuizCategoryQuestionsClearedAwardCertificate {
                    return QuizCategoryQuestionsClearedAwardCertificate(source)
                }

                override fun newArray(size: Int): Array<QuizCategoryQuestionsClearedAwardCertificate?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
