/*
 * Renders the challenge list: ChallengeScaffold takes the view model and hands its current state
 * and a send callback to the content. The content sends OnAppear when first composed and
 * OnDisappear when it leaves composition, then paints a surface in the state's tint. A column
 * picks the classical or carousel list from the state's screen type, passing that variant's own
 * view model. Below it, only when the state holds a footer view, it shows that Android view over a
 * banner background.
 */
package jp.co.renmeto.quiz_kit.view.menu.challengelist.base

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import dialog.AndroidImageView as ResourceImage
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.menu.challengelist.variants.carousel.ChallengeListCarouselScreen
import jp.co.renmeto.quiz_kit.view.menu.challengelist.variants.classical.ChallengeListClassicalScreen
import challenge.ChallengeScaffold
import viewmodel.ChallengeViewModel

@Composable
fun ChallengeListScreen(
    modifier: Modifier,
    viewModel: ChallengeViewModel<ChallengeListUiState, ChallengeAction>,
) {
    ChallengeScaffold(viewModel) { state, send ->
        ChallengeContent(modifier, state, send)
    }
}

@Composable
private fun ChallengeContent(
    modifier: Modifier,
    state: ChallengeListUiState,
    send: (ChallengeAction) -> Unit,
) {
    // Keyed on Unit, so OnAppear is sent once on first composition and not again on recomposition.
    LaunchedEffect(Unit) {
        send(ChallengeAction.OnAppear)
    }

    // 画面消滅を検出
    DisposableEffect(Unit) { DisposeEffect(send) }

    Surface(color = state.tint) {
        ChallengeListBody(
            state = state,
            modifier = modifier,
        )
    }
}

@Composable
private fun ChallengeListBody(
    state: ChallengeListUiState,
    modifier: Modifier,
) {
    Column(
        modifier = Modifier.systemBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // weight(1f) gives the list all the height the footer leaves over, which keeps the footer
        // at the bottom of the column.
        Box(
            modifier = Modifier.fillMaxWidth().weight(1f),
            contentAlignment = Alignment.Center
        ) {
            // The modifier passed into the screen goes to the chosen variant, not to this column
            // or box.
            when (val type = state.screenType) {
                is ChallengeListUiState.ScreenType2.ClassicScreenType -> {
                    ChallengeListClassicalScreen(
                        modifier = modifier,
                        viewModel = type.viewModel
                    )
                }
                is ChallengeListUiState.ScreenType2.CarouselScreenType -> {
                    ChallengeListCarouselScreen(
                        modifier = modifier,
                        viewModel = type.viewModel
                    )
                }
            }
        }
        // A null footerView means no footer area at all, not even the background image.
        state.footerView?.let { view ->
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.Center,
            ) {
                // 背景画像
                ResourceImage(
                    R.drawable.qk_footer_banner_background,
                    Modifier.matchParentSize(),
                )
                // The factory returns the view object already held in state, so that view is
                // attached here rather than created. The background image's matchParentSize makes
                // it cover this view's height plus its top padding.
                AndroidView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(top = 10.dp),
                    factory = { view }
                )
            }
        }

    }
}
