/*
 * Builds every text of the app-wide certificate from AppRegistry at the moment it is asked for, so
 * the acquired state and the counts follow the model's current progress. The cell title shows
 * either the open prompt or the number of questions left, and the confirm message repeats that
 * count. Info fills the certificate screen from the app name and the model. CREATOR returns a
 * fresh instance because nothing is written to the parcel.
 */
package jp.co.renmeto.quiz_kit.model.award_certificate

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.R

/**
 * The certificate for clearing every question of the app (AppRegistry.model). It holds no state,
 * so the parcel is empty.
 */
class AllQuestionsClearedAwardCertificate : QuestionClearedAwardCertificate() {

    override val hasMoreAppsButton: Boolean = true

    override val info: AwardCertificateInfo = Info()

    override val isAcquired: Boolean get() = AppRegistry.model.isCleared

    /**
     * Example: with 12 uncleared questions and the certificate not yet acquired, the until-get
     * string is formatted with 12.
     */
    override fun getCellTitleMessage(context: Context): String =
        if (isAcquired) context.getString(R.string.qk_award_certificate_show)
        else context.getString(R.string.qk_award_certificate_until_get, AppRegistry.model.unclearedQuestionsCount)

    override fun getConfirmMessage(context: Context): String =
        context.getString(
            R.string.qk_category_questions_cleared_award_certificate_confirm_message2,
            AppRegistry.model.unclearedQuestionsCount,
        )

    override fun getNotificationMessage(context: Context): String =
        context.getString(R.string.qk_quiz_category_all_questions_cleared_award_certificate_notification_message)

    override fun getShareMessage(context: Context): String {
        val message = context.getString(
            R.string.qk_all_questions_cleared_award_certificate_share_message,
            AppRegistry.app.getShareTitle(context),
            AppRegistry.model.questionsCount,
        )
        // Example: message M, tag T and URL U give "M T U", joined with single spaces.
        return message + " " + context.getString(R.string.qk_share_tag) + " " + AppRegistry.app.getShareAppURL(context)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {}

    private class Info : AwardCertificateInfo {
        /**
         * The level 1 image is shown whatever the progress.
         */
        override val imageResId = R.drawable.qk_award_certificate_level_1
        override fun targetName(context: Context): String = context.getString(R.string.qk_app_name)
        /**
         * An empty string, since the target is the whole app and has no sub-name.
         */
        override fun targetSubName(context: Context): String = ""
        override fun title(context: Context): String = AppRegistry.model.name
        override fun messageTop(context: Context): String =
            context.getString(R.string.qk_award_certificate_message_top, AppRegistry.model.questionsCount)
        override fun messageMiddle(context: Context): String =
            context.getString(R.string.qk_award_certificate_message_middle_complete)
        override fun messageBottom(context: Context): String =
            context.getString(R.string.qk_award_certificate_message_bottom)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AllQuestionsClearedAwardCertificate> =
            object : Parcelable.Creator<AllQuestionsClearedAwardCertificate> {
                // Nothing was written, so nothing is read from source.
                override fun createFromParcel(source: Parcel) = AllQuestionsClearedAwardCertificate()
                override fun newArray(size: Int): Array<AllQuestionsClearedAwardCertificate?> = arrayOfNulls(size)
            }
    }
}
