/*
 * Defines the lifecycle events the angle result screen sends to its view model.
 */
package jp.co.renmeto.quiz_kit.view.result.variants.angle

sealed class AngleResultAction {
  data object OnAppear : AngleResultAction()
  data object OnDisappear : AngleResultAction()
}
