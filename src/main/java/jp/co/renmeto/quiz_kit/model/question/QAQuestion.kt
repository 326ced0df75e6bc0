/*
 * Q&A question that only changes how the category label is built, adding a subject-dependent
 * prefix and a "No." numbered quiz name.
 */
package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory
import jp.co.renmeto.quiz_kit.view.challenge.variants.def.component.QAU

/**
 * Q&A 形式の問題
 */
class QAQuestion(quizCategory: QuizCategory, csvArray: Array<String>) :
        Question(quizCategory, csvArray) {

    override fun buildQuestionCategoryString(): String {
        val quiz = this.quiz
        // When the quiz name already contains the category name, e.g. "Unit 3" in "Unit 3-2", the
        // subject name and quiz name alone are used; otherwise the label is "prefix category
        // No.quizname".
        return if (quiz?.name?.contains(quizCategory.name) == true) {
            quizCategory.subject.name + " " + (this.quiz?.name ?: "")
        } else {
            val prefix = QAU.unitSuffix(quizCategory.subject.id)
            val name = quizCategory.name
            val postfix = quiz?.name ?: ""
            "$prefix $name No.$postfix"
        }
    }
}
