/*
 * Debug feature driven by an optional asset, data_meta/longest_questions.json. enabled reports
 * whether that asset exists. loadLongestQuestions reads it as a JSON array of objects, each with a
 * name and a question_paths string array, and turns each object into a LongestQuestionsInfo.
 */
package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context
import util.AppFlags
import java.io.BufferedReader
import java.io.InputStreamReader
import org.json.JSONArray
import org.json.JSONException
import ta.AppLogger

/**
 * feature for debugour longest questions
 */
object DebugLongestQuestionsFeature {
    /**
     * Enable debugour longest questions
     *
     * @param context Activity or Application Context
     * @return result of debugour longest questions enabled
     */
    fun enabled(context: Context): Boolean {
        // Only the file's presence is checked here; its JSON is not validated until it is loaded.
        return AppFlags.shared.assetExists(
            context,
            "data_meta",
            "longest_questions.json",
        )
    }

    /**
     * Load longest questions
     *
     * @param context Activity or Application Context
     * @return result of longest questions
     */
    fun loadLongestQuestions(context: Context): List<LongestQuestionsInfo> {
        // Check enabled first: the asset is opened before the try block, so a missing file is not
        // handled by the JSON error handling below.
        val inputStream =
            context.resources.assets.open("data_meta/longest_questions.json")
        val reader = InputStreamReader(inputStream)
        val jsonString = BufferedReader(reader).readText()

        var longestQuestions = mutableListOf<LongestQuestionsInfo>()

        // JSONが間違えていたときのためにtry-catchをしている
        try {
            val jsonArray = JSONArray(jsonString)
            for (i in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(i)
                val name = jsonObject.getString("name")
                // getJSONArray throws if question_paths is missing or is not an array, which ends
                // the whole loop and not just this entry.
                val jsonQuestionPaths = jsonObject.getJSONArray("question_paths")
                val questionPaths = mutableListOf<String>()
                for (j in 0 until jsonQuestionPaths.length()) {
                    val questionPath = jsonQuestionPaths.getString(j)
                    questionPaths.add(questionPath)
                }
                longestQuestions.add(LongestQuestionsInfo(name, questionPaths))
            }
        } catch (e: JSONException) {
            // Entries added before the error are kept. For example, if the second object lacks
            // "name", the returned list holds only the first entry.
            AppLogger.logWarning(
                context,
                "longest_questions.json has wrong data(%s)",
                e.localizedMessage ?: ""
            )
            e.printStackTrace()
        }

        return longestQuestions
    }
}
