/*
 * Keeps the angle result screen's text in Compose state, starting with the loading-ads string
 * resource, and receives the screen's lifecycle actions.
 */
package jp.co.renmeto.quiz_kit.view.result.variants.angle

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.ResourceGateway
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.ResourceGatewayImpl
import viewmodel.ChallengeViewModel

/**
 * The resource gateway defaults to the shared instance, and any other gateway passed in supplies
 * the starting text instead.
 */
class AngleResultViewModel(
  private val resource: ResourceGateway = ResourceGatewayImpl.shared
) : ChallengeViewModel<CategoryListRoute, AngleResultAction> {
  /**
   * The string is looked up once, when the view model is built.
   */
  private var uiState: MutableState<CategoryListRoute> = mutableStateOf(
    CategoryListRoute(resource.getString(R.string.qk_challenge_result_loading_ads))
  )

  override val state: MutableState<CategoryListRoute>
    get() = uiState

  override fun handleAction(action: AngleResultAction) {
    // Neither branch changes uiState, so the text stays the loading string set at construction.
    when (action) {
      is AngleResultAction.OnAppear -> {}
      is AngleResultAction.OnDisappear -> return
    }
  }
}
