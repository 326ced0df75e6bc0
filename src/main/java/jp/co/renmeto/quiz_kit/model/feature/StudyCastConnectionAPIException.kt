package jp.co.renmeto.quiz_kit.model.feature

/**
 * A StudyCast API reply other than 200: the HTTP status, the API's error code (0 when it gave
 * none) and its message.
 */
class StudyCastConnectionAPIException(val status: Int, val code: Int, message: String) : Exception(message)
