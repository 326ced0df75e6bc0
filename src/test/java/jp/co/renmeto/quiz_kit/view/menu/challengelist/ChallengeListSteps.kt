package jp.co.renmeto.quiz_kit.view.menu.challengelist

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import intents.CategoryIntents
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.menu.challengelist.base.activity.DrillChallengeListActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** What a user does on the challenge list and in a challenge, for the tests of this package. */
object ChallengeListSteps {
    fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    fun openList(category: QuizCategory): DrillChallengeListActivity {
        val intent = CategoryIntents.putCategory(Intent(QuizApplication.self, DrillChallengeListActivity::class.java), category)
        return Robolectric.buildActivity(DrillChallengeListActivity::class.java, intent).setup().get().also { idle(1) }
    }

    /** Starts the activity that [from] (or the app) started last. */
    fun next(from: Activity): Activity {
        idle(1)
        val intent = shadowOf(QuizApplication.self).nextStartedActivity ?: shadowOf(from).nextStartedActivity
            ?: error("nothing started from ${from.javaClass.simpleName}")
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().get().also { idle(1) }
    }

    private fun roots(view: View): List<RootForTest> = when {
        view is RootForTest -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun windows(activity: Activity): List<View> =
        listOfNotNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView) + activity.window.decorView

    private fun allNodes(activity: Activity) =
        windows(activity).flatMap { roots(it) }.flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }

    /** The texts (and content descriptions) that the screen shows: views and Compose nodes. */
    fun texts(activity: Activity): List<String> =
        windows(activity).flatMap { viewTexts(it) } + allNodes(activity).flatMap { n ->
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
        }

    private fun viewTexts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { viewTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Taps the Compose element that shows [text] (or has it as content description). */
    fun tap(activity: Activity, text: String) {
        val node = allNodes(activity).first { n ->
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } ||
                n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(text)
        }
        var target: SemanticsNode? = node
        while (target != null && target.config.getOrNull(SemanticsActions.OnClick) == null) target = target.parent
        target!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle(1)
    }

    /** Scrolls the carousel of special cells so that the cell at [index] (its place in the carousel) is composed. */
    fun scrollCarousel(activity: Activity, index: Int) {
        allNodes(activity).filter { it.config.getOrNull(SemanticsProperties.HorizontalScrollAxisRange) != null }
            .forEach { it.config[SemanticsActions.ScrollToIndex].action!!.invoke(index) }
        idle(1)
    }

    /** Taps the shown view with this text (a choice button, a dialog button). */
    fun tapView(activity: Activity, text: String) {
        fun find(v: View): View? = when {
            v is TextView && v.isShown && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        val view = windows(activity).firstNotNullOf { find(it) }
        var clickable: View? = view
        while (clickable != null && !clickable.isClickable) clickable = clickable.parent as? View
        clickable!!.performClick()
        idle(2)
    }

    fun currentQuestion(challenge: ChallengeActivity) = challenge.challengeResolver.challenge.currentQuestion as Question

    /** Answers the question on screen (right or wrong) by tapping its choice. */
    fun answer(challenge: ChallengeActivity, right: Boolean) {
        val question = currentQuestion(challenge)
        tapView(challenge, if (right) question.answer else question.choices.first { it != question.answer })
    }

    /** Taps the result's next button. */
    fun goOn(challenge: ChallengeActivity) {
        challenge.findViewById<View>(R.id.qk_challenge_question_result_study_next_button).performClick()
        idle(2)
    }

    /** Plays the list's first quiz to its end, every answer right; [onFirst] runs after the first answer. */
    fun playFirstQuiz(list: DrillChallengeListActivity, category: QuizCategory, onFirst: (ChallengeActivity) -> Unit = {}): ChallengeActivity {
        tap(list, category.quizzes.loadedQuizzes[0].name)
        val challenge = next(list) as ChallengeActivity
        idle(2)
        repeat(category.quizzes.loadedQuizzes[0].answerCount) {
            answer(challenge, true)
            if (it == 0) onFirst(challenge)
            goOn(challenge)
        }
        idle(3)
        return challenge
    }
}
