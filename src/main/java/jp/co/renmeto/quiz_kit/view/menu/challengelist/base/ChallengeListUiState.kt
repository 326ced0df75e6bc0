/*
 * Immutable description of the challenge-list screen: which list variant to show, its tint, and an
 * optional Android View to host as a footer.
 */
package jp.co.renmeto.quiz_kit.view.menu.challengelist.base

import android.view.View
import androidx.compose.ui.graphics.Color
import viewmodel.ChallengeViewModel

data class ChallengeListUiState(
    val screenType: ScreenType2,
    val tint: Color,
    val footerView: View?
) {
    /**
     * Each variant holds only the store it renders, typed loosely as ChallengeViewModel<*, *>.
     */
    sealed class ScreenType2 {
        data class ClassicScreenType(val viewModel: ChallengeViewModel<*, *>) : ScreenType2() {
            override fun toString(): String = "Classic(viewModel=$viewModel)"
        }

        data class CarouselScreenType(val viewModel: ChallengeViewModel<*, *>) : ScreenType2() {
            override fun toString(): String = "Carousel(viewModel=$viewModel)"
        }
    }

    override fun toString(): String =
        "UIState(screenType=$screenType, tint=$tint, footerView=$footerView)"
}
