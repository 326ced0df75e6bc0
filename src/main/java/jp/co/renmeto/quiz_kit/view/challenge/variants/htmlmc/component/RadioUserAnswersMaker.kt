package jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component

import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer

import org.json.JSONObject

class RadioUserAnswersMaker : HtmlMcQuestionData {
    companion object {
        @JvmStatic
        val instance = RadioUserAnswersMaker()
    }

    /**
     * Builds a map from each qk_question's input name to its checked value, or "" when nothing is
     * checked. question_id ends as the last input's name, and questions with no inputs are left
     * out of the map.
     */
    override fun getQuestionHtml(): String {
        return """function collectUserInputs() {
  var user_inputs = {};
  var questions = document.getElementsByClassName("qk_question");
  for( var i = 0 ; i < questions.length; i ++) {
    var radio_buttons = questions[i].getElementsByTagName("input");
    var user_input = "";
    var question_id = null;
    for( var j = 0; j < radio_buttons.length; j ++) {
      question_id = radio_buttons[j].name;
      if(radio_buttons[j].checked) {
        user_input = radio_buttons[j].value;
        break;
      }
    }
    if(question_id != null) {
      user_inputs[question_id] = user_input;
    }
  }
 return user_inputs;
}
"""
    }

    override fun getAnswerHtml(): String {
        return ""
    }

    override fun parseChoices(questions: List<Question>, collectedJsonString: String): List<UserAnswer> {
        val userAnswers = mutableListOf<UserAnswer>()
        for(question in questions) {
            // Read the value of the question whose name is the question id
            val value = JSONObject(collectedJsonString).getString(question.id)
            // Convert the value to an index and find the corresponding answer kind and user answer
            var answerKind: AnswerKind? = AnswerKind.TIMEOVER
            var userAnswer: String? = ""
            // A blank value means no choice was selected, so the answer kind stays TIMEOVER.
            if(value.isNotBlank()) {
                // A non-numeric value becomes -1, which fails the range check below, so the kind
                // stays TIMEOVER. For example, "2" with four answer kinds picks index 2.
                val index = value.toIntOrNull() ?: -1
                if (index in 0 until question.answerKinds.size) {
                    answerKind = question.answerKinds[index]
                    // choices is read at the same index as answerKinds, so it must have at least
                    // as many entries.
                    userAnswer = question.choices[index]
                }
            }
            // A null kind is recorded as BATSU and a null answer as "".
            userAnswers.add(UserAnswer(question, answerKind ?: AnswerKind.BATSU, userAnswer ?: ""))
        }

        return userAnswers
    }
}
