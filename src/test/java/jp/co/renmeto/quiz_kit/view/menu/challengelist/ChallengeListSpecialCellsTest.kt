/*
 * Drives the special cells of one category's challenge list through full plays. It covers
 * bookmarking inside a challenge, the test quiz, the certificate gauge and its share text, the
 * survival game and its ranking, and the alerts shown before any play. The private playFirstQuiz
 * helper is the shared step: it plays the first quiz with every answer right, which is enough to
 * clear this category. sharedText reads the chooser intent that a share button starts, so it must
 * run after the share tap, while that chooser is still the next unread started intent.
 */
package jp.co.renmeto.quiz_kit.view.menu.challengelist

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.UserDataRepositoryImpl
import jp.co.renmeto.quiz_kit.view.ScreenDriver.answer
import jp.co.renmeto.quiz_kit.view.ScreenDriver.idle
import jp.co.renmeto.quiz_kit.view.ScreenDriver.launchStarted
import jp.co.renmeto.quiz_kit.view.ScreenDriver.next
import jp.co.renmeto.quiz_kit.view.ScreenDriver.open
import jp.co.renmeto.quiz_kit.view.ScreenDriver.openList
import jp.co.renmeto.quiz_kit.view.ScreenDriver.question
import jp.co.renmeto.quiz_kit.view.ScreenDriver.scrollTo
import jp.co.renmeto.quiz_kit.view.ScreenDriver.started
import jp.co.renmeto.quiz_kit.view.ScreenDriver.tap
import jp.co.renmeto.quiz_kit.view.ScreenDriver.texts
import jp.co.renmeto.quiz_kit.view.award_certificate.AwardCertificateActivity
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.menu.challengelist.base.activity.DrillChallengeListActivity
import jp.co.renmeto.quiz_kit.view.ranking.SurvivalRankingActivity
import jp.co.renmeto.quiz_kit.view.survival.SurvivalChallengeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The special cells of the challenge list (carousel with gauge, the app's menu): bookmarks, test, game mode, certificate. */
@RunWith(RobolectricTestRunner::class)
class ChallengeListSpecialCellsTest {
    /**
     * This is the model's first category, and every test here uses it. The counts checked below,
     * such as three questions left to the certificate, are this category's.
     */
    private val category = AppRegistry.model.quizCategories.first()

    private fun sharedText(activity: Activity): String {
        // Peeking leaves the intent queued, which is why the ranking test can call this twice for
        // the same share.
        val chooser = shadowOf(activity).peekNextStartedActivity()
        @Suppress("DEPRECATION")
        return (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.getStringExtra(Intent.EXTRA_TEXT)!!
    }

    /** Plays the list's first quiz to its end, every answer right; [onFirst] runs after the first answer. */
    private fun playFirstQuiz(list: DrillChallengeListActivity, onFirst: (ChallengeActivity) -> Unit = {}) {
        val quiz = category.quizzes.loadedQuizzes[0]
        val challenge = open(list, quiz.name) as ChallengeActivity
        idle(2000)
        // Answering right for answerCount rounds plays the quiz through. For this category that
        // clears all three questions the gauge counts, so the certificate screen is what starts
        // next.
        repeat(quiz.answerCount) {
            answer(challenge, true)
            // onFirst runs before next, so the callback still sees the first question on screen.
            if (it == 0) onFirst(challenge)
            next(challenge)
        }
        idle(3000)
    }

    @Test
    fun aQuestionBookmarkedInAChallengePlaysInTheBookmarkQuizAndTheTestQuizStarts() {
        val list = openList(category)
        // 0問 is the bookmark count before any play. After the bookmark made during the play, the
        // list reads 1問.
        assertTrue(texts(list).toString(), texts(list).contains("0問"))
        var bookmarked: Any? = null
        playFirstQuiz(list) { challenge ->
            bookmarked = question(challenge)
            challenge.findViewById<View>(3).performClick() // the toolbar's bookmark button
        }
        val back = openList(category)
        assertTrue(texts(back).toString(), texts(back).contains("1問"))
        val bookmarkQuiz = open(back, "ブックマーク") as ChallengeActivity
        val shown = texts(bookmarkQuiz)
        assertTrue(shown.toString(), shown.contains("ブックマーク") && shown.contains("1 / 1"))
        assertEquals(bookmarked, question(bookmarkQuiz))
        answer(bookmarkQuiz, true)
        assertTrue(texts(bookmarkQuiz).any { it.contains("正解") })

        scrollTo(back, 1)
        val test = open(back, "テスト") as ChallengeActivity
        assertTrue(texts(test).toString(), texts(test).contains("テスト"))
        // A wrong answer also shows a text containing 正解, so this check only proves that the
        // answer's result was shown.
        answer(test, false)
        assertTrue(texts(test).any { it.contains("正解") })
    }

    @Test
    fun theGaugeCountsDownAndClearingTheCategoryGivesItsCertificate() {
        val list = openList(category)
        // Three questions are left to the certificate before any play. playFirstQuiz answers them
        // all right, so the certificate activity is the next one launchStarted finds.
        assertTrue(texts(list).toString(), texts(list).contains("認定証まであと3問"))
        playFirstQuiz(list)
        val certificate = launchStarted()
        assertTrue(certificate is AwardCertificateActivity)
        certificate.findViewById<View>(R.id.qk_award_certificate_share).performClick()
        idle()
        // The share menu: a category's certificate has no more-apps button; "others" shares its message.
        val menu = ShadowDialog.getLatestDialog()
        assertEquals(View.GONE, menu.findViewById<View>(R.id.qk_share_menu_more_apps).visibility)
        menu.findViewById<View>(R.id.qk_share_menu_others).performClick()
        // The certificate's message as it is: its tag and store link once, at the end.
        val shared = sharedText(certificate)
        assertTrue(shared, shared.contains("全3問をクリアして認定証をもらいました！ #プログラミング https://") && shared.indexOf('#') == shared.lastIndexOf('#'))
        assertTrue(shared, shared.endsWith("details?id=${AppRegistry.app.bundleID}"))
        val back = openList(category)
        // Once the category is cleared, opening バーアイテム1 starts the certificate screen again.
        val again = open(back, "バーアイテム1")
        assertTrue(again is AwardCertificateActivity)
    }

    @Test
    fun aSurvivalGameLosesLifeOnWrongAnswersEndsAndItsScoreShowsInTheRanking() {
        val list = openList(category)
        // The game mode needs an earlier challenge, as the last test's alert shows, so one full
        // play comes before the game cell is tapped.
        playFirstQuiz(list)
        val back = openList(category)
        scrollTo(back, 2)
        tap(back, "ゲームモード")
        // The start button of the game-mode dialog is found by its string resource, and it starts
        // the survival challenge.
        val game = open(back, back.getString(R.string.game_mode_dialog_start_button_title)) as SurvivalChallengeActivity
        idle(4000)
        val life = game.findViewById<ProgressBar>(R.id.qk_challenge_survival_status_progress)
        val full = life.progress
        assertTrue(texts(game).toString(), texts(game).contains("1 / 10"))
        answer(game, true)
        idle(2000)
        answer(game, false)
        idle(2000)
        assertTrue("${life.progress} < $full", life.progress < full)
        // Plays at most ten more wrong answers. Each round is skipped once the 間違えた問題 text shows,
        // which is taken as the end of the game.
        repeat(10) { if (!texts(game).contains("間違えた問題")) { answer(game, false); idle(2000) } }
        val back2 = openList(category)
        scrollTo(back2, 2)
        tap(back2, "ゲームモード")
        val ranking = open(back2, back2.getString(R.string.game_mode_dialog_ranking_button_title)) as SurvivalRankingActivity
        // The score is read from the category's rankings after the game. The ranking screen's
        // texts, its share message and the data loaded through UserDataRepositoryImpl must all
        // show this same pointString.
        val score = category.survival.rankings.first().pointString
        ranking.findViewById<View>(R.id.qk_menu_share_ranking).performClick()
        assertTrue(sharedText(ranking), sharedText(ranking).contains("ゲームモードで$score"))
        assertTrue(texts(ranking).toString(), texts(ranking).contains(score))
        assertEquals(score, UserDataRepositoryImpl.shared.loadRankingData(category.id)!!.rankings.first().pointString)
    }

    @Test
    fun beforeAnyBookmarkOrChallengeTheBookmarkTestAndGameCellsOnlyExplainWhy() {
        val list = openList(category)
        tap(list, "ブックマーク")
        // With no bookmarks, the tap only puts the no-bookmarks alert among the list's texts.
        // Tapping OK closes it before the next cell is tapped.
        assertTrue(texts(list).toString(), texts(list).contains(list.getString(R.string.qk_feature_bookmarks_no_bookmarks_alert_message)))
        tap(list, list.getString(R.string.qk_ok))
        scrollTo(list, 2)
        tap(list, "テスト")
        assertTrue(texts(list).toString(), texts(list).contains("「Drill」に挑戦するとテストができます。"))
        tap(list, list.getString(R.string.qk_ok))
        tap(list, "ゲームモード")
        assertTrue(texts(list).toString(), texts(list).contains("「Drill」に挑戦するとゲームモードができます。"))
        // started() returning null shows that none of these taps queued an intent.
        assertEquals(null, started())
    }
}
