package jp.co.renmeto.quiz_kit.view.challenge

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import jp.co.renmeto.quiz_kit.view.challenge.ChallengeDriver.category
import jp.co.renmeto.quiz_kit.view.challenge.ChallengeDriver.idle
import jp.co.renmeto.quiz_kit.view.challenge.ChallengeDriver.start
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.scoring.StandInWritingScoringServer

/** Compose challenge screens (JOBS.md job 11), read and driven through their semantics. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ja")
class ComposeChallengeScreenTest {

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun roots(view: View): List<RootForTest> = when (view) {
        is RootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The semantics nodes of the screen and of a dialog it shows. */
    private fun all(root: View): List<SemanticsNode> {
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
        return (roots(root) + (dialog?.let { roots(it) } ?: emptyList())).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    private fun texts(root: View) = all(root).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    private fun type(root: View, text: String) {
        all(root).first { it.config.getOrNull(SemanticsActions.SetText) != null }.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        idle(500)
    }

    private fun tap(root: View, text: String) {
        fun reads(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true
        all(root).first { n -> n.config.getOrNull(SemanticsActions.OnClick) != null && (reads(n) || n.children.any(::reads)) }
            .config[SemanticsActions.OnClick].action!!()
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
            tap(root, "採点する")
            // The question asks for 10 to 60 words (td_writing_questions column 49).
            assertTrue(texts(root).toString(), texts(root).containsAll(listOf("英単語数が範囲外です", "この問題は、10～60語の範囲で回答してください。")))
            tap(root, "閉じる")
            assertTrue(texts(root).none { it == "英単語数が範囲外です" })
            val answer = "I like programming because it is fun. Also, I can make useful apps for my friends."
            type(root, answer)
            tap(root, "採点する")
            // Scoring runs on an IO thread against the stand-in server.
            for (i in 0 until 100) { Thread.sleep(50); idle(100); if (texts(root).contains("合計点")) break }
            idle(1000)
            val shown = texts(root)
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
        assertTrue(texts(root).containsAll(listOf("採点する")))
        assertTrue(texts(root).none { it == "合計点" })
    }
}
