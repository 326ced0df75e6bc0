package jp.co.renmeto.quiz_kit.model.challenge.quiz

import jp.co.renmeto.quiz_kit.model.entity.study.Quiz
import jp.co.renmeto.quiz_kit.model.question.Question

/**
 * Today's recommended quiz: plays the questions of another quiz under its own id, recorded as
 * usual, without next or top buttons; retry stays on it.
 */
class TodaysRecommendedQuiz(val sourceQuiz: Quiz) : Quiz(
    sourceQuiz.quizCategory,
    "todays_recommended_quiz" + sourceQuiz.id,
    sourceQuiz.name,
    "",
    sourceQuiz.imageResID,
    sourceQuiz.answerCount,
    "",
    listOf(),
) {
    override val hasGotoTopButton: Boolean get() = false
    override val hasNextButton: Boolean get() = false

    /**
     * Questions come from the source quiz; the quiz's own list is empty. The id has no separator,
     * for example "todays_recommended_quizq1".
     */
    override fun challengeQuestions(count: Int, isOrdered: Boolean): List<Question> =
        sourceQuiz.challengeQuestions(count, isOrdered)

    override fun nextQuiz(): Quiz = this
    override fun prevQuiz(): Quiz = this
    /**
     * Retry replays this quiz, so the record stays under its own id.
     */
    override fun sameQuiz(): Quiz = this
}
