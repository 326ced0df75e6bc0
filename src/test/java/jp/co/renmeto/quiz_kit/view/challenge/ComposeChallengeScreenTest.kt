/*
 * Robolectric tests of the Compose challenge screens, which find semantics nodes under the decor
 * view, enter text through the SetText action, tap by label and check the shown texts. The writing
 * tests start a local scoring server with StandInWritingScoringServer.start() and stop it in
 * finally; the second test keeps playing after stopping it to reach the network error. Screens
 * that ChallengeBuilderType keeps on the legacy layout are switched to Compose by calling the
 * activity's private showQuizScreen reflectively.
 */
package jp.co.renmeto.quiz_kit.view.challenge

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import jp.co.renmeto.quiz_kit.view.ScreenDriver.category
import jp.co.renmeto.quiz_kit.view.ScreenDriver.idle
import jp.co.renmeto.quiz_kit.view.ScreenDriver.nodes
import jp.co.renmeto.quiz_kit.view.ScreenDriver.start
import jp.co.renmeto.quiz_kit.view.ScreenDriver.tap
import jp.co.renmeto.quiz_kit.view.ScreenDriver.texts
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ComposableChallengeActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.scoring.StandInWritingScoringServer

/** Compose challenge screens, read and driven through their semantics. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ja")
class ComposeChallengeScreenTest {

    private fun type(root: View, text: String) {
        // Targets the first node with a SetText action, i.e. the first text field in traversal
        // order, and replaces its whole text with the given string.
        nodes(root).first { it.config.getOrNull(SemanticsActions.SetText) != null }.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        idle(500)
    }

    @Test
    fun writingChecksTheWordCountThenScoresThroughTheServerAndShowsTheWritingResult() {
        val server = StandInWritingScoringServer.start()
        try {
            val activity = start(category("td_compose", "Writing"))
            val root = activity.window.decorView
            type(root, "I like it.")
            assertTrue(texts(root).contains("3 words"))
            // Three words is below the 10-word minimum, so scoring is refused with the range
            // dialog.
            tap(root, "採点する")
            // The question asks for 10 to 60 words (td_writing_questions column 49).
            assertTrue(texts(root).toString(), texts(root).containsAll(listOf("英単語数が範囲外です", "この問題は、10～60語の範囲で回答してください。")))
            tap(root, "閉じる")
            assertTrue(texts(root).none { it == "英単語数が範囲外です" })
            // Sixteen words, inside the 10 to 60 range.
            val answer = "I like programming because it is fun. Also, I can make useful apps for my friends."
            type(root, answer)
            tap(root, "採点する")
            // Scoring runs on an IO thread against the stand-in server.
            for (i in 0 until 100) { Thread.sleep(50); idle(100); if (texts(root).contains("合計点")) break }
            idle(1000)
            val shown = texts(root)
            // The result shows the answer text unchanged, along with the 12/16 total.
            assertTrue(shown.toString(), shown.containsAll(listOf("あなたの解答", answer, "合計点", "12/16", "【Content】", "【Grammar】", "もう一度")))
        } finally {
            server.stop()
        }
    }

    @Test
    fun writingShowsTheScoringErrorAndTheNetworkErrorAndStaysOnTheQuestion() {
        val server = StandInWritingScoringServer.start()
        val activity = start(category("td_compose", "Writing"))
        val root = activity.window.decorView
        fun scoreAndWait(answer: String) {
            type(root, answer)
            tap(root, "採点する")
            // Both error dialogs carry an OK button, so the poll waits for OK instead of 合計点.
            for (i in 0 until 100) { Thread.sleep(50); idle(100); if (texts(root).contains("OK")) break }
        }
        try {
            // The server's error form (2002: letters other than English) comes back as its dialog.
            scoreAndWait("I like programming very much because it is fun and useful. 本当です")
            assertTrue(texts(root).toString(), texts(root).containsAll(listOf("無効なテキスト", "OK")))
            tap(root, "OK")
        } finally {
            server.stop()
        }
        // With no server at the address, the network error.
        scoreAndWait("I like programming very much because it is fun and useful for me.")
        assertTrue(texts(root).toString(), texts(root).containsAll(listOf("ネットワークエラー", "OK")))
        tap(root, "OK")
        // After OK the screen is still on the question: the score button remains and no total was
        // shown.
        assertTrue(texts(root).containsAll(listOf("採点する")))
        assertTrue(texts(root).none { it == "合計点" })
    }

    /** The Compose screen as showQuizScreen puts it up, for the types that ChallengeBuilderType leaves on the legacy screen. */
    private fun showQuizScreen(activity: ComposableChallengeActivity) {
        // getDeclaredMethod finds only methods declared on ComposableChallengeActivity itself, and
        // isAccessible allows a private one; renaming showQuizScreen makes this throw
        // NoSuchMethodException.
        ComposableChallengeActivity::class.java.getDeclaredMethod("showQuizScreen").apply { isAccessible = true }.invoke(activity)
        idle(500)
    }

    @Test
    fun multipleChoiceScreenJudgesATappedChoiceAndShowsTheNextQuestion() {
        val activity = start(category("tb_mc", "4択"))
        val root = activity.window.decorView
        showQuizScreen(activity)
        // 1+1は？ (tb_mc4_questions): choices 2, 1, 3, 4.
        tap(root, "1")
        assertTrue(texts(root).toString(), texts(root).containsAll(listOf("不正解", "あなたの答え: 1", "正解: 2", "1+1=2")))
        tap(root, "次へ")
        // The second question's choices show and the previous question's 不正解 is gone.
        assertTrue(texts(root).toString(), texts(root).containsAll(listOf("4", "3", "5", "6")) && "不正解" !in texts(root))
        tap(root, "4")
        assertTrue(texts(root).toString(), texts(root).containsAll(listOf("正解", "正解: 4")))
    }

    @Test
    fun kanjiKakiScreenAsksForAStrokeThenTakesTheDrawnKanjiToTheResult() {
        val activity = start(category("tg_kanji", "漢字の書き"))
        val root = activity.window.decorView
        showQuizScreen(activity)
        tap(root, "つぎへ")
        assertTrue(texts(root).toString(), texts(root).contains("手書き入力してください"))
        tap(root, "閉じる")
        // One stroke in the drawing area, which ends 16 dp above its クリア button.
        val clear = nodes(root).first { n -> n.children.any { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "クリア" } == true } }
        val d = root.resources.displayMetrics.density
        // The stroke starts 40 dp right of the anchor's left edge and 80 dp above its top, inside
        // the drawing area; at density 2 that is 80 px right and 160 px up.
        val x = clear.positionInWindow.x + 40 * d
        val y = clear.positionInWindow.y - 80 * d
        val t = SystemClock.uptimeMillis()
        // Down, two moves and up, 20 ms apart; each dx moves the point dx dp right and dx/2 dp
        // down, so the stroke runs from (x, y) to (x + 40 dp, y + 20 dp).
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 20f, MotionEvent.ACTION_MOVE to 40f, MotionEvent.ACTION_UP to 40f)
            .forEachIndexed { i, (action, dx) -> root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20L, action, x + dx * d, y + dx * d / 2, 0)) }
        idle(500)
        tap(root, "つぎへ")
        idle(3000)
        // With the stroke taken, つぎへ ends the challenge on its result screen instead of asking again.
        assertTrue(texts(root).toString(), texts(root).containsAll(listOf("結果", "もう一度")) && "手書き入力してください" !in texts(root))
    }
}
