package latex

import android.content.Context
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.model.usecase.StringsUseCase
import jp.co.renmeto.quiz_kit.model.usecase.StringsUseCaseImpl
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.QuestionResultGenerator

class DefaultResultRenderer private constructor() : QuestionResultGenerator {

    companion object ResultRendererCompanion {
        @JvmField
        public var instance = DefaultResultRenderer()
    }

    private val stringsUseCase: StringsUseCase = StringsUseCaseImpl.shared
    private fun replaceDollarSigns(input: String): String {
        return input.replace("$\$", "$")
    }

    override fun getCorrectText(context: Context, userAnswer: UserAnswer): String {
        return userAnswer.question.answerExplanation
    }

    override fun shouldShowCorrect(context: Context, userAnswer: UserAnswer): Boolean {
        return true
    }

    override fun getAnswerText(context: Context, userAnswer: UserAnswer): String {
        return ""
    }

    override fun shouldShowUserAnswer(context: Context, userAnswer: UserAnswer) : Boolean {
        return true
    }

    override fun getUserText(context: Context, userAnswer: UserAnswer): String? {
        return replaceDollarSigns(userAnswer.question.answer)
    }

    override fun getExpectedText(context: Context, userAnswer: UserAnswer): String? {
        return "${context.getString(R.string.qk_question_result_content_description)}${userAnswer.question.descriptionAnswer}"
    }

    override fun getDescription22(context: Context, userAnswer: UserAnswer): String? {
        return replaceDollarSigns(userAnswer.userInput)
    }

    override fun hasSound(context: Context, userAnswer: UserAnswer): Boolean {
        return true
    }

    override fun hasExplanation(): Boolean {
        return false
    }

    override fun getResultText(context: Context, userAnswer: UserAnswer): String {
        val userInput = replaceDollarSigns(userAnswer.userInput)
        val correctAnswer = replaceDollarSigns(userAnswer.question.answer)
        val isUserInputEmpty =  userAnswer.userInput.isBlank()
        val isExplainEmpty =  userAnswer.question.answerExplanation.isBlank()

        val userAnswerText = if (!isUserInputEmpty) stringsUseCase.kaitouWith("$userInput<br />") else ""
        val correctAnswerText = stringsUseCase.seikaiWith(correctAnswer)
        val explanationText =  if (!isExplainEmpty) "<hr />${userAnswer.question.answerExplanation}" else ""


        return String.format("%s%s%s", userAnswerText, correctAnswerText, explanationText)
    }

    override fun isEffectVisible(): Boolean = true
    override fun isCancelable(): Boolean = true
    override fun getTitle(): String { return mathJaxHeader }
    override fun isMaru(): Boolean { return expanded }

    private var expanded = false
    private val mathJaxHeader: String = """
    <style>
    @font-face {
    font-family: "MathJax_Main-Regular";
      src: url('file:///android_asset/math_jax/fonts/HTML-CSS/TeX/otf/MathJax_Main-Regular.otf') format('opentype');
    }
    div.math_jax_font {
        font-family: MathJax_Main-Regular; sans-serif;
    }
    </style>
    <script type="text/x-mathjax-config">
    MathJax.Hub.Config({
        extensions: ["tex2jax.js"],
        messageStyle: "none",
        showMathMenu: false,
        displayAlign: "left",
        jax: ["input/TeX","output/HTML-CSS"],
        tex2jax: {inlineMath: [["$","$"],["\\(","\\)"]], preview: "none"},
        "HTML-CSS": {linebreaks:  {automatic: true}},
        TeX: {extensions: ["AMSmath.js","AMSsymbols.js"]}
    });
    </script>
    <script type="text/javascript" src="file:///android_asset/math_jax/MathJax.js"></script>"""

}
