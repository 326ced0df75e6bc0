/*
 * Extends the split daimon HTML MC builder with its own content holder and result generator. The
 * holder passes true to DaimonHTMLMCQuestionContentViewHolder. When its question view is a split
 * description view, the holder hands that view the shared HtmlMcJavascriptGeneratorHolder. Results
 * are formatted by ShikakuBokiShiwakeAnswerFormatter.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.QuestionResultGenerator
import jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component.DaimonHTMLMCQuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component.DaimonHTMLMCSplitQuestionDescriptionView
import jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component.HtmlMcJavascriptGeneratorHolder
import jp.co.renmeto.quiz_kit.view.challenge.variants.shikaku.component.ShikakuBokiShiwakeAnswerFormatter
import quiz.challenge.view.QuestionContentViewHolder

class DaimonShiwakeBokiQuestionChallengeActivityBuilder : DaimonHTMLMCSplitQuestionChallengeActivityBuilder() {

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {

        val holder: QuestionContentViewHolder = DaimonHTMLMCQuestionContentViewHolder(challengeActivity, true)
        val questionView = holder.questionView
        // Any other question view type is returned untouched, with no javascript generator set.
        if (questionView is DaimonHTMLMCSplitQuestionDescriptionView) {
            val questionDescriptionView = questionView
            questionDescriptionView.setJavascriptGeneratorToQuestionsView(
                HtmlMcJavascriptGeneratorHolder.instance
            )
        }
        return holder
    }

    /**
     * The default builder's beforeBuild calls this method and stores the result as
     * questionResultContentGenerator.
     */
    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultGenerator {
        return ShikakuBokiShiwakeAnswerFormatter()
    }
}
