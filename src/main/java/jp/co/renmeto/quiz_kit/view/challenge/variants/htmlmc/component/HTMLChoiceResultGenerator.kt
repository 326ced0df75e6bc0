/*
 * Builds the result text for an HTML multiple-choice answer from the generator's result text,
 * adding the challenge's description view only when setWithDescription(true) has been called.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component

import android.content.Context
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.QuestionResultGenerator

class HTMLChoiceResultGenerator(questionContentGenerator: QuestionResultGenerator, answerView: AnswerView)
    : HtmlMcResultPresenter(questionContentGenerator, answerView)
{
    /**
     * Off by default and read on every buildContent call, so a change affects only results built
     * after it.
     */
    private var withDescription = false

    override fun buildContent(context: Context, contentGenerator: QuestionResultGenerator,
                              challenge: Challenge, userAnswer: UserAnswer): String
    {
        // With the flag off, the result is only getResultText; with it on, the description HTML
        // follows directly, with no separator added here.
        return contentGenerator.getResultText(context, userAnswer) +
                if (withDescription) HTMLQuestionDescriptionView.buildDescription(context, challenge) else ""
    }

    fun setWithDescription(value: Boolean)
    {
        withDescription = value
    }
}
