/*
 * Builds and holds the result screen's UI state and turns the user's taps into navigation requests
 * for the router. At construction it picks a title, action-bar icons, a body and three button
 * slots from the challenge type and the challenge service. Actions come in through dispatch or
 * handleAction and end either in router.setResultListener with a ResultNavigation value or in a
 * new dialog value in uiState. showStoreDialog puts the store dialog into the state and
 * onDialogAction clears it, so a dialog action has to be dispatched while that dialog is still in
 * the state.
 */
package jp.co.renmeto.quiz_kit.view.result.base

import android.content.res.Resources
import android.webkit.WebView

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import challenge.result.html.ActionDispatcher

import config.AppConfig
import config.FeatureFlags

import viewmodel.ChallengeViewModel

import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.entity.data.Dialog
import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.entity.type.ChallengeBuilderType
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.ResourceGateway
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.ResourceGatewayImpl
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StylePropertyRepository
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StylePropertyRepositoryImpl
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.model.usecase.ChallengeResolverUseCase
import jp.co.renmeto.quiz_kit.model.usecase.DeepLinkUseCase
import jp.co.renmeto.quiz_kit.model.usecase.DeepLinkUseCaseImpl
import jp.co.renmeto.quiz_kit.view.result.variants.angle.AngleResultViewModel
import jp.co.renmeto.quiz_kit.view.result.variants.normal.ResultListViewModel
import jp.co.renmeto.quiz_kit.view.result.variants.writing.WritingResultViewModel

/**
 * 結果画面のViewModel的な立ち位置
 *
 * @property webView WebView?
 * @property userChoices List<UserAnswer>
 * @property router ResultRouter
 */
