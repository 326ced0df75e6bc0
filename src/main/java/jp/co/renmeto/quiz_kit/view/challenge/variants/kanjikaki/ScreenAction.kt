/*
 * Every input the view model handles; OnDraw carries a stroke to append, and OnTapDialog carries a
 * button index, where null means dismiss.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.kanjikaki

sealed class ScreenAction {
    data object OnAppear : ScreenAction()

    data class OnDraw(val path: PathData) : ScreenAction()

    data object OnClear : ScreenAction()

    data object OnTapNext : ScreenAction()

    data class OnTapDialog(
        val index: Int?,
    ) : ScreenAction()

    data object OnDisappear : ScreenAction()
}
