/*
 * Builds a five-question quiz over a category picked at random when the object is constructed. It
 * draws random questions from that category, records no per-question progress and shows no next
 * button.
 */
package jp.co.renmeto.quiz_kit.model.challenge.quiz

import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.model.entity.study.Quiz
import jp.co.renmeto.quiz_kit.model.question.Question

class QuickStartQuiz: Quiz(
    AppRegistry.model.quizCategoryAtRandom,
    "quick_start_quiz",
    "クイックスタート",
    "",
    0,
    5,
    "",
    listOf()
) {
    override val questionRecordable: Boolean
        get() = false

    override val hasNextButton: Boolean get() {
        return false
    }

    override fun challengeQuestions(count: Int, isOrdered: Boolean): List<Question> {
        // Both arguments are ignored; the count always comes from answerCount, which is 5.
        return this.quizCategory.questions.getRandomQuestions(answerCount)
    }


}
