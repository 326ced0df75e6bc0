/*
 * Builds the answer line of a question result as styled text. The question description is split
 * around description2; the parts before and after it are shrunk to 80% size, and the answer goes
 * inside full-width parentheses right after description2. A correct answer is colored and gets the
 * maru image. Any other answer kind shows the answer uncolored, then the user's input colored, and
 * gets the batsu image. The explanation goes into a separate TextView; the base AnswerContentView
 * is given no web view.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.ViewGroup
import android.widget.TextView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.view.challenge.base.component.AnswerContentView
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.QuestionResultGenerator

class AnswerDescriptionViewHolder(view: ViewGroup, answerId: Int, textId: Int, symbolImageId: Int, questionResultContentGenerator: QuestionResultGenerator) : AnswerContentView(view = view, answerContainerId = answerId, textViewId = textId, webViewId = null, imageViewId = symbolImageId, questionResultContentGenerator = questionResultContentGenerator) {
    private val descriptionView: TextView = view.findViewById(R.id.qk_challenge_answer_description)

    override fun bindChallenge(challenge: Challenge, userAnswer: UserAnswer) {

        // description2 marks the spot inside description that is shown with the answer
        val exs = userAnswer.question.description.split(userAnswer.question.description2)
        val d1 = exs[0]
        val d2 = userAnswer.question.description2
        val d3 = exs[1]
        val ss = SpannableStringBuilder()
        var pos: Int

        // pos is taken before each append, so each span covers exactly the appended text: with d1
        // = "abc", the 0.8 size span runs from 0 to 3.
        pos = ss.length
        ss.append(d1)
        ss.setSpan(RelativeSizeSpan(0.8f), pos, pos + d1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        ss.append(d2)

        ss.append("（")

        when (userAnswer.answerKind) {
            AnswerKind.MARU -> {
                imageView.setImageResource(R.drawable.qk_challenge_result_answer_maru)

                pos = ss.length
                ss.append(userAnswer.question.answer)
                // Only the correct answer is colored here; it sits between the parentheses, e.g.
                // from 6 to 7 for a one-character answer when d1 and d2 total five characters.
                ss.setSpan(ForegroundColorSpan(MARU_COLOR), pos, pos + userAnswer.question.answer.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                ss.append("）")
            }
            else -> {
                imageView.setImageResource(R.drawable.qk_challenge_result_answer_batsu)

                // With the same lengths, the answer takes 6 and "）" takes 7, so pos becomes 8 and
                // the user's input is colored from 8; the trailing space keeps it apart from d3.
                ss.append(userAnswer.question.answer)
                ss.append("）")

                pos = ss.length
                ss.append(userAnswer.userInput)
                ss.setSpan(ForegroundColorSpan(BATSU_COLOR), pos, pos + userAnswer.userInput.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                ss.append(" ")
            }
        }
        pos = ss.length
        ss.append(d3)
        ss.setSpan(RelativeSizeSpan(0.8f), pos, pos + d3.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        textView.text = ss

        descriptionView.text = userAnswer.question.answerExplanation
    }

    companion object {
        /**
         * Parsed once per class load and shared by every holder; MARU_COLOR marks a correct answer
         * and BATSU_COLOR the user's wrong input.
         */
        private val MARU_COLOR = Color.parseColor("#bb101b")
        private val BATSU_COLOR = Color.parseColor("#2286ca")
    }
}
