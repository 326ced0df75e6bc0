/*
 * A category quiz whose questions come from one of the category's quizzes, chosen at random on
 * each request. It records neither quiz nor question progress, shows a retry ad but no next
 * button, and its navigation returns only itself.
 */
package jp.co.renmeto.quiz_kit.model.challenge.quiz

import android.content.Context

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.entity.study.Quiz
import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.question.Question

open class RandomQuiz constructor(context: Context, quizCategory: QuizCategory): Quiz(
	quizCategory,
	"Random_QUIZ_" + quizCategory.id,
	context.getString(R.string.qk_feature_test_quiz_random_quiz),
	"",
	R.drawable.qk_challenge_list_test_quiz,
	1,
	"",
	listOf()
) {
	override fun challengeQuestions(count: Int, isOrdered: Boolean):List<Question> {
		// When random() yields null the list is empty, so a challenge built on this quiz cannot
		// start.
		return this.quizCategory.quizzes.random()?.let { sourceQuiz ->
			sourceQuiz.challengeQuestions(count, isOrdered)
		} ?: listOf<Question>()
	}

	override val hasRetryAd: Boolean
		get() = true

	override fun nextQuiz(): Quiz? {
		return this
	}

	override fun prevQuiz(): Quiz? {
		return this
	}
	override fun sameQuiz(): Quiz? {
		return this
	}

	override val quizRecordable: Boolean
		get() = false

    override val modifiedName: String = context.getString(R.string.qk_feature_test_quiz_random_quiz)
	override val questionRecordable: Boolean
		get() = false

	override val hasNextButton: Boolean
		get() = false
}
