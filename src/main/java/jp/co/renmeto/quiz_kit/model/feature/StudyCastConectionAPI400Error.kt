/*
 * Gson target for the JSON body of a 400 reply from the StudyCast API.
 */
package jp.co.renmeto.quiz_kit.model.feature

class StudyCastConectionAPI400Error(var code: Int = 0, var success:Boolean = false, var message: String)
