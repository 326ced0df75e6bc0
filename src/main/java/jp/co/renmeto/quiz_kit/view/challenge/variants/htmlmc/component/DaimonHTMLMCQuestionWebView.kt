/*
 * Renders a set of sub-questions as HTML radio groups in a web view and reads the selections back.
 * prepare loads the page holding the collection script once. showQuestions stores the questions,
 * makes sure that page is loaded, and then loads the HTML of every sub-question. getUserAnswers
 * runs collectUserInputs in the page and passes the JSON to the HtmlMcQuestionData, which maps it
 * back onto the stored questions, so the stored list must match what is shown.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component

import android.content.Context
import android.util.AttributeSet
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import org.json.JSONTokener
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 大問（複数の小問）を HTML で表示し、各小問の選択肢をラジオボタンで選ばせる WebView。
 * 選ばれた値は頁のスクリプト（[HtmlMcQuestionData.getQuestionHtml]）で集め、
 * [HtmlMcQuestionData.parseChoices] で回答にする。
 */
open class DaimonHTMLMCQuestionWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    private val userAnswersMaker: HtmlMcQuestionData = RadioUserAnswersMaker.instance
) : AnswerView(context, attrs, defStyle) {

    private var questions: List<Question> = emptyList()

    /** 小問の前に問題文（description）を出すかどうか */
    private var hasDescription = true

    /**
     * Guards prepare so the script page is loaded only once, however often questions are shown.
     */
    private var prepared = false

    fun setHasDescription(hasDescription: Boolean) {
        this.hasDescription = hasDescription
    }

    /** 回答を集めるスクリプトを入れた頁を読み込む（一度だけ） */
    fun prepare() {
        if (prepared) return
        prepared = true
        loadPage("<script type='text/javascript'>${userAnswersMaker.getQuestionHtml()}</script>", "")
    }

    fun setQuestions(questions: List<Question>) {
        showQuestions(questions)
    }

    fun showQuestions(questions: List<Question>) {
        this.questions = questions
        prepare()
        loadContent(questions.joinToString("") { buildQuestionHtml(it) }, "")
    }

    private fun buildQuestionHtml(question: Question): String {
        val type = question.quizCategory.questionType.romajiLowerValue
        val attributes = userAnswersMaker.getAnswerHtml()
        return buildString {
            append("<div class=\"qk_question qk_question_type_$type\">")
            // 仕訳の問題は入力（select）が問題文の表にあり、回答を集めるスクリプトはこの頁で動くので、頁に問題文を出す
            if (hasDescription || userAnswersMaker is HtmlMcJavascriptGeneratorHolder) {
                // select を選んだときも appHandler に伝わるよう、回答の属性を付ける
                append("<div class=\"qk_question_description\">${question.description.replace("<select", "<select $attributes")}</div>")
            }
            if (question.description2.isNotBlank()) {
                append("<div class=\"qk_question_description2\">${question.description2}</div>")
            }
            append("<div class=\"qk_question_choices\">")
            question.choices.forEachIndexed { index, choice ->
                append("<label class=\"qk_question_choice\"><input type=\"radio\" name=\"${question.id}\" value=\"$index\" $attributes>$choice</label><br>")
            }
            append("</div></div>")
        }
    }

    /** 表示中の小問すべての回答 */
    suspend fun collectUserAnswers(): Result<List<UserAnswer>> = getUserAnswers()

    /**
     * Suspends until the JavaScript callback fires. Any cast or parse error is caught into a
     * failed Result instead of being thrown.
     */
    suspend fun getUserAnswers(): Result<List<UserAnswer>> = suspendCoroutine { continuation ->
        evaluateJavascript("JSON.stringify(collectUserInputs())") { value ->
            continuation.resume(runCatching {
                // 結果は JSON の文字列として返るので、一度ほどいてから解析する
                val json = JSONTokener(value).nextValue() as String
                // Parses against the questions from the last showQuestions call.
                userAnswersMaker.parseChoices(questions, json)
            })
        }
    }
}
