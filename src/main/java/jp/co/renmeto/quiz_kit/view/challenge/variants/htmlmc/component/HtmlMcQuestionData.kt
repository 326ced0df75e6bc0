/*
 * Supplies the answer-collecting page script, the attributes put on each input, and the parsing of
 * the collected JSON into user answers.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component

import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import org.json.JSONException

interface HtmlMcQuestionData {

    fun getQuestionHtml(): String

    fun getAnswerHtml(): String

    @Throws(JSONException::class)
    fun parseChoices(questions: List<Question>, collectedJsonString: String): List<UserAnswer>
}
