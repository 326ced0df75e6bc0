/*
 * Serves a quiz category's questions by generating each one on demand from a QuestionGenerator,
 * which is built by reflection from the given class name, rather than reading them from a loaded
 * list. Every question accessor asks the generator again, and the question count and survival
 * parameter also come from it, with the category's builder as a fallback. Progress counters stay
 * zero, and the reset and status calls do nothing.
 */
package jp.co.renmeto.quiz_kit.model.study

import jp.co.renmeto.quiz_kit.model.challenge.survival.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.QuestionGenerator

class ProgramQuizCategoryQuestions(quizCategory: QuizCategory, questionClassString: String) : QuizCategoryQuestions(quizCategory) {

    override val loadedQuestions: List<Question> = emptyList()
    override val isMaruBatsu = false
    override val is2Taku = false
    override val hasAnswerExplanation = false
    override val hasSoundPath = false
    override val challengedQuestionsCount = 0
    override val clearedQuestionsCount = 0
    // The generator class is looked up by name in the generator package
    private val questionGenerator = Class.forName("jp.co.renmeto.quiz_kit.model.question.generator.$questionClassString").getDeclaredConstructor().newInstance() as QuestionGenerator

    /**
     * The index is ignored. Each call yields a freshly generated question, so reading the same
     * index twice can give different questions.
     */
    override operator fun get(at: Int) = questionGenerator.next(quizCategory)

    /**
     * Generated questions are not kept, so no question has a position and the result is always -1.
     */
    override fun indexOf(question: Question): Int {
        return -1
    }

    override val last: Question
        get() = questionGenerator.next(quizCategory)

    override val first: Question
        get() = questionGenerator.next(quizCategory)

    override fun random(): Question {
        return questionGenerator.next(quizCategory)
    }

    override val questionsCount: Int
        get() = questionGenerator.questionsCount

    override val survivalChallengeParam: SurvivalChallengeParam
        get() = questionGenerator.survivalChallengeParam ?: quizCategory.challengeActivityBuilder.survivalChallengeParam(quizCategory)

    /**
     * Calls the generator once per requested question. A count of zero or less makes an empty
     * range and so an empty list.
     */
    override fun getRandomQuestions(count: Int): List<Question> {
        return (0 until count).map { start ->
            return@map questionGenerator.next(quizCategory)
        }
    }

    override fun reset() {}

    override fun updateStatus() {}

    override fun setClearedQuestionsCountForDebug(count: Int) {}
}
