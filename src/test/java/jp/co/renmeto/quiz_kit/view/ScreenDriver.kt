package jp.co.renmeto.quiz_kit.view

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.ui.helpers.ChallengeLauncher
import intents.CategoryIntents
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.entity.study.Quiz
import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.entity.study.Subject
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ComposableChallengeActivity
import jp.co.renmeto.quiz_kit.view.menu.challengelist.base.activity.DrillChallengeListActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Drives the app's screens as its user does: opens them, reads what they show (text views and
 * Compose nodes, with a dialog that shows over them), taps what reads a text, and plays a quiz
 * that its quiz cell starts.
 */
object ScreenDriver {

    /** Runs the main looper for [millis] of its clock. */
    fun idle(millis: Long = 1000) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    // Opening screens

    /** The activity that the app started last (taken off the list of started ones). */
    fun started(): Intent? = shadowOf(QuizApplication.self).nextStartedActivity

    /** Creates and shows the activity that [intent] names, as the system would. */
    fun launch(intent: Intent, wait: Long = 1000): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        // setup() takes the activity through create, start and resume. The idle then runs what
        // those steps posted to the main looper.
        return Robolectric.buildActivity(cls, intent).setup().get().also { idle(wait) }
    }

    /** Launches the activity that the app started last. */
    fun launchStarted(wait: Long = 1000): Activity = launch(checkNotNull(started()) { "no activity started" }, wait)

    // Reading

    /** The Compose semantics nodes under [view], each tree in order. */
    fun nodes(view: View): List<SemanticsNode> = when (view) {
        is RootForTest -> tree(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Pre-order: each node comes before its children, so texts come out in tree order.
     */
    private fun tree(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { tree(it) }

    /**
     * A node with no Text property gives an empty list rather than null.
     */
    private fun textsOf(node: SemanticsNode): List<String> = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /** The texts of the Compose nodes under [view]. */
    fun composeTexts(view: View): List<String> = nodes(view).flatMap { textsOf(it) }

    /** Each Compose node of [activity] whose text holds one of [labels] is laid out with a size (not 0 wide or high). */
    fun assertDrawn(activity: Activity, vararg labels: String) {
        val all = nodes(activity.window.decorView)
        // A label that no node holds fails here. Without this check the size checks would pass on
        // an empty list.
        for (label in labels) all.filter { n -> textsOf(n).any { label in it } }.ifEmpty { error("no \"$label\"") }
            .forEach { check(it.size.width > 0 && it.size.height > 0) { "$label is ${it.size}" } }
    }

    /** The screen of [root] and the dialog that shows over it. */
    private fun windows(root: View): List<View> =
        listOf(root) + listOfNotNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.takeIf { it !== root })

    /**
     * A view that is not VISIBLE hides its whole subtree, because its children are never visited.
     */
    private fun shownTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        // Blank text views (placeholders, empty labels) are left out, so callers can compare whole
        // lists.
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        // A Compose root's nodes, then the views that it holds (interop views).
        view is ViewGroup -> (if (view is RootForTest) composeTexts(view) else emptyList()) +
            (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The texts that show, in their order: the shown text views' and the Compose nodes', then those of a dialog over them. */
    fun texts(root: View): List<String> = windows(root).flatMap { shownTexts(it) }

    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    /** The views under [root] that [matches] takes. */
    fun views(root: View, matches: (View) -> Boolean): List<View> =
        (if (matches(root)) listOf(root) else emptyList()) +
            (if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it), matches) } else emptyList())

    fun <T> find(root: View, cls: Class<T>): T? = views(root) { cls.isInstance(it) }.firstOrNull()?.let { cls.cast(it) }

    /** The shown text view that reads [text]. */
    fun textView(root: View, text: String): TextView? =
        views(root) { it is TextView && it.isShown && it.text.toString() == text }.firstOrNull() as TextView?

    // Tapping

    /**
     * Taps what reads [text] (or, when nothing does, what holds it in a longer text): a Compose
     * element (its text or content description) or a shown text view, through the nearest element
     * that takes clicks, in a dialog over the screen first; then runs the main looper for [wait].
     */
    fun tap(root: View, text: String, wait: Long = 1000) {
        // Exact matches are tried in every window before any partial match, so "1" taps the choice
        // "1" rather than the question "1+1は？". Windows are reversed so that a dialog over the
        // screen comes first.
        val tapped = listOf<(String) -> Boolean>({ it == text }, { text in it }).any { reads ->
            windows(root).reversed().any { window -> tapNode(window, reads) || tapView(window, reads) }
        }
        // The failure lists what does show, to tell a typo from a screen that never came up.
        check(tapped) { "nothing reads \"$text\" in ${texts(root)}" }
        idle(wait)
    }

    fun tap(activity: Activity, text: String, wait: Long = 1000) = tap(activity.window.decorView, text, wait)

    private fun tapNode(window: View, reads: (String) -> Boolean): Boolean {
        // The unmerged tree keeps a text apart from the clickable element around it. The walk goes
        // up through parents to the first node with OnClick, which is the one tapped.
        val node = nodes(window)
            .filter { n -> (textsOf(n) + n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()).any(reads) }
            .firstNotNullOfOrNull { n -> generateSequence(n) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null } }
            ?: return false
        node.config[SemanticsActions.OnClick].action!!.invoke()
        return true
    }

    private fun tapView(window: View, reads: (String) -> Boolean): Boolean {
        // The same for views: the tap goes to the text view or the nearest clickable ancestor.
        val view = views(window) { it is TextView && it.isShown && reads(it.text.toString()) }
            .firstNotNullOfOrNull { v -> generateSequence(v) { it.parent as? View }.firstOrNull { it.isClickable } }
            ?: return false
        view.performClick()
        return true
    }

    /** Taps what reads [text] on [screen] and opens the screen that this starts. */
    fun open(screen: Activity, text: String): Activity {
        // The longer wait gives the tapped screen time to start its next activity before it is
        // taken off the started list.
        tap(screen, text, wait = 2000)
        return launchStarted()
    }

    /** Scrolls the horizontally scrolling Compose lists (the challenge list's carousel) so that the item at [index] is composed. */
    fun scrollTo(activity: Activity, index: Int) {
        // Every horizontally scrolling list on the screen and its dialog gets the same index.
        windows(activity.window.decorView).flatMap { nodes(it) }
            .filter { it.config.getOrNull(SemanticsProperties.HorizontalScrollAxisRange) != null }
            .forEach { it.config[SemanticsActions.ScrollToIndex].action!!.invoke(index) }
        idle()
    }

    /** Touches down on [view] and lifts the finger, as a finger does. */
    fun touch(view: View) {
        val now = SystemClock.uptimeMillis()
        // Down and up share one time and the point (1, 1) in the view's own coordinates, so
        // nothing reads the pair as a move or a long press.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1f, 1f, 0))
    }

    // Playing a quiz

    /** The category named [name] of the test subject [subjectId] (a raw file of category rows). */
    fun category(subjectId: String, name: String): QuizCategory =
        Subject(QuizApplication.self, subjectId, subjectId, "", "", 0).quizCategories.first { it.name == name }

    /** Starts [quiz] the way a quiz cell does (ChallengeLauncher, from an activity) and opens the screen this starts. */
    fun start(quiz: Quiz, wait: Long = 3000): ComposableChallengeActivity {
        // A bare activity serves as the launching context. The challenge screen it starts is then
        // opened from the started list.
        ChallengeLauncher.launchChallenge(Robolectric.buildActivity(Activity::class.java).setup().get(), quiz)
        idle(600)
        // The cast fails when the quiz starts any screen other than the Compose challenge screen.
        return launchStarted(wait) as ComposableChallengeActivity
    }

    /** Starts the first quiz of [category]. */
    fun start(category: QuizCategory, wait: Long = 3000): ComposableChallengeActivity = start(category.quizzes[0], wait)

    /** Opens the challenge list of [category], as its category cell does. */
    fun openList(category: QuizCategory): DrillChallengeListActivity =
        launch(CategoryIntents.putCategory(Intent(QuizApplication.self, DrillChallengeListActivity::class.java), category))
            as DrillChallengeListActivity

    fun question(challenge: ChallengeActivity): Question = challenge.challengeResolver.challenge.currentQuestion as Question

    /** The choice buttons that show. */
    fun choices(screen: Activity): List<TextView> = (0 until 6).mapNotNull {
        // Up to six buttons are looked up by resource name, from choice0 to choice5. Visibility is
        // read from each button's parent.
        screen.findViewById<View>(screen.resources.getIdentifier("qk_challenge_mc_question_user_input_choice${it}_button", "id", screen.packageName)) as? TextView
    }.filter { (it.parent as View).visibility == View.VISIBLE }

    /** Taps the right (or a wrong) choice of the current question. */
    fun answer(challenge: ChallengeActivity, right: Boolean) {
        val q = question(challenge)
        // When right is false, this takes the first choice that is not the answer. Without a
        // match, first() throws.
        choices(challenge).first { (it.text.toString() == q.answer) == right }.performClick()
        idle(500)
    }

    /** Taps the per-question result's next button when it shows (types whose result goes on by itself have none). */
    fun next(root: View) {
        // A missing or hidden button is passed over, but the looper still runs for 2 s, so the
        // result has time to move on by itself.
        root.findViewById<View>(R.id.qk_challenge_question_result_study_next_button)?.takeIf { it.isShown }?.performClick()
        idle(2000)
    }

    fun next(screen: Activity) = next(screen.window.decorView)

    /** Answers every question, right where [right] says so, and goes on after each result. */
    fun playToEnd(challenge: ChallengeActivity, right: (Int) -> Boolean) {
        var n = 0
        // n counts the answers from 0 and is what [right] receives.
        while (!challenge.challengeResolver.challenge.isFinish) {
            answer(challenge, right(n++))
            next(challenge)
        }
    }
}
