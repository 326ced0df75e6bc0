/*
 * Lists the destinations the result screen can request; the presenter passes one to the router
 * through setResultListener.
 */
package jp.co.renmeto.quiz_kit.view.result.base

import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.service.common.ChallengeService

sealed class ResultNavigation {

    data object Back : ResultNavigation()

    /**
     * The presenter fills failed with a callback that shows the store dialog.
     */
    data class Deeplink(
        val question: Question,
        val failed: (() -> Unit)?
    ) : ResultNavigation()

    data class Gallery(
        val challenge: ChallengeService,
        val question: Question,
    ) : ResultNavigation()

    data object Inquiry : ResultNavigation()

    data object Next : ResultNavigation()

    data object Retry : ResultNavigation()

    data object Store : ResultNavigation()

    data object Top : ResultNavigation()
}
