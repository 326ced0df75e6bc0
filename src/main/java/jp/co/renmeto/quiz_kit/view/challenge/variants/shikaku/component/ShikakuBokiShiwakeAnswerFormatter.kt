/*
 * Builds the result HTML of a bookkeeping journal-entry question from the answer object's
 * ready-made HTML tables: first the user's table, then the correct table, then the correct-answer
 * text. Answers of any other type fall back to the inherited output.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.shikaku.component

import android.content.Context
import jp.co.renmeto.quiz_kit.model.question.ShikakuBokiShiwakeQuestionUserAnswer
import jp.co.renmeto.quiz_kit.model.question.UserAnswer

/**
 * 簿記の仕訳・転記の問題の結果。あなたの仕訳の表（誤りを色付け）と正しい仕訳の表を並べ、解説を添える。
 */
class ShikakuBokiShiwakeAnswerFormatter : ShikakuBokiShiwakeResultFormatter() {

    override fun getUserText(context: Context, userAnswer: UserAnswer): String {
        // Any other answer type gets the delegated HTML multiple-choice text.
        val shiwakeAnswer = userAnswer as? ShikakuBokiShiwakeQuestionUserAnswer
            ?: return super.getUserText(context, userAnswer)
        return "<div class=\"qk_answer_user_input\">${shiwakeAnswer.htmlTableUserInput}</div>"
    }

    override fun getExpectedText(context: Context, userAnswer: UserAnswer): String {
        val shiwakeAnswer = userAnswer as? ShikakuBokiShiwakeQuestionUserAnswer
            ?: return super.getExpectedText(context, userAnswer)
        return "<div class=\"qk_answer_answer\">${shiwakeAnswer.htmlTableAnswer}</div>"
    }

    /**
     * The user's table comes first, the correct table second, and getCorrectText from the delegate
     * last.
     */
    override fun getResultText(context: Context, userAnswer: UserAnswer): String =
        getUserText(context, userAnswer) + getExpectedText(context, userAnswer) + getCorrectText(context, userAnswer)
}