class ResultPresenter(
    // ４択・リッチの選択ユーザー情報
    answers: List<UserAnswer>,
    private val webView: WebView?,
    private val challengeResolver: ChallengeResolverUseCase,
    destinationHandler: ResultRouter,

    private val style: StylePropertyRepository = StylePropertyRepositoryImpl.Companion.shared,
    private val resource: ResourceGateway = ResourceGatewayImpl.Companion.shared,
    private val feature: FeatureFlags = AppConfig.Companion.current(),
    private val resources: Resources = QuizApplication.getInstance().applicationContext.resources,
    private val deepLinkUseCase: DeepLinkUseCase = DeepLinkUseCaseImpl.Companion.shared,
) : ChallengeViewModel<UIState, ResultAction>, ActionDispatcher {
    /**
     * The user's answers, searched by question id in openQuestion and handed to the normal result
     * list.
     */
    private val userChoices: List<UserAnswer> = answers
    private val router: ResultRouter = destinationHandler

    /**
     * Reads through to uiState on each access, so replacing uiState stays visible through state.
     */
    override val state: MutableState<UIState>
        get() = uiState

    /**
     * Everything here is computed once when the presenter is created; later changes only swap the
     * dialog, by copying this value.
     */
    var uiState: MutableState<UIState> = mutableStateOf(
        UIState(
            title = resources.getString(challengeResolver.challengeResultTitleResID),
            navigationBarColor = R.color.colorPrimary,
            actionBarIcons = listOfNotNull(
                when (challengeResolver.challenge.type) {
                    // Only writing challenges get the email icon; for every other type
                    // listOfNotNull leaves the icon list empty, and handleInquiry treats icon 0 as
                    // the inquiry request.
                    ChallengeBuilderType.WRITING -> R.drawable.ic_email_white_24
                    else -> null
                }
            ),
            background = style.resultBackground,
            body = lazy {
                // The lazy block is read at once through .value, so the body is chosen during
                // construction. The checks run in order: a writing challenge gets the writing body
                // even when a web view is given, and a QA type wins over the web view. The list
                // body appears only when neither type matches and webView is null.
                if (challengeResolver.challenge.type == ChallengeBuilderType.WRITING) {
                    ResultBodyState.WritingResultBody(
                        store = WritingResultViewModel(
                            question = challengeResolver.challenge.currentQuestion,
                        )
                    )
                } else if (challengeResolver.challenge.type.isQA) {
                    ResultBodyState.AngleResultBody(
                        store = AngleResultViewModel()
                    )
                } else if (webView != null) {
                    ResultBodyState.WebResultBody(webView)
                } else if (webView != null) {
                    ResultBodyState.WebResultBody(
                        webView = webView
                    )
                } else {
                    // The list gets the same router this presenter navigates with.
                    ResultBodyState.NormalResultBody(
                        store = ResultListViewModel(
                            userChoices = userChoices,
                            challengeResolver = challengeResolver,
                            router = router
                        )
                    )
                }
            }.value,
            sound = UIState.UiSound(null, null),
            buttons = listOf(
                // go to top button
                if (challengeResolver.challengeService.hasGotoTopButton()) {
                    // listOf keeps nulls, so a hidden button still holds its slot: top is always
                    // index 0, retry 1 and next 2, the numbers handleNavigation maps to Top, Retry
                    // and Next.
                    UIState.UiButton(
                        image = UIState.UiButton.UiButtonImage(
                            res = style.goToTopImage,
                            backgroundColor = style.actionButtonBackground,
                            arrowColor = style.tripsTriangleImage
                        ),
                        title = style.goToTopText?.let { text ->
                            UIState.UiButton.UiButtonText(
                                text = text,
                                color = style.actionButtonTextColor,
                            )
                        },
                        width = 60f
                    )
                } else null,
                // retry button
                if (challengeResolver.challengeService.hasRetryButton()) {
                    // The label is left out when the style has no retry text, while the image and
                    // colours still come from the style.
                    UIState.UiButton(
                        image = UIState.UiButton.UiButtonImage(
                            res = style.retryImage,
                            backgroundColor = style.actionButtonBackground,
                            arrowColor = style.tripsTriangleImage
                        ),
                        title = style.retryText?.let { text ->
                            UIState.UiButton.UiButtonText(
                                text = text,
                                color = style.actionButtonTextColor,
                            )
                        },
                        width = 60f
                    )
                } else null,
                // next button
                if (challengeResolver.challengeService.hasNextButton()) {
                    UIState.UiButton(
                        image = UIState.UiButton.UiButtonImage(
                            res = style.nextImage,
                            backgroundColor = style.actionButtonBackground,
                            arrowColor = style.tripsTriangleImage
                        ),
                        title = style.nextText?.let { text ->
                            UIState.UiButton.UiButtonText(
                                text = text,
                                color = style.actionButtonTextColor,
                            )
                        },
                        width = 60f
                    )
                } else null
            ),
            dialog = null
        )
    )

    /**
     * Looks up the answered question by id and asks the router to show it, either through a deep
     * link or through the category gallery.
     */
    override fun openQuestion(id: String) {
        val index = userChoices.indexOfFirst { it.question.id == id }
        // An id not among the user's answers does nothing; for duplicate ids the first answer
        // wins.
        if (index == -1) return
        val question = userChoices.getOrNull(index)?.question ?: return
        // With the deep-link flag on, the gallery path is never tried, even when the category has
        // an enabled gallery.
        if (feature.deepLink) {
            // ギャラリーリンクの表示（ディープリンクまたはギャラリー）
            router.setResultListener(
                ResultNavigation.Deeplink(
                    question = question,
                    failed = { showStoreDialog() }
                )
            )
            return
        }
        (challengeResolver.challenge.quizCategory as? QuizCategory)?.let { category ->
            // ギャラリーを開く
            category.gallery?.let { gallery ->
                if (gallery.enabled) {
                    // Reached only when the challenge's category is a QuizCategory whose gallery
                    // exists and is enabled; otherwise the tap is ignored.
                    router.setResultListener(
                        ResultNavigation.Gallery(
                            challenge = challengeResolver.challengeService,
                            question = question,
                        )
                    )
                }
            }
        }
    }

    /**
     * ActionDispatcher
     *
     * @param action Any
     */
    override fun dispatch(action: Any?) {
        // Bridges untyped actions from the dispatcher into handleAction; the value is expected to
        // be a ResultAction.
        handleAction(action as ResultAction)
    }

    /**
     * 該当地刷画面のActionにマッチング
     *
     * @param action ResultAction
     */
    override fun handleAction(action: ResultAction) {
        // EmptyAction and DoneAction are accepted but change nothing.
        when (action) {
            is ResultAction.EmptyAction -> {}
            is ResultAction.ButtonAction -> {
                handleNavigation(action.value)
            }
            is ResultAction.DialogAction -> {
                onDialogAction(action.value)
            }
            is ResultAction.InquiryAction -> {
                handleInquiry(action.value)
            }
            is ResultAction.BackAction -> {
                goBack()
            }
            is ResultAction.DoneAction -> {
            }
        }
    }

    /**
     * 戻るボタンアクション
     *
     */
    private fun goBack() {
        // Back only signals the router; the UI state is left as it is.
        router.setResultListener(ResultNavigation.Back)
    }

    /**
     * アクション実行
     *
     * @param action Int? 選択されたダイアログアクションの番号
     */
    private fun onDialogAction(action: Int?) {
        // A null index only closes the dialog. Otherwise the action at that position runs first.
        // With the store dialog, index 0 asks the router for the store, and index 1, the cancel
        // button, has no action and just closes it.
        action?.let { index ->
            val handler = uiState.value.dialog?.actions?.get(index)
            handler?.action?.invoke()
        }
        // A new copy is put into the state instead of changing the current one, so Compose sees a
        // new value and redraws without the dialog.
        val uiState = this.uiState.value.copy()
        uiState.dialog = null
        this.uiState.value = uiState
    }

    /**
     * ナビ実行
     *
     * @param action Int 押されたボタンの番号
     */
    private fun handleNavigation(action: Int) {
        // Numbers outside 0 to 2 are ignored.
        when (action) {
            // トップ画面に戻る
            0 -> {
                router.setResultListener(ResultNavigation.Top)
            }
            // 再挑戦
            1 -> {
                router.setResultListener(ResultNavigation.Retry)
            }
            // 次の問題へ
            2 -> {
                router.setResultListener(ResultNavigation.Next)
            }
        }
    }

    /**
     * お問い合わせ
     *
     * @param action Int 押されたアイコンの番号
     */
    private fun handleInquiry(action: Int) {
        when (action) {
            // Only icon 0, the email icon on writing challenges, leads anywhere; other numbers are
            // ignored.
            0 -> router.setResultListener(ResultNavigation.Inquiry)
        }
    }

    /**
     * ストア誘導ダイアログを表示
     *
     */
    private fun showStoreDialog() {
        // Used as the failed callback of a Deeplink request. It only adds the dialog; the store
        // navigation waits until the user picks its first action through onDialogAction.
        val uiState = this.uiState.value.copy()
        uiState.dialog = Dialog(
            title = deepLinkUseCase.storeDialogTitle,
            message = deepLinkUseCase.storeDialogMessage,
            actions = listOf(
                Dialog.Action(
                    title = resource.getString(R.string.qk_store_dialog_button_title),
                    style = Dialog.ActionStyle.Default,
                    action = {
                        router.setResultListener(ResultNavigation.Store)
                    }
                ),
                Dialog.Action(
                    title = resource.getString(R.string.qk_cancel),
                    style = Dialog.ActionStyle.Cancel,
                    action = null,
                ),
            ),
            image = deepLinkUseCase.appInStoreType?.iconResId,
            description = deepLinkUseCase.storeDialogDescription
        )
        // Replacing the value rather than mutating it lets observers of state pick up the new
        // dialog.
        this.uiState.value = uiState
    }

}
