/*
 * Wraps an existing quiz under a derived id and delegates question selection to it. It hides the
 * go-to-top, next and retry-ad buttons, and its next, previous and same-quiz navigation all return
 * this wrapper.
 */
package jp.co.renmeto.quiz_kit.model.challenge.quiz

import jp.co.renmeto.quiz_kit.model.entity.study.Quiz
import jp.co.renmeto.quiz_kit.model.question.Question

class DeepLinkQuiz(val sourceQuiz: Quiz): Quiz(
	sourceQuiz.quizCategory,
	"todays_deep_link_quiz" + sourceQuiz.id,
	sourceQuiz.name,
	"",
	sourceQuiz.imageResID,
	sourceQuiz.answerCount,
	"",
	listOf()
) {

	override val hasGotoTopButton: Boolean
		get() = false
	override val hasNextButton: Boolean
		get() = false
	override val questionRecordable: Boolean
		get() = true
	override val hasRetryAd: Boolean
		get() = false

	override fun challengeQuestions(count: Int, isOrdered: Boolean):List<Question> {
		return this.sourceQuiz.challengeQuestions(count,isOrdered)
	}

	override fun nextQuiz(): Quiz? {
		return this
	}

	override fun prevQuiz(): Quiz? {
		return this
	}
	override fun sameQuiz(): Quiz? {
		return this
	}
}
