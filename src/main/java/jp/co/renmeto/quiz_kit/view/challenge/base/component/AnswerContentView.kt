/*
 * Shows the answer side of a challenge question: the text built by the result generator and the
 * question's answer image. The text is laid out through the base class's bindContent.
 * bindChallenge caches the question type so that text size is only reapplied when the type
 * changes. Before binding it scrolls the text back to the top, and after binding it hides the
 * container when there is nothing to show. It then aligns the text according to whether an image
 * sits beside it. reset does nothing, so each bindChallenge fully overwrites the previous state.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component

import android.text.method.ScrollingMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.QuestionType
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.util.ScreenMetrics
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.QuestionResultGenerator

open class AnswerContentView(
    view: ViewGroup,
    @IdRes answerContainerId: Int,
    @IdRes textViewId: Int,
    @IdRes webViewId: Int?,
    @IdRes imageViewId: Int,
    private val questionResultContentGenerator: QuestionResultGenerator)
    : BaseAnswerContentView(view, textViewId, webViewId, imageViewId), ChallengeComponent {

    private val answerContainer: View = view.findViewById(answerContainerId)
    /**
     * Starts as NONE, so the first bindChallenge applies a text size unless the category's own
     * type is also NONE.
     */
    private var questionType = QuestionType.NONE

    init {
        // Lets text longer than the view scroll inside the TextView; the scrollTo(0, 0) in
        // bindChallenge relies on this scroll state.
        textView.movementMethod = ScrollingMovementMethod.getInstance()

        // The shared challenge typeface is optional; when it is null the layout's default typeface
        // stays.
        if (AppRegistry.app.challengeTextTypeFace != null) {
            textView.typeface = AppRegistry.app.challengeTextTypeFace
        }
    }

    override fun bindChallenge(challenge: Challenge, userAnswer: UserAnswer) {

        // Recomputing only on a type change avoids reloading the dimension and resetting the size
        // on every question of the same type.
        if (questionType != challenge.quizCategory.questionType) {
            questionType = challenge.quizCategory.questionType
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.adjustForSmallScreen(view.context.resources.getDimensionPixelSize(questionType.answerTextSizeResID)).toFloat())
        }

        val text: String
        val question = userAnswer.question
        text = this.questionResultContentGenerator.getResultText(view.context, userAnswer)
        val imagePath = question.answerImagePath

        // スクロール位置を一番上へ
        textView.scrollTo(0, 0)

        // Weights and content are set by the base class first; the visibility and gravity below
        // are decided from the same blank checks.
        super.bindContent(text, imagePath)

        val textBlank = text.isBlank()
        val imageBlank = imagePath.isBlank()

        // INVISIBLE rather than GONE keeps the container's space, so the surrounding layout does
        // not shift when an answer is empty.
        if (textBlank && imageBlank) {
            answerContainer.visibility = View.INVISIBLE
        } else {
            answerContainer.visibility = View.VISIBLE

            // Text with an image beside it is centred horizontally; text alone (or an image alone)
            // is start-aligned, both pinned to the top.
            if (!textBlank && !imageBlank) {
                textView.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
            } else {
                textView.gravity = Gravity.START or Gravity.TOP
            }
        }
    }

    override fun reset() {
        // do nothing
    }
}
