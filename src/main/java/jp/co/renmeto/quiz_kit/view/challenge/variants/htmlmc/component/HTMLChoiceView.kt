/*
 * Displays one answer choice as HTML in a transparent web view, with a button stacked on top to
 * take taps. setContent wraps the text in markup whose class names come from the given question
 * type, and clearContent empties the web view. Click listeners are attached to the button rather
 * than to the frame.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.QuestionType

class HTMLChoiceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {

    var questionType: QuestionType = QuestionType.NONE

    private val htmlView = AnswerHtmlWebViewImpl(context).apply {
        setBackgroundColor(0)
    }

    private val choiceButton = Button(context).apply {
        setBackgroundResource(R.drawable.qk_challenge_mc_question_math_jax_choice_view_button_background)
    }

    init {
        addView(htmlView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
            setMargins(0, 0, 0, 0)
        })
        // Added after the web view with default FrameLayout params, so the button fills the frame
        // and sits above the HTML.
        addView(choiceButton)
    }

    fun clearContent() {
        htmlView.clear()
    }

    fun setContent(questionType: QuestionType, text: String) {
        htmlView.loadHtml("<div class=\"qk_question_choice_content qk_question_type_${questionType.romajiLowerValue}\"><div>$text</div></div>", "")
    }

    /**
     * The listener runs first, then performClick is called on this view so the frame also
     * processes the click.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        choiceButton.setOnClickListener {
            listener?.onClick(it)
            performClick()
        }
    }
}
