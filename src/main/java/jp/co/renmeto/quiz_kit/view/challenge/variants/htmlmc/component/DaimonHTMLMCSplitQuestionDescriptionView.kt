/*
 * Splits a large question into a description pane on top, a DaimonHTMLMCSplitQuestionsView that
 * pages through the sub-questions, and a done button below. Each challenge update reloads the
 * description from the first question, hands the challenge to the questions view and hides the
 * button again. The questions view calls back to show the button once everything is answered, and
 * to resize itself when its height changes. The answers come straight from the questions view.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer

/**
 * 大問を分割して出す問題説明ビュー。上に大問の問題文、下に小問を一つずつめくる頁、その下に
 * 回答ボタンを並べる。小問に全部答えると回答ボタンを出す。
 */
class DaimonHTMLMCSplitQuestionDescriptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : DaimonHTMLMCQuestionDescriptionView(context, attrs, defStyle), DaimonHTMLMCSplitQuestionsView.QuestionsHandler {

    private val questionsView = DaimonHTMLMCSplitQuestionsView(context, null, 0, RadioButtonUserAnswersMaker.instance, this)

    private var doneButton: Button? = null

    init {
        orientation = VERTICAL
        // Zero height with weight 1 lets the description take whatever space the questions view
        // and the button leave.
        descriptionView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f)
        addView(questionsView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
    }

    /** 小問に答え終わったら押す回答ボタンを、小問の下に置く */
    fun setDoneButton(button: Button) {
        // Removes any earlier button, so repeated calls keep a single done button at the bottom.
        doneButton?.let { removeView(it) }
        doneButton = button
        button.visibility = INVISIBLE
        addView(button, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
    }

    /** 小問の回答を集めるスクリプトを差し替える（仕訳問題など） */
    fun setJavascriptGeneratorToQuestionsView(javascriptGenerator: HtmlMcQuestionData) {
        questionsView.javascriptGenerator = javascriptGenerator
    }

    override fun onChallengeUpdate(challenge: Challenge) {
        // 大問の問題文は最初の小問のものを出し、小問は頁に分ける（仕訳の問題は頁が問題文の表を出すので、ここには出さない）
        val questions = challenge.collectAllQuestions()
        descriptionView.prepare()
        // The content is empty when there are no questions or when the generator is an
        // HtmlMcJavascriptGeneratorHolder.
        descriptionView.loadContent(questions.firstOrNull()?.takeIf { questionsView.javascriptGenerator !is HtmlMcJavascriptGeneratorHolder }?.let { buildDescriptionHtml(it) } ?: "", "")
        questionsView.loadChallenge(challenge)
        doneButton?.visibility = INVISIBLE
    }

    private fun buildDescriptionHtml(question: Question): String {
        val type = question.quizCategory.questionType.romajiLowerValue
        return "<div class=\"qk_question_content qk_question_type_$type\"><div class=\"qk_question_description\">${question.description}</div></div>"
    }

    override suspend fun collectUserAnswers(): Result<List<UserAnswer>> {
        return questionsView.collectUserAnswers()
    }

    override fun onAllAnswered(view: DaimonHTMLMCSplitQuestionsView) {
        // Posted so the change runs later on the UI thread's queue, whichever thread the callback
        // comes from.
        post { doneButton?.visibility = VISIBLE }
    }

    override fun onHeightChanged(view: DaimonHTMLMCSplitQuestionsView, height: Int) {
        // Uses the same posting for the height change. The layout params are reassigned so that
        // the new height takes effect on the next layout.
        post {
            val params = questionsView.layoutParams
            params.height = height
            questionsView.layoutParams = params
        }
    }
}
