/*
 * Turns each Destination the challenge list emits into a concrete action: starting an activity,
 * showing a dialog or certificate, or going back. One when dispatches every Destination subtype to
 * a private handler that uses the context given at construction. Several handlers need that
 * context to be an Activity or a BaseChallengeListActivity and do nothing otherwise. Handlers
 * whose quiz, category or certificate has the wrong type or is null also do nothing.
 */
package jp.co.renmeto.quiz_kit.view.menu.challengelist.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import intents.CategoryIntents
import intents.QuizIntentBuilder
import jp.co.renmeto.quiz_kit.model.entity.protocol.IQuizCategory
import jp.co.renmeto.quiz_kit.model.entity.study.Quiz
import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ComposableChallengeActivity
import jp.co.renmeto.quiz_kit.view.common.activity.SettingsActivity
import jp.co.renmeto.quiz_kit.view.menu.challengelist.base.activity.BaseChallengeListActivity
import jp.co.renmeto.quiz_kit.view.menu.challengelist.base.dialog.BillingProductDialogFragment
import jp.co.renmeto.quiz_kit.view.ranking.SurvivalRankingActivity
import jp.co.renmeto.quiz_kit.view.survival.SurvivalChallengeActivity
import app.ui.helpers.AwardCertificateLauncher
import app.ui.helpers.ChallengeLauncher

class DestinationNavigator(
    private val context: Context,
) : ChallengeListHost {

    /**
     * Used as an expression with no else branch, so each new Destination subtype needs its own
     * branch here. Every branch yields Unit.
     */
    override fun setChallengeListListener(destination: Destination) = when(destination) {
        is Destination.Quiz -> openQuiz(destination)
        is Destination.SpecialQuiz -> openSpecialQuiz(destination)
        is Destination.QuestionPlayer -> launchQuestionPlayer(destination)
        is Destination.SurvivalChallenge -> openSurvivalChallenge(destination)
        is Destination.StudyContent -> openStudyContent(destination)
        is Destination.DelayedChallenge -> openChallengeDelayed(destination)
        is Destination.SurvivalRanking -> openSurvivalRanking(destination)
        is Destination.Settings -> openSettings()
        is Destination.BillingProduct -> showBillingDialog(destination)
        is Destination.AwardCertificate -> showAwardCertificate(destination)
        is Destination.Back -> popBack()
    }

    private fun openQuiz(destination: Destination.Quiz) {
        // Only a concrete Quiz can be launched; any other quiz type is ignored without error.
        val quiz = destination.quiz as? Quiz ?: return
        ChallengeLauncher.launchChallenge(context, quiz)
    }

    private fun openSpecialQuiz(destination: Destination.SpecialQuiz) {
        // Same as openQuiz, but takes the special quiz from the category's quizzes.
        val quiz = destination.category.quizzes.specialQuiz as? Quiz ?: return
        ChallengeLauncher.launchChallenge(context, quiz)
    }

    private fun launchQuestionPlayer(destination: Destination.QuestionPlayer) {
        // Looks up the class by name at run time and invokes its static execute method with the
        // context and category. A missing class or method throws an exception rather than being
        // skipped.
        Class.forName("jp.co.valmera.quiz_kit.question_player.activity.QuestionPlayerAction")
            .getMethod("execute", Context::class.java, QuizCategory::class.java)
            .invoke(null, context, destination.category)
    }

    private fun openSurvivalChallenge(destination: Destination.SurvivalChallenge) {
        val intent = Intent(context, SurvivalChallengeActivity::class.java)
        // CategoryIntents attaches the destination's category to the intent before the activity is
        // started.
        CategoryIntents.putCategory(intent, destination.category)
        context.startActivity(intent)
    }

    private fun openChallengeDelayed(destination: Destination.DelayedChallenge) {
        // Posts to the main looper, so the start runs on the UI thread 500 ms later whatever
        // thread called this.
        Handler(Looper.getMainLooper()).postDelayed({
            startComposableChallenge(destination.category)
        }, 500)
    }

    private fun startComposableChallenge(category: IQuizCategory) {
        val base = Intent(context, ComposableChallengeActivity::class.java)
        // The quiz is built from the category's bookmarks when the delayed task runs, not when the
        // destination was sent.
        val intent = QuizIntentBuilder.putQuiz(base, category.bookmarks.createQuiz(context))
        context.startActivity(intent)
    }

    private fun openSurvivalRanking(destination: Destination.SurvivalRanking) {
        val intent = Intent(context, SurvivalRankingActivity::class.java)
        CategoryIntents.putCategory(intent, destination.category)
        context.startActivity(intent)
    }

    private fun openSettings() {
        // SettingsActivity.start takes an Activity, so a plain context opens nothing.
        val activity = context as? Activity ?: return
        SettingsActivity.start(activity)
    }

    private fun showBillingDialog(destination: Destination.BillingProduct) {
        // The list activity is needed both for its fragment manager and for its clickLocker.
        val activity = context as? BaseChallengeListActivity ?: return
        BillingProductDialogFragment(destination.type, activity)
            .show(activity.supportFragmentManager, "billingProductDialog")
        activity.clickLocker.lock()
    }

    private fun openStudyContent(destination: Destination.StudyContent) {
        val activity = context as? Activity ?: return
        // Both casts must succeed. The manager carried by the destination does the actual opening
        // with the activity.
        val category = destination.category as? QuizCategory ?: return
        destination.manager.openStudyContent(category, activity)
    }

    private fun showAwardCertificate(destination: Destination.AwardCertificate) {
        val activity = context as? BaseChallengeListActivity ?: return
        // A category with no certificate shows nothing. The activity's clickLocker is passed to
        // the launcher along with the three flags as given.
        val certificate = destination.category.awardCertificate ?: return
        AwardCertificateLauncher.showCertificate(activity, certificate, false, true, false, activity.clickLocker)
    }

    private fun popBack() {
        val activity = context as? BaseChallengeListActivity ?: return
        // Goes through the back dispatcher, so registered back callbacks run just as for a system
        // back press.
        activity.onBackPressedDispatcher.onBackPressed()
    }
}
