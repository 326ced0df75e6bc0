package jp.co.renmeto.quiz_kit.model.study

import jp.co.renmeto.quiz_kit.model.common.GalleryDataSource
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.style.QKStyle

/**
 * The gallery of all questions of a category, in their order, named after the category's
 * description. A question that has been challenged shows whether it is cleared (MARU) or not
 * (BATSU).
 */
class QuizCategoryQuestionsGalleryDataSource(
    private val questions: QuizCategoryQuestions,
    qkStyle: QKStyle?,
) : GalleryDataSource(questions.quizCategory.description, qkStyle) {

    override val questionsCount: Int get() = questions.questionsCount

    override val currentQuestion: Question get() = questions[currentIndex]

    /**
     * Read together with isShowAnswerKind: an unchallenged question would read as BATSU.
     */
    override val currentAnswerKind: AnswerKind
        get() = if (currentQuestion.isCleared) AnswerKind.MARU else AnswerKind.BATSU

    override val isShowAnswerKind: Boolean get() = currentQuestion.isChallenged

    override fun get(at: Int): Question = questions[at]
}
