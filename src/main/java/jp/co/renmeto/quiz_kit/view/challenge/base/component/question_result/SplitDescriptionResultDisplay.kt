package jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result

import android.content.Context
import jp.co.renmeto.quiz_kit.model.question.UserAnswer

class SplitDescriptionResultDisplay : TrueFalseQuestionResult() {

    // Text from the "-----" separator on is wrapped in <pre>; the character just before it is dropped
    override  fun getExpectedText(context: Context,userAnswer: UserAnswer): String {
        val t = userAnswer.question.descriptionAnswer.indexOf("-----")
        if(t == -1){
            return userAnswer.question.descriptionAnswer
        }
        // For "ab\n-----x", t is 3, so mondai is "ab" and the result is "ab<pre>-----x</pre>".
        // When t is 0, nothing precedes the pre block.
        val mondai=if(t>0) userAnswer.question.descriptionAnswer.substring(0,t-1)  else ""
        return mondai + "<pre>" + userAnswer.question.descriptionAnswer.substring(t) + "</pre>"
    }
}
