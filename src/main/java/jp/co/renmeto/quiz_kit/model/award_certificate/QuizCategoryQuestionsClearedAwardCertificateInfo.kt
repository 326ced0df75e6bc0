/*
 * Supplies the image and text of a category-cleared certificate from one quiz category. The target
 * is the app name, the title is the category name, and the top message carries the category's
 * total question count.
 */
package jp.co.renmeto.quiz_kit.model.award_certificate

import android.content.Context
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory

class QuizCategoryQuestionsClearedAwardCertificateInfo(
    val quizCategory: QuizCategory
): AwardCertificateInfo {

    /**
     * Always the level 1 image, whatever the category.
     */
    override val imageResId = R.drawable.qk_award_certificate_level_1

    override fun targetName(context: Context): String {
        return context.getString(R.string.qk_app_name)
    }

    /**
     * Returns the subject name only when the subject has more than one category and belongs to a
     * group of two or more subjects. Otherwise it returns "", which the share message filters out
     * as blank.
     */
    override fun targetSubName(context: Context): String {
        val subject = quizCategory.subject
        if (quizCategory.subject.quizCategories.size == 1) { return "" }

        val subjectGroup = subject.subjectGroup ?: return ""
        return when {
            subjectGroup.subjects.size >= 2 -> subject.name
            else -> ""
        }
    }

    override fun title(context: Context): String {
        return quizCategory.name
    }

    override fun messageTop(context: Context): String {
        return context.getString(
            R.string.qk_award_certificate_message_top,
            quizCategory.questionsCount,
        )
    }

    override fun messageMiddle(context: Context): String {
        return context.getString(R.string.qk_award_certificate_message_middle_complete)
    }

    override fun messageBottom(context: Context): String {
        return context.getString(R.string.qk_award_certificate_message_bottom)
    }
}
