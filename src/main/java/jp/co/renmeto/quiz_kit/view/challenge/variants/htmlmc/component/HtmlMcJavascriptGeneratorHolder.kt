/*
 * Supplies the page script and the answer parsing for shiwake and tenki questions. The script's
 * collectUserInputs returns an object whose type field tells parseChoices which shape to read:
 * kariItems and kashiItems lists for shiwake, or an items list holding every select's value for
 * tenki. radioButtonSelected forwards choice clicks to the appHandler interface that QuestionView
 * registers.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component

import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.ShikakuBokiShiwakeQuestionUserAnswer
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.view.challenge.variants.shikaku.component.ShikakuBokiShiwakeDescriptionView

import org.json.JSONObject

class HtmlMcJavascriptGeneratorHolder : HtmlMcQuestionData {
    companion object {
        @JvmStatic
        val instance = HtmlMcJavascriptGeneratorHolder()
    }

    /**
     * ユーザの入力を集めるJavaScriptを返す。
     *
     * @return JavaScriptのコード
     */
    override fun getQuestionHtml(): String {
        // A page counts as shiwake when at least one element has class shiwakeboki_shiwake;
        // otherwise every select on the page is read in document order. getShiwakeItems, called
        // for rows 1 to 4, is not defined in this string.
        return ShikakuBokiShiwakeDescriptionView.getQuestionHtml() +
    """
        function getShiwakeTenkiItems() {
            return Array.from(document.getElementsByTagName("select")).map((x) => x.value);
        }
        function isShiwakeQuestion() {
            return document.getElementsByClassName("shiwakeboki_shiwake").length >= 1;
        }
        function collectUserInputs() {
            // 仕訳問題の場合
            if(isShiwakeQuestion()) {
                const rows = [1,2,3,4];
                return {type:"shiwake", kariItems:getShiwakeItems(rows, "kari"), kashiItems:getShiwakeItems(rows, "kashi")};
            }
            // 転記問題の場合
            else {
                return {type:"tenki", items:getShiwakeTenkiItems()};
            }
        }
        function radioButtonSelected(radioButton) {
            appHandler.radioButtonSelected();
        }
    """
    }
    /**
     * 仕訳問題データからユーザの回答を解析する。
     *
     * @param questions ユーザが回答する問題のリスト（仕訳問題なので一つだけ）
     * @param collectedJsonString ユーザの回答のJSON表現
     * @return ユーザの回答のリスト（仕訳問題なので一つだけ）
     */
    override fun parseChoices(questions: List<Question>, collectedJsonString: String): List<UserAnswer> {
        // More or fewer than one question throws IllegalArgumentException before any JSON is read.
        require(questions.size == 1) { "question count must be 1, was ${questions.size}"}
        val question = questions.first()
        val userInput = JSONObject(collectedJsonString)
        // Any type other than shiwake falls to the tenki branch; a missing type key throws
        // JSONException.
        val userAnswer = if (userInput.getString("type") == "shiwake") {
            val kariItems = userInput.getJSONArray("kariItems")
            val kashiItems = userInput.getJSONArray("kashiItems")
            // Each array is copied element by element and sized to its own JSON array, so the kari
            // and kashi lengths may differ.
            val kariStringValues = Array<String>(kariItems.length()) {""}
            for (i in 0 until kariStringValues.size) {
                kariStringValues[i] = kariItems.getString(i)
            }
            val kashiStringValues = Array<String>(kashiItems.length()) {""}
            for (i in 0 until kashiStringValues.size) {
                kashiStringValues[i] = kashiItems.getString(i)
            }
            ShikakuBokiShiwakeQuestionUserAnswer.createShiwakeBokiShiwakeQuestionUserAnswer(question, kariStringValues, kashiStringValues)
        }
        else {
            // Example: {"type":"tenki","items":["a","b"]} gives the array [a, b] for the single
            // answer.
            val items = userInput.getJSONArray("items")
            val itemStringValues = Array<String>(items.length()) {""}
            for (i in 0 until itemStringValues.size) {
                itemStringValues[i] = items.getString(i)
            }
            ShikakuBokiShiwakeQuestionUserAnswer.makeShikakuBokiTenkiQuestionUserAnswer(question, itemStringValues)
        }

        return listOf(userAnswer)
    }

    /**
     * 解答のHTMLの追加部分を返す。
     */
    override fun getAnswerHtml(): String {
        // An attribute fragment, so each choice element that carries it calls radioButtonSelected
        // when clicked.
        return "onclick='radioButtonSelected(this);'"
    }
}
