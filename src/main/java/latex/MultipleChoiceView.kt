/*
 * A multiple-choice option that can hold MathJax: a transparent web view typesets the option, and
 * a button of the same size stacked over it takes every touch. setContent wraps the text in divs
 * whose classes name the question type, and clearContent empties the web view. Enabling or
 * disabling the view also enables or disables the button.
 */
package latex

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.Button
import android.widget.FrameLayout
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.QuestionType
import jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component.MathJaxWebView as HtmlMathJaxWebView

/**
 * 数式（MathJax）を含む選択肢。WebView に選択肢を組版し、その上に重ねた透明なボタンでタップを受ける。
 */
class MultipleChoiceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val mathJaxView = HtmlMathJaxWebView(context).apply {
        setBackgroundColor(Color.TRANSPARENT)
    }

    private val choiceButton = Button(context).apply {
        setBackgroundResource(R.drawable.qk_challenge_mc_question_math_jax_choice_view_button_background)
    }

    init {
        addView(mathJaxView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // ボタンを上に重ねてタップを受ける
        addView(choiceButton, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun clearContent() {
        mathJaxView.clearContent()
    }

    /**
     * The text is inserted into the markup as it is, so it is read as HTML; the class gets the
     * type's romajiLowerValue appended to qk_question_type_.
     */
    fun setContent(questionType: QuestionType, text: String) {
        mathJaxView.loadContent(
            "<div class=\"qk_question_choice_content qk_question_type_${questionType.romajiLowerValue}\"><div class=\"math_jax_font\">$text</div></div>",
            ""
        )
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        choiceButton.isEnabled = enabled
    }

    /**
     * The listener receives this view, not the inner button, so callers see the view they
     * registered on. A null listener still leaves a button listener, which does nothing.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        choiceButton.setOnClickListener {
            listener?.onClick(this)
        }
    }
}
