package jp.co.renmeto.quiz_kit.model.feature

/**
 * Outcome of a StudyCast API call: the reply text, or the exception that ended it.
 */
sealed class Result<out T> {
    /**
     * The data of a completed call.
     */
    data class Success<out T>(val data: T) : Result<T>()
    /**
     * The call ended with this exception.
     */
    data class Error(val exception: Exception) : Result<Nothing>()
}
