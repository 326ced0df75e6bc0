/*
 * Wraps RadioUserAnswersMaker. The question script adds a radioButtonSelected function that
 * forwards each click to appHandler, choice markup gets an onclick that calls it, and parsing is
 * delegated unchanged.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component

import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer

class RadioButtonUserAnswersMaker : HtmlMcQuestionData {
    companion object {
        @JvmStatic
        val instance = RadioButtonUserAnswersMaker()
    }

    override fun getQuestionHtml(): String {
        // The shared collectUserInputs script comes first, so both functions are defined in one
        // page script.
        return RadioUserAnswersMaker.instance.getQuestionHtml() +
        """function radioButtonSelected(radioButton) {
  appHandler.radioButtonSelected();
}
"""
    }

    override fun getAnswerHtml(): String {
        return "onclick='radioButtonSelected(this);'"
    }

    /**
     * @param questions ユーザが解答する問題のリスト
     * @param collectedJsonString  ユーザの回答のJSON表現
     * @return ユーザの回答のリスト
     */
    override fun parseChoices(questions: List<Question>, collectedJsonString: String): List<UserAnswer> {
        return RadioUserAnswersMaker.instance.parseChoices(questions, collectedJsonString)
    }
}
