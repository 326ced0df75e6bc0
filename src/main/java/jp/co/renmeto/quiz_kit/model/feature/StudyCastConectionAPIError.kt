/*
 * Gson target for the JSON body of other non-200 StudyCast API replies.
 */
package jp.co.renmeto.quiz_kit.model.feature

class StudyCastConectionAPIError(var success: Boolean = false, var message: String)
