/*
 * Builds the HTML result text for a multiple-choice question and answers the fixed yes/no queries
 * of QuestionResultGenerator. getUserText marks each choice row with one of three result classes.
 * getResultText joins that block with the question's descriptionAnswer and answerExplanation, in
 * that order.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component

import android.content.Context
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.QuestionResultGenerator
import java.util.Locale

class HtmlMcContentGenerator : QuestionResultGenerator {

    /**
     * Each flag returns a fixed private value declared below: the title is empty, hasExplanation
     * is false and the other three are true.
     */
    override fun getTitle() = emptyPlaceholder
    override fun hasExplanation() = showsHint
    override fun isMaru() = showsExplanation
    override fun isCancelable() = showsUserAnswer
    override fun isEffectVisible() = showsCorrectAnswer
    override fun shouldShowUserAnswer(context: Context, userAnswer: UserAnswer) = false
    override fun shouldShowCorrect(context: Context, userAnswer: UserAnswer) = false
    /**
     * Each choice gets a class by answer kind and user input. For example, choices [A, B, C],
     * answerKinds [other, MARU, other] and input "A" give A batsu, B maru and C none.
     */
    override fun getUserText(context: Context, userAnswer: UserAnswer): String {
        val challenge = userAnswer.question

        return buildString {
            append("""<div class="qk_answer_user_choices">""")
            for (index in challenge.choices.indices) {
                // answerKinds is read by the same index as choices, so it needs at least as many
                // entries or this throws. choiceAnswers may be shorter, because getOrElse falls
                // back to the choice text.
                val choiceResult = when (challenge.answerKinds[index]) {
                    AnswerKind.MARU -> "qk_answer_maru"
                    else -> if (userAnswer.userInput == challenge.choices[index]) {
                        "qk_answer_batsu"
                    } else {
                        "qk_answer_none"
                    }
                }
                append("""<div class="qk_answer_user_choice">""")
                append(String.format(Locale.JAPAN, """
                    <div class="qk_answer_image %s android"></div>
                    """.trimIndent(), choiceResult))
                // A non-blank choice answer replaces the plain choice text
                val choiceAnswer = challenge.choiceAnswers.getOrElse(index) { "" }
                val choiceText = choiceAnswer.ifBlank { challenge.choices[index] }
                // choiceText is inserted without escaping, so any markup in a choice answer is
                // rendered as HTML.
                append(String.format("""<div class="qk_text %s">%s</div>""", choiceResult, choiceText))
                append("</div>")
            }
            append("</div>")
        }
    }

    /**
     * hintDescription is returned here, but getResultText does not include it.
     */
    override fun getAnswerText(context: Context, userAnswer: UserAnswer): String {
        val challenge = userAnswer.question
        return challenge.hintDescription
    }

    override fun getExpectedText(context: Context, userAnswer: UserAnswer): String {
        val challenge = userAnswer.question
        return challenge.descriptionAnswer
    }

    override fun getCorrectText(context: Context, userAnswer: UserAnswer): String {
        val challenge = userAnswer.question
        return challenge.answerExplanation
    }

    override fun getDescription22(context: Context, userAnswer: UserAnswer) =""

    override fun hasSound(context: Context, userAnswer: UserAnswer) = false

    /**
     * These fields are declared after the overrides that read them, but they are only read through
     * function calls after construction, so every value is already set.
     */
    private val emptyPlaceholder = ""
    private val showsExplanation = true
    private val showsCorrectAnswer = true
    private val showsUserAnswer = true
    private var showsHint = false

    /**
     * The order is user choices, then descriptionAnswer, then answerExplanation.
     */
    override fun getResultText(context: Context, userAnswer: UserAnswer): String =
        getUserText(context, userAnswer) + getExpectedText(context, userAnswer) + getCorrectText(context, userAnswer)
}
