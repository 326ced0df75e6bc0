/*
 * Renders a challenge. The shared scaffold frames the screen, and ContentScreen picks the body
 * composable from the state's content type. When no content type is set, it shows an empty box.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import jp.co.renmeto.quiz_kit.view.challenge.variants.kanjikaki.KanjiKakiChallengeScreen
import jp.co.renmeto.quiz_kit.view.challenge.variants.multiplechoice.MultipleChoiceChallengeScreen
import jp.co.renmeto.quiz_kit.view.challenge.variants.writing.WritingChallengeScreen

import challenge.ChallengeScaffold
import viewmodel.ChallengeViewModel

@Composable
fun ChallengeScreen(viewModel: ChallengeViewModel<ChallengeUIModel.UIState, ChallengeEvent>) {
    // The lambda receives the UIState, which ContentScreen takes as its parameter.
    ChallengeScaffold(viewModel) { ContentScreen(it) }
}

@Composable
internal fun ContentScreen(state: ChallengeUIModel.UIState) {
    // contentType is a var, so Kotlin cannot smart-cast it here, and each branch casts explicitly.
    when (state.contentType) {
        is ChallengeContent.KanjiKakiContent ->
            KanjiKakiChallengeScreen((state.contentType as ChallengeContent.KanjiKakiContent).content)
        is ChallengeContent.MultipleChoiceContent ->
            MultipleChoiceChallengeScreen((state.contentType as ChallengeContent.MultipleChoiceContent).content)
        is ChallengeContent.WritingContent ->
            WritingChallengeScreen((state.contentType as ChallengeContent.WritingContent).content)
        // A null content type gives an empty Box with no size, so the body shows nothing.
        null -> Box(modifier = Modifier)
    }
}
