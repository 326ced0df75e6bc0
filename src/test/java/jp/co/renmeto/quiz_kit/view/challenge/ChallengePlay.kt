package jp.co.renmeto.quiz_kit.view.challenge

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.ui.helpers.ChallengeLauncher
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.entity.study.Quiz
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ComposableChallengeActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Plays a challenge as the user does: taps on the choices, the result's next button and the result screen's buttons. */
object ChallengePlay {

    fun idle(millis: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Starts [quiz] the way a quiz cell does (ChallengeLauncher from an activity) and launches what it started. */
    fun launch(quiz: Quiz): ComposableChallengeActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ChallengeLauncher.launchChallenge(host, quiz)
        idle(600)
        return start(shadowOf(host).nextStartedActivity)
    }

    /** Opens the challenge list of [category] and taps the quiz cell named [quizName], as the user starts a quiz. */
    fun launchFromChallengeList(category: jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory, quizName: String): ComposableChallengeActivity {
        val list = Robolectric.buildActivity(jp.co.renmeto.quiz_kit.view.menu.challengelist.base.activity.DrillChallengeListActivity::class.java,
            intents.CategoryIntents.putQuizCategory(Intent(jp.co.renmeto.quiz_kit.QuizApplication.self,
                jp.co.renmeto.quiz_kit.view.menu.challengelist.base.activity.DrillChallengeListActivity::class.java), category)).setup().get()
        idle(500)
        val compose = list.window.decorView.let { findCompose(it) }!!
        val owner = (0 until compose.childCount).map { compose.getChildAt(it) }.first { it is RootForTest } as RootForTest
        click(nodes(owner.semanticsOwner.unmergedRootSemanticsNode), quizName)
        idle(600)
        return start(shadowOf(list).nextStartedActivity)
    }

    private fun findCompose(v: View): androidx.compose.ui.platform.ComposeView? = v as? androidx.compose.ui.platform.ComposeView
        ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findCompose(g.getChildAt(it)) } }

    fun start(intent: Intent): ComposableChallengeActivity {
        val activity = Robolectric.buildActivity(ComposableChallengeActivity::class.java, intent).setup().get()
        idle(300)
        return activity
    }

    fun question(a: ChallengeActivity): Question = a.challengeResolver.challenge.currentQuestion as Question

    /** The choice buttons that show. */
    fun choices(a: Activity): List<TextView> = (0 until 6).mapNotNull {
        a.findViewById<View>(a.resources.getIdentifier("qk_challenge_mc_question_user_input_choice${it}_button", "id", a.packageName)) as? TextView
    }.filter { (it.parent as View).visibility == View.VISIBLE }

    /** Taps the right (or a wrong) choice of the current question. */
    fun answer(a: ChallengeActivity, right: Boolean) {
        val q = question(a)
        choices(a).first { (it.text.toString() == q.answer) == right }.performClick()
        idle()
    }

    /** Taps the next button of the per-question result (types whose result goes on by itself have none). */
    fun next(a: Activity) {
        a.findViewById<View>(R.id.qk_challenge_question_result_study_next_button)?.performClick()
        idle(2000)
    }

    /** Answers every question, right where [right] says so, and goes on after each result. */
    fun playToEnd(a: ChallengeActivity, right: (Int) -> Boolean) {
        var n = 0
        while (!a.challengeResolver.challenge.isFinish) {
            answer(a, right(n++))
            next(a)
        }
    }

    /** The test categories of raw tb_mc (multiple-choice types, one row each; ids name the question files). */
    fun mcTestCategories() = jp.co.renmeto.quiz_kit.model.entity.study.Subject(
        jp.co.renmeto.quiz_kit.QuizApplication.self, arrayOf("tb_mc", "MC", "", "", "", "0")).quizCategories

    fun composeRoot(a: ComposableChallengeActivity): SemanticsNode {
        val cv = a.composeView!!
        val owner = (0 until cv.childCount).map { cv.getChildAt(it) }.first { it is RootForTest } as RootForTest
        return owner.semanticsOwner.unmergedRootSemanticsNode
    }

    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }

    fun composeTexts(a: ComposableChallengeActivity): List<String> =
        nodes(composeRoot(a)).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    /** Clicks the clickable node that holds [text]. */
    fun clickText(a: ComposableChallengeActivity, text: String) {
        click(nodes(composeRoot(a)), text)
        idle(1000)
    }

    private fun click(all: List<SemanticsNode>, text: String) {
        val target = all.first { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == text } }
        var n: SemanticsNode? = target
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
    }
}
