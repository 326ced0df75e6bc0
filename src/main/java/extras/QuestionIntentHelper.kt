/*
 * Writes a question's category id and question id into an intent. On the receiving side, it looks
 * both up again in AppRegistry.model, so only ids travel and the question must exist in the loaded
 * model.
 */
package extras

import android.content.Intent
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.model.question.Question

/**
 * 問題を Intent で受け渡す。問題のカテゴリの ID と問題の ID を入れ、受け手は読み込み済みの
 * 問題データから同じ問題を探す。
 */
object QuestionIntentHelper {
    private const val EXTRA_QUIZ_CATEGORY_ID = "jp.co.renmeto.quiz_kit.question.quiz_category_id"
    private const val EXTRA_QUESTION_ID = "jp.co.renmeto.quiz_kit.question.question_id"

    fun putQuestion(intent: Intent, question: Question): Intent {
        intent.putExtra(EXTRA_QUIZ_CATEGORY_ID, question.quizCategory.id)
        intent.putExtra(EXTRA_QUESTION_ID, question.id)
        return intent
    }

    /** Intent に入っている問題。見つからなければ IllegalArgumentException */
    fun parseQuestion(intent: Intent): Question {
        val quizCategoryID = intent.getStringExtra(EXTRA_QUIZ_CATEGORY_ID)
        val questionID = intent.getStringExtra(EXTRA_QUESTION_ID)
        val quizCategory = quizCategoryID?.let { AppRegistry.model.findQuizCategoryByID(it) }
        // A missing category extra, an unknown category and an unknown question id all end in the
        // same exception. A missing question id is searched as the empty string.
        return quizCategory?.findQuestionByID(questionID ?: "")
            ?: throw IllegalArgumentException("question $quizCategoryID/$questionID does not exist.")
    }
}
