package jp.co.renmeto.quiz_kit.model.usecase

import android.content.Context
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.coroutines.awaitStringResponseResult
import com.google.gson.Gson
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.model.entity.data.WritingResultModel
import jp.co.renmeto.quiz_kit.model.entity.protocol.IQuestion
import jp.co.renmeto.quiz_kit.model.entity.type.ErrorType
import jp.co.renmeto.quiz_kit.model.entity.type.ScoringErrorType
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.apiAddressSetting
import jp.co.renmeto.quiz_kit.model.question.Question

/**
 * Client of the writing scoring server. The answer is posted as JSON
 * {"scoringCriteria", "question", "answer"} to the address in the setting
 * "qk_feature_writing_scoring_api_url"; a 200 reply is an APIResponse, any other reply carries
 * {"error": {"code", "message"}}.
 */
class WritingScoringUseCaseImpl(
    private val context: Context = QuizApplication.self.applicationContext,
) : WritingScoringUseCase {

    companion object {
        const val API_URL_KEY = "qk_feature_writing_scoring_api_url"

        /**
         * One shared client, built on first use with the application context.
         */
        val shared: WritingScoringUseCase by lazy { WritingScoringUseCaseImpl() }
    }

    /**
     * Every field has a default, so Kotlin adds a no-arg constructor and Gson keeps these defaults
     * for fields missing from the reply.
     */
    data class APIResponse(
        val judge: String = "",
        val preScoring: String = "",
        val scores: List<WritingResultModel.Score> = emptyList(),
    )

    private data class APIError(val error: Detail? = null) {
        data class Detail(val code: Int = 0, val message: String = "")
    }

    override var result: WritingResultModel? = null
        private set
    private var lastAnswer: String = ""
    private var lastError: String = ""

    override val waitingText: String = "AIが採点しています。しばらくお待ちください。"

    override val score: Int get() = result?.score ?: 0

    override val total: Int get() = result?.total ?: 0

    override val totalScore: String get() = "$score/$total"

    /**
     * Throws an ErrorType: NetworkError when the server cannot be reached (or no address is set),
     * ScoringError with the server's code otherwise.
     */
    override suspend fun score(answer: String, question: IQuestion) {
        // The previous outcome is cleared first, so after a failure result is null and
        // makeInquiryString reports the error.
        result = null
        lastAnswer = answer
        lastError = ""
        try {
            result = WritingResultModel(question, answer, request(answer, question))
        } catch (e: ErrorType) {
            // Recorded for the inquiry text, then rethrown; other exception types pass through
            // unrecorded.
            lastError = "${e.title}: ${e.description}"
            throw e
        }
    }

    private suspend fun request(answer: String, question: IQuestion): APIResponse {
        // No address set counts as a network error.
        val url = apiAddressSetting(context, API_URL_KEY) ?: throw ErrorType.NetworkError
        // scoringCriteria is null when the question is not a Question.
        val body = Gson().toJson(
            mapOf(
                "scoringCriteria" to (question as? Question)?.scoringCriteria?.rawValue,
                "question" to question.description,
                "answer" to answer,
            )
        )
        val (_, response, fuelResult) = Fuel.post(url)
            .header("Content-Type" to "application/json")
            .body(body)
            .awaitStringResponseResult()
        val (text, error) = fuelResult
        // Fuel reports a connection failure with status -1 and no body.
        if (response.statusCode < 0) throw ErrorType.NetworkError
        // A non-200 reply, or a 200 without body, is a scoring error: code and message come from
        // the error JSON when it parses, else code 0 and "HTTP <status>".
        if (response.statusCode != 200 || text == null) {
            val bodyText = text ?: String(error?.errorData ?: ByteArray(0))
            val detail = runCatching { Gson().fromJson(bodyText, APIError::class.java)?.error }.getOrNull()
            throw ErrorType.ScoringError(
                ScoringErrorType.from(detail?.code ?: 0, detail?.message ?: "HTTP ${response.statusCode}")
            )
        }
        // A body Gson cannot parse, or one that parses to null, becomes Unknown.
        return runCatching { Gson().fromJson(text, APIResponse::class.java) }.getOrNull()
            ?: throw ErrorType.Unknown
    }

    /**
     * The last scoring for an inquiry mail: the answer, the judge and scores, or the error.
     */
    override fun makeInquiryString(): String {
        // Lines are joined with newlines; judge and scores appear only after a successful scoring.
        val lines = mutableListOf("解答: $lastAnswer")
        result?.let { result ->
            lines.add("評価: ${result.judge}")
            lines.add("得点: $totalScore")
            result.scores.forEach { lines.add("${it.title}: ${it.score}/${it.total}") }
        }
        if (lastError.isNotEmpty()) lines.add("エラー: $lastError")
        return lines.joinToString("\n")
    }
}
