package jp.co.renmeto.quiz_kit.view.result.base

/**
 * Takes the result screen's navigation requests (ChallengeDestinationHandler).
 */
interface ResultRouter : ResultHost {
    /**
     * Every navigation request goes to setResultListener unchanged.
     */
    fun navigate(navigation: ResultNavigation) = setResultListener(navigation)
}
