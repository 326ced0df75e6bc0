package jp.co.renmeto.quiz_kit.model.usecase

/**
 * Builds the HTML pages that show question bodies.
 */
interface HTMLUseCase {
    /**
     * Wraps the given body markup in a complete page.
     */
    fun template(body: String): String
}
