/*
 * Wraps the view model of each Compose challenge screen kind in a sealed type, so a caller can
 * switch exhaustively over kanji writing, multiple choice and writing content. Each content
 * property returns the wrapped viewModel.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base

import jp.co.renmeto.quiz_kit.view.challenge.variants.kanjikaki.KanjiKakiViewModel
import jp.co.renmeto.quiz_kit.view.challenge.variants.multiplechoice.MultipleChoiceViewModel
import jp.co.renmeto.quiz_kit.view.challenge.variants.writing.WritingChallengeViewModel

/**
 * Compose のチャレンジ画面に出す中身。問題の種類ごとに、その画面の ViewModel を持つ。
 */
sealed class ChallengeContent {

    internal class KanjiKakiContent(val viewModel: KanjiKakiViewModel) : ChallengeContent() {
        val content: KanjiKakiViewModel
            get() = viewModel
    }

    class MultipleChoiceContent(val viewModel: MultipleChoiceViewModel) : ChallengeContent() {
        val content: MultipleChoiceViewModel
            get() = viewModel
    }

    class WritingContent(val viewModel: WritingChallengeViewModel) : ChallengeContent() {
        val content: WritingChallengeViewModel
            get() = viewModel
    }
}
