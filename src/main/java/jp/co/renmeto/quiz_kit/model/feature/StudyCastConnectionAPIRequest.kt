/*
 * Sends JSON requests to the StudyCast synchronize and timeAdd endpoints and turns each Fuel reply
 * into this package's Result. The endpoint URLs are fixed at construction, either from an optional
 * address setting or from the production flag. Each request runs on a GlobalScope IO coroutine,
 * and extractResult hands its outcome to a completion callback.
 */
package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.FuelManager
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.fuel.coroutines.awaitStringResponseResult
import com.google.gson.Gson
import kotlin.Triple
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.apiAddressSetting

class StudyCastConnectionAPIRequest(isProduction:Boolean, context: Context = QuizApplication.self) {

    companion object {
        const val API_URL_KEY = "qk_feature_study_cast_connection_api_url"

        /**
         * Only status 200 counts as success. Every other code, including other 2xx, becomes an
         * Error carrying the status. It also carries the body's code for a 400, or 0 otherwise,
         * and a message.
         */
        fun extractResult(responseResult: Triple<Request, Response, com.github.kittinunf.result.Result<String, FuelError>>):Result<String> {

            val ( _, response, result ) = responseResult
            val (value, error) = result
            // Fuel keeps the body of a reply other than 2xx in the error, not in the value.
            val bytes = value ?: error?.errorData?.takeIf { it.isNotEmpty() }?.toString(Charsets.UTF_8)

            if(response.statusCode  != 200) {
                if (response.statusCode == 400) {
                    // runCatching turns an unparsable body into null, so the fixed fallback
                    // message is used.
                    val error400 = if (bytes != null) runCatching { Gson().fromJson(bytes, StudyCastConectionAPI400Error::class.java) }.getOrNull() else null
                    val code = error400?.code ?: 0
                    return Result.Error(StudyCastConnectionAPIException(400, code, error400?.message ?: "invalid api 400 Error"))
                }

                val apiError = if (bytes != null) runCatching { Gson().fromJson(bytes, StudyCastConectionAPIError::class.java) }.getOrNull() else null
                return Result.Error(StudyCastConnectionAPIException(response.statusCode, 0, message=apiError?.message ?: "invalid api other Error"))
            }

            // A 200 reply with no body value yields the literal "success".
            return Result.Success(bytes ?: "success")

        }
    }
    // A run points the API at its own server through this setting; without it the StudyCast hosts
    // below are used.
    private val apiBase: String? = apiAddressSetting(context, API_URL_KEY)?.trimEnd('/')

    /**
     * A setting that ends in slashes is trimmed first, so the path joins with a single slash.
     */
    private val apiEndPointSynchronize:String = if (apiBase != null) "$apiBase/api/v1/studyCasts/synchronize" else if(isProduction) {
        "https://app.studycast.jp/api/v1/studyCasts/synchronize"
    } else {
        "https://api-stg.studycast.jp/api/v1/studyCasts/synchronize"
    }

    private val apiEndPointTimeAdd:String = if (apiBase != null) "$apiBase/api/v1/studyCasts/timeAdd" else if(isProduction) {
        "https://app.studycast.jp/api/v1/studyCasts/timeAdd"
    } else {
        "https://api-stg.studycast.jp/api/v1/studyCasts/timeAdd"
    }

    private fun requestTo(apiEndPoint:String, httpMethod: String, apiKey: String, paramsJson: String, completion: (Result<String>) -> Unit) {
        // Changes the shared FuelManager, so it affects every Fuel request in the process; it
        // makes the PATCH below go out as a real PATCH rather than an overridden POST.
        FuelManager.instance.forceMethods = true
        val headers = mapOf("Content-Type" to "application/json", "Authorization" to "Bearer $apiKey")

        // Not tied to any lifecycle. The completion runs on an IO thread, so callers must switch
        // threads before touching UI.
        GlobalScope.launch(Dispatchers.IO) {
            // Any method other than "PATCH" is sent as POST.
            val responseResult = (if(httpMethod == "PATCH") { Fuel.patch(apiEndPoint)} else { Fuel.post(apiEndPoint)}).header(headers).body(paramsJson).awaitStringResponseResult()
            completion(extractResult(responseResult))
        }
    }


    fun requestSynchronize(apiKey: String, userKey: String, completion: (Result<String>) -> Unit) {

        // Body example: {"userKey":"k1"}.
        val paramsJson: String = Gson().toJson(mapOf("userKey" to userKey))
        requestTo(apiEndPointSynchronize, "PATCH", apiKey, paramsJson, completion)
    }


    fun requestTimeAdd(apiKey: String, userKey: String, category: String, time: Int, completion: (Result<String>) -> Unit) {

        // Gson writes time as a JSON number, for example
        // {"userKey":"k1","category":"c","time":25}.
        val paramsJson: String = Gson().toJson(mapOf("userKey" to userKey, "category" to category, "time" to time))
        requestTo(apiEndPointTimeAdd, "POST", apiKey, paramsJson, completion)
    }

}
