/*
 * Shows a user's answer as a LaTeX formula in a MathJaxWebView taken from AnswerViewCache. Each
 * bind clears the parameter map, scrolls to the top and sends the formula and the question's
 * answer image path to the web view, and reset hides the rendered math.
 */
package latex

import android.content.Context
import android.view.View
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.util.ScreenMetrics
import jp.co.renmeto.quiz_kit.view.challenge.base.component.ChallengeComponent
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.QuestionResultGenerator

class LaTexAnswerView(context: Context, private val contentGenerator: QuestionResultGenerator) :
    ChallengeComponent {

    private val params = HashMap<String, String>()
    private var fontSizeSet: Boolean = false
    private val webView: MathJaxWebView = AnswerViewCache.getAnswerWebView(context)

    override fun bindChallenge(challenge: Challenge, userAnswer: UserAnswer) {
        params.clear()
        view.scrollTo(0, 0)
        params["LaTexFormula"] = contentGenerator.getResultText(view.context, userAnswer)
        // fontSize is put into params only on the first bind; later binds clear params and send no
        // font size at all.
        if (!fontSizeSet) {
            fontSizeSet = true
            params["fontSize"] = if (ScreenMetrics.getScreenType().isPhone) "48" else "32"
        }
        webView.setDataWithImage(params, userAnswer.question.answerImagePath)
    }

    override fun reset() {
        webView.hideMathJax()
    }

    override val view: View
        get() = webView
}
