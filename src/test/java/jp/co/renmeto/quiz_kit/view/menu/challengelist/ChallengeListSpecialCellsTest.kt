package jp.co.renmeto.quiz_kit.view.menu.challengelist

import android.widget.ProgressBar
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.UserDataRepositoryImpl
import jp.co.renmeto.quiz_kit.view.award_certificate.AwardCertificateActivity
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.menu.challengelist.ChallengeListSteps.answer
import jp.co.renmeto.quiz_kit.view.menu.challengelist.ChallengeListSteps.currentQuestion
import jp.co.renmeto.quiz_kit.view.menu.challengelist.ChallengeListSteps.goOn
import jp.co.renmeto.quiz_kit.view.menu.challengelist.ChallengeListSteps.idle
import jp.co.renmeto.quiz_kit.view.menu.challengelist.ChallengeListSteps.next
import jp.co.renmeto.quiz_kit.view.menu.challengelist.ChallengeListSteps.openList
import jp.co.renmeto.quiz_kit.view.menu.challengelist.ChallengeListSteps.playFirstQuiz
import jp.co.renmeto.quiz_kit.view.menu.challengelist.ChallengeListSteps.scrollCarousel
import jp.co.renmeto.quiz_kit.view.menu.challengelist.ChallengeListSteps.tap
import jp.co.renmeto.quiz_kit.view.menu.challengelist.ChallengeListSteps.tapView
import jp.co.renmeto.quiz_kit.view.menu.challengelist.ChallengeListSteps.texts
import jp.co.renmeto.quiz_kit.view.ranking.SurvivalRankingActivity
import jp.co.renmeto.quiz_kit.view.survival.SurvivalChallengeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The special cells of the challenge list (carousel with gauge, the app's menu): bookmarks, test, game mode, certificate. */
@RunWith(RobolectricTestRunner::class)
class ChallengeListSpecialCellsTest {
    private val category = AppRegistry.model.quizCategories.first()

    private fun sharedText(activity: android.app.Activity): String {
        val chooser = org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity()
        @Suppress("DEPRECATION")
        return (chooser.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT))!!.getStringExtra(android.content.Intent.EXTRA_TEXT)!!
    }

    @Test
    fun aQuestionBookmarkedInAChallengePlaysInTheBookmarkQuizAndTheTestQuizStarts() {
        val list = openList(category)
        assertTrue(texts(list).toString(), texts(list).contains("0問"))
        var bookmarked: Any? = null
        playFirstQuiz(list, category) { challenge ->
            bookmarked = currentQuestion(challenge)
            challenge.findViewById<android.view.View>(3).performClick() // the toolbar's bookmark button
        }
        val back = openList(category)
        assertTrue(texts(back).toString(), texts(back).contains("1問"))
        tap(back, "ブックマーク")
        val bookmarkQuiz = next(back) as ChallengeActivity
        val shown = texts(bookmarkQuiz)
        assertTrue(shown.toString(), shown.contains("ブックマーク") && shown.contains("1 / 1"))
        assertEquals(bookmarked, currentQuestion(bookmarkQuiz))
        answer(bookmarkQuiz, true)
        assertTrue(texts(bookmarkQuiz).any { it.contains("正解") })

        scrollCarousel(back, 1)
        tap(back, "テスト")
        val test = next(back) as ChallengeActivity
        assertTrue(texts(test).toString(), texts(test).contains("テスト"))
        answer(test, false)
        assertTrue(texts(test).any { it.contains("正解") })
    }

    @Test
    fun theGaugeCountsDownAndClearingTheCategoryGivesItsCertificate() {
        val list = openList(category)
        assertTrue(texts(list).toString(), texts(list).contains("認定証まであと3問"))
        val challenge = playFirstQuiz(list, category)
        val certificate = next(challenge)
        assertTrue(certificate is AwardCertificateActivity)
        certificate.findViewById<android.view.View>(R.id.qk_award_certificate_share).performClick()
        idle(1)
        // The share menu: a category's certificate has no more-apps button; "others" shares its message.
        val menu = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertEquals(android.view.View.GONE, menu.findViewById<android.view.View>(R.id.qk_share_menu_more_apps).visibility)
        menu.findViewById<android.view.View>(R.id.qk_share_menu_others).performClick()
        // The certificate's message as it is: its tag and store link once, at the end.
        val shared = sharedText(certificate)
        assertTrue(shared, shared.contains("全3問をクリアして認定証をもらいました！ #プログラミング https://") && shared.indexOf('#') == shared.lastIndexOf('#'))
        assertTrue(shared, shared.endsWith("details?id=${AppRegistry.app.bundleID}"))
        val back = openList(category)
        tap(back, "バーアイテム1")
        val again = next(back)
        assertTrue(again is AwardCertificateActivity)
    }

    @Test
    fun aSurvivalGameLosesLifeOnWrongAnswersEndsAndItsScoreShowsInTheRanking() {
        val list = openList(category)
        playFirstQuiz(list, category)
        val back = openList(category)
        scrollCarousel(back, 2)
        tap(back, "ゲームモード")
        tap(back, back.getString(R.string.game_mode_dialog_start_button_title))
        val game = next(back) as SurvivalChallengeActivity
        idle(4)
        val life = game.findViewById<ProgressBar>(R.id.qk_challenge_survival_status_progress)
        val full = life.progress
        assertTrue(texts(game).toString(), texts(game).contains("1 / 10"))
        answer(game, true)
        idle(2)
        answer(game, false)
        idle(2)
        assertTrue("${life.progress} < $full", life.progress < full)
        repeat(10) { if (!texts(game).contains("間違えた問題")) { answer(game, false); idle(2) } }
        val back2 = openList(category)
        scrollCarousel(back2, 2)
        tap(back2, "ゲームモード")
        tap(back2, back2.getString(R.string.game_mode_dialog_ranking_button_title))
        val ranking = next(back2) as SurvivalRankingActivity
        val score = category.survival.rankings.first().pointString
        ranking.findViewById<android.view.View>(R.id.qk_menu_share_ranking).performClick()
        assertTrue(sharedText(ranking), sharedText(ranking).contains("ゲームモードで$score"))
        assertTrue(texts(ranking).toString(), texts(ranking).contains(score))
        assertEquals(score, UserDataRepositoryImpl.shared.loadRankingData(category.id)!!.rankings.first().pointString)
    }

    @Test
    fun beforeAnyBookmarkOrChallengeTheBookmarkTestAndGameCellsOnlyExplainWhy() {
        val list = openList(category)
        tap(list, "ブックマーク")
        assertTrue(texts(list).toString(), texts(list).contains(list.getString(R.string.qk_feature_bookmarks_no_bookmarks_alert_message)))
        tap(list, list.getString(R.string.qk_ok))
        scrollCarousel(list, 2)
        tap(list, "テスト")
        assertTrue(texts(list).toString(), texts(list).contains("「Drill」に挑戦するとテストができます。"))
        tap(list, list.getString(R.string.qk_ok))
        tap(list, "ゲームモード")
        assertTrue(texts(list).toString(), texts(list).contains("「Drill」に挑戦するとゲームモードができます。"))
        assertEquals(null, org.robolectric.Shadows.shadowOf(jp.co.renmeto.quiz_kit.QuizApplication.self).nextStartedActivity)
    }
}
