package jp.co.renmeto.quiz_kit.view.challenge.builder

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import app.ui.helpers.ChallengeLauncher
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.entity.study.Subject
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component.AnswerView
import jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component.QuestionView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Plays a quiz of a test-data category (raw tc_types: one category per challenge type) as the
 * user does: the quiz cell's launcher opens the challenge screen, the user taps choices and the
 * result's next button, and the test reads what the web views were given. Robolectric has no
 * browser engine, so the test finishes the page loads and script evaluations itself.
 */
class QuizPlay(type: String, subjectFile: String = "tc_types") {
    private val main = shadowOf(Looper.getMainLooper())
    private val loaded = HashMap<WebView, Any?>()
    val activity: ChallengeActivity

    init {
        val subject = Subject(QuizApplication.self, subjectFile, "T", "", "", 0)
        val host = Robolectric.buildActivity(Activity::class.java).create().get()
        ChallengeLauncher.launchChallenge(host, subject.quizCategories.first { it.name == type }.quizzes[0])
        main.idleFor(Duration.ofSeconds(1))
        val intent = shadowOf(host).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get() as ChallengeActivity
        idle(3)
    }

    val root: View get() = activity.window.decorView

    fun idle(seconds: Long) {
        main.idleFor(Duration.ofSeconds(seconds))
        settle(root)
    }

    /** What each shown web view was last given (page or script). */
    fun webTexts(): List<String> = all(root) { it is WebView && it.isShown }.map {
        val s = shadowOf(it as WebView)
        (s.lastLoadDataWithBaseURL?.data ?: "") + (s.lastEvaluatedJavascript ?: "")
    }

    /** Taps the choice that shows [text]: a button with that text, or the button over a web choice. */
    fun tapChoice(text: String) {
        val button = all(root) { it is Button && it.isShown && it.text.toString() == text }.firstOrNull()
            ?: all(root) { it is WebView && it.isShown && (shadowOf(it as WebView).lastEvaluatedJavascript ?: "").contains(">$text<") }
                .map { all(it.parent as View) { b -> b is Button } }.first { it.isNotEmpty() }.first()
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
        val pages = all(root) { it is WebView && shadowOf(it).lastEvaluatedJavascript?.contains("collectUserInputs") == true }
        pages.zip(json).forEach { (page, j) -> shadowOf(page as WebView).lastEvaluatedJavascriptCallback.onReceiveValue(org.json.JSONObject.quote(j)) }
        idle(3)
    }

    /** The pages of a split question: the user picks a choice on each (the page tells appHandler). */
    fun selectOnEachPage() {
        all(root) { it is QuestionView }.forEach { (it as QuestionView).radioButtonSelected() }
        idle(1)
    }

    val resultScreenShown: Boolean get() = all(root) { it is ComposeView && it.isShown }.isNotEmpty()

    private fun settle(v: View) {
        if (v is WebView) {
            val s = shadowOf(v)
            val page = s.lastLoadDataWithBaseURL ?: s.lastLoadedUrl
            if (loaded[v] !== page) {
                loaded[v] = page
                s.webViewClient?.onPageFinished(v, if (v is AnswerView) v.pageURL else s.lastLoadedUrl)
            }
            if (v is AnswerView && s.lastEvaluatedJavascript?.contains("collectUserInputs") != true) repeat(3) { s.lastEvaluatedJavascriptCallback?.onReceiveValue(null) }
        }
        if (v is ViewGroup) for (i in 0 until v.childCount) settle(v.getChildAt(i))
    }

    companion object {
        fun all(v: View, p: (View) -> Boolean): List<View> =
            (if (p(v)) listOf(v) else emptyList()) + (if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it), p) } else emptyList())
    }
}
