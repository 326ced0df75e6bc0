package collaboration

/**
 * Outcome of an in-app review request. Completed says only that the flow ended: the store does
 * not tell whether the user reviewed.
 */
sealed class InAppReviewResult {
    object Completed : InAppReviewResult()

    /**
     * Being a data class, two failures with the same code are equal.
     */
    data class Failure(val errorCode: Int) : InAppReviewResult()
}
