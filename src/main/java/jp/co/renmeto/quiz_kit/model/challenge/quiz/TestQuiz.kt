package jp.co.renmeto.quiz_kit.model.challenge.quiz

import android.content.Context
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.entity.study.Quiz
import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.entity.study.StudyObject
import jp.co.renmeto.quiz_kit.model.entity.study.Subject
import jp.co.renmeto.quiz_kit.model.question.Question

/**
 * A test over all questions of its owner (a subject or a category): each challenge asks up to
 * TEST_ANSWER_COUNT of them in random order. Its full-marks count and record time are kept like a
 * quiz's; quizCategory is the category its challenges run in.
 */
open class TestQuiz(
    context: Context,
    val owner: StudyObject,
    quizCategory: QuizCategory,
) : Quiz(
    quizCategory,
    owner.id + "_test_quiz",
    context.getString(R.string.qk_feature_test_quiz),
    "",
    R.drawable.qk_challenge_list_test_quiz,
    minOf(TEST_ANSWER_COUNT, questionsOf(owner).size),
    "",
    questionsOf(owner),
) {
    /**
     * Always shuffled, whatever order the caller asks for.
     */
    override fun challengeQuestions(count: Int, isOrdered: Boolean): List<Question> =
        super.challengeQuestions(count, false)

    override val hasNextButton: Boolean = false

    /**
     * A test has no neighbours; next and previous stay on it.
     */
    override fun nextQuiz(): Quiz = this
    override fun prevQuiz(): Quiz = this

    companion object {
        /**
         * answerCount is min(10, size): 25 questions give 10 per challenge, 4 give 4.
         */
        const val TEST_ANSWER_COUNT = 10

        /**
         * A subject contributes the questions of all its categories in order. Any other owner
         * gives an empty test with answer count 0.
         */
        private fun questionsOf(owner: StudyObject): List<Question> = when (owner) {
            is Subject -> owner.quizCategories.flatMap { it.questions.loadedQuestions }
            is QuizCategory -> owner.questions.loadedQuestions
            else -> listOf()
        }
    }
}
