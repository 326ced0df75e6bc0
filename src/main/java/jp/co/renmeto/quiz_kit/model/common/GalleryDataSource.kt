/*
 * Base class for stepping through a list of questions one at a time. Subclasses supply the count
 * and the lookup, and the navigation methods move currentIndex only within 0 to questionsCount -
 * 1.
 */
package jp.co.renmeto.quiz_kit.model.common

import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.style.QKStyle

abstract class GalleryDataSource(val name: String, val qkStyle: QKStyle?) {
    var currentIndex: Int = 0
        protected set

    abstract val questionsCount: Int

    abstract val currentQuestion: Question

    abstract val currentAnswerKind: AnswerKind

    abstract val isShowAnswerKind: Boolean

    fun hasNextQuestion(): Boolean {
        // With zero or one question this and hasPrevQuestion are both false at index 0, so
        // navigation does nothing.
        return currentIndex < questionsCount - 1
    }

    fun hasPrevQuestion(): Boolean {
        return currentIndex > 0
    }

    fun nextQuestion() {
        if (!hasNextQuestion()) { return }
        currentIndex++
    }

    fun prevQuestion() {
        if (!hasPrevQuestion()) { return }
        currentIndex--
    }

    abstract fun get(at: Int): Question
}
