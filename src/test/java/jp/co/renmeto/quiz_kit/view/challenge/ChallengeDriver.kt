package jp.co.renmeto.quiz_kit.view.challenge

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.ui.helpers.ChallengeLauncher
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.entity.study.Subject
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ComposableChallengeActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Drives a challenge as its user does: a quiz cell's launch, taps on what shows, the texts shown. */
object ChallengeDriver {
    fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The category named [name] of the test subject [subjectId] (a raw file of category rows). */
    fun category(subjectId: String, name: String): QuizCategory =
        Subject(QuizApplication.self, subjectId, subjectId, "", "", 0).quizCategories.first { it.name == name }

    /** Launches the category's first quiz the way a quiz cell does and starts the screen it opens. */
    fun start(category: QuizCategory): ComposableChallengeActivity {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        ChallengeLauncher.launchChallenge(from, category.quizzes.first)
        idle(600)
        val activity = Robolectric.buildActivity(ComposableChallengeActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        idle(3000)
        return activity
    }

    fun texts(view: View): List<String> = if (view.visibility != View.VISIBLE) emptyList() else when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        is ComposeView -> (0 until view.childCount).map { view.getChildAt(it) }
            .filterIsInstance<RootForTest>().flatMap { nodeTexts(it.semanticsOwner.unmergedRootSemanticsNode) }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun nodeTexts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { nodeTexts(it) }

    fun <T> find(view: View, cls: Class<T>): T? = if (cls.isInstance(view)) cls.cast(view)
        else if (view is ViewGroup) (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), cls) } else null

    fun textView(view: View, text: String): TextView? = when {
        view is TextView && view.isShown && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { textView(view.getChildAt(it), text) }
        else -> null
    }

    /** Taps the shown text view (a button, a tool bar item) that reads [text]. */
    fun tap(root: View, text: String) = checkNotNull(textView(root, text)) { "no \"$text\" in ${texts(root)}" }.performClick()

    /** Touches down on [view], as a finger does. */
    fun touch(view: View) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1f, 1f, 0))
    }

    /** Taps the per-question result's next button when it shows one. */
    fun next(root: View) {
        root.findViewById<View>(R.id.qk_challenge_question_result_study_next_button)
            ?.takeIf { it.isShown && it.hasOnClickListeners() }?.performClick()
        idle(1500)
    }
}
