/*
 * Builds an ad hoc Quiz from an explicit list of questions. The category, the title and the ID
 * suffix come from the first question, and the count is the list size. Navigation stays on the
 * same quiz, and answers are not recorded.
 */
package jp.co.renmeto.quiz_kit.model.study

import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.entity.study.Quiz
import jp.co.renmeto.quiz_kit.model.question.Question

/**
 * An empty list makes first() throw NoSuchElementException before the quiz exists.
 */
class SpecifiedQuiz(questions: List<Question>) : Quiz(questions.first().quizCategory, "specified_quiz_${questions.first().id}", questions.first().title, "", R.drawable.qk_challenge_list_test_quiz, questions.size, "", questions) {

    constructor(question: Question) : this(listOf(question))
    override val hasNextButton = false
    override val hasRetryAd: Boolean = false
    override val questionRecordable = false

    override fun nextQuiz(): Quiz = this
    override fun prevQuiz(): Quiz = this
    override fun sameQuiz(): Quiz = this

    companion object {
        /**
         * Every path must resolve. The first unknown path throws IllegalArgumentException, and no
         * quiz is built.
         */
        fun makeSpecifiedQuizFrom(questionPaths: List<String>): SpecifiedQuiz {
            val questions = questionPaths.map { path ->
                AppRegistry.model.findQuestionByQuestionPath(path) ?: throw IllegalArgumentException("question$path does not exist.")
            }
            return SpecifiedQuiz(questions)
        }
    }

    /**
     * The IDs keep the order of the questions given to the constructor.
     */
    val questionIds get() = questions.map { it.id }.toList()
}
