package jp.co.renmeto.quiz_kit.view.challenge.builder

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import androidx.compose.ui.platform.ComposeView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.ScreenDriver
import jp.co.renmeto.quiz_kit.view.ScreenDriver.category
import jp.co.renmeto.quiz_kit.view.ScreenDriver.start
import jp.co.renmeto.quiz_kit.view.ScreenDriver.views
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component.AnswerView
import jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component.QuestionView
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf

/**
 * A quiz of web-page questions, started through [ScreenDriver] from a test-data category (raw
 * tc_types: one category per challenge type): the user taps choices and the result's next button,
 * and the test reads what the web views were given. Robolectric has no browser engine, so this
 * finishes the page loads and script evaluations itself.
 */
class QuizPlay(type: String, subjectFile: String = "tc_types") {
    /**
     * The page last reported finished per web view; it is compared by identity, so a new load
     * reports again.
     */
    private val loaded = HashMap<WebView, Any?>()
    /**
     * start is given wait = 0; the init block then idles and reports the page loads itself.
     */
    val activity: ChallengeActivity = start(category(subjectFile, type), wait = 0)

    init {
        idle(3)
    }

    val root: View get() = activity.window.decorView

    fun idle(seconds: Long) {
        // Seconds are turned into milliseconds: idle(3) runs 3000 ms.
        ScreenDriver.idle(seconds * 1000)
        // After every idle, each web view whose page changed gets its page-finished call.
        settle(root)
    }

    /** What each shown web view was last given (page or script). */
    fun webTexts(): List<String> = views(root) { it is WebView && it.isShown }.map {
        // Page data and last script are joined, so a check can find text given either way.
        val s = shadowOf(it as WebView)
        (s.lastLoadDataWithBaseURL?.data ?: "") + (s.lastEvaluatedJavascript ?: "")
    }

    /** Taps the choice that shows [text]: a button with that text, or the button over a web choice. */
    fun tapChoice(text: String) {
        // A native button with the text wins; otherwise the first button next to a shown web view
        // whose script holds ">text<" is used.
        val button = views(root) { it is Button && it.isShown && it.text.toString() == text }.firstOrNull()
            ?: views(root) { it is WebView && it.isShown && (shadowOf(it as WebView).lastEvaluatedJavascript ?: "").contains(">$text<") }
                .map { views(it.parent as View) { b -> b is Button } }.first { it.isNotEmpty() }.first()
        button.performClick()
        idle(2)
    }

    fun tapNext() {
        activity.findViewById<View>(R.id.qk_challenge_question_result_study_next_button).performClick()
        idle(3)
    }

    /** The page's script returns [json] to the app's request for the user's inputs (one request per page). */
    fun returnUserInputs(vararg json: String) {
        idle(1)
        // Only pages whose last script asks for the inputs; zip pairs them with json in order and
        // drops any unpaired extra.
        val pages = views(root) { it is WebView && shadowOf(it).lastEvaluatedJavascript?.contains("collectUserInputs") == true }
        // evaluateJavascript hands its callback a JSON-encoded value, so the object text is passed
        // quoted as a JSON string.
        pages.zip(json).forEach { (page, j) -> shadowOf(page as WebView).lastEvaluatedJavascriptCallback.onReceiveValue(JSONObject.quote(j)) }
        idle(3)
    }

    /** The pages of a split question: the user picks a choice on each (the page tells appHandler). */
    fun selectOnEachPage() {
        views(root) { it is QuestionView }.forEach { (it as QuestionView).radioButtonSelected() }
        idle(1)
    }

    val resultScreenShown: Boolean get() = views(root) { it is ComposeView && it.isShown }.isNotEmpty()

    private fun settle(v: View) {
        if (v is WebView) {
            val s = shadowOf(v)
            // A page loaded from data counts before one loaded by URL.
            val page = s.lastLoadDataWithBaseURL ?: s.lastLoadedUrl
            if (loaded[v] !== page) {
                loaded[v] = page
                // An AnswerView reports its own pageURL rather than the shadow's last URL.
                s.webViewClient?.onPageFinished(v, if (v is AnswerView) v.pageURL else s.lastLoadedUrl)
            }
            // An AnswerView's pending script callback gets null three times, unless its script is
            // the one collecting inputs.
            if (v is AnswerView && s.lastEvaluatedJavascript?.contains("collectUserInputs") != true) repeat(3) { s.lastEvaluatedJavascriptCallback?.onReceiveValue(null) }
        }
        // Settles the whole tree depth-first, so web views inside containers are reached.
        if (v is ViewGroup) for (i in 0 until v.childCount) settle(v.getChildAt(i))
    }
}
