package jp.co.renmeto.quiz_kit.view.common.activity

/**
 * Whether the footer banner of a Compose screen shows its ad.
 */
data class FooterState(val adVisible: Boolean) {
    /**
     * Same value as adVisible. withVisible returns a copy; a state is never changed in place.
     */
    val isVisible: Boolean get() = adVisible

    fun withVisible(visible: Boolean): FooterState = copy(adVisible = visible)
}
