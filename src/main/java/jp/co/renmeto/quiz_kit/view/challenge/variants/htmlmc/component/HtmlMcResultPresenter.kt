/*
 * Renders a question's result HTML into an AnswerView. Construction sets the view's background
 * colour. bindChallenge wraps the output of buildContent in two divs and loads the result with no
 * extra JavaScript. reset clears the view. Subclasses can override buildContent, which by default
 * returns the generator's getResultText.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component

import androidx.core.content.ContextCompat
import android.content.Context
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.view.challenge.base.component.ChallengeComponent
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.QuestionResultGenerator

open class HtmlMcResultPresenter(
    private val contentGenerator: QuestionResultGenerator,
    override val view: AnswerView
) : ChallengeComponent {

    init {
        view.setBackgroundColor(
            ContextCompat.getColor(view.context, R.color.qk_html_mc_background)
        )
    }

    override fun bindChallenge(challenge: Challenge, userAnswer: UserAnswer) {
        // The type value becomes part of a CSS class: a value x gives qk_question_type_x.
        val htmlQuestionType = challenge.quizCategory.questionType.romajiLowerValue
        val context = view.context
        // The second argument is an empty string, so no extra JavaScript is added. A
        // MathJaxWebView still adds its own hide and typeset calls for non-blank text.
        view.loadContent(
            "<div class=\"qk_question_answer_content qk_question_type_$htmlQuestionType\">"
                    + "<div>"
                + buildContent(context, contentGenerator, challenge, userAnswer)
                    + "</div></div>",
            ""
        )
    }

    override fun reset() = view.resetContent()

    /**
     * challenge is passed so overrides can use it; the default ignores it.
     */
    open fun buildContent(
        context: Context,
        contentGenerator: QuestionResultGenerator,
        challenge: Challenge,
        userAnswer: UserAnswer
    ) = contentGenerator.getResultText(context, userAnswer)
}
