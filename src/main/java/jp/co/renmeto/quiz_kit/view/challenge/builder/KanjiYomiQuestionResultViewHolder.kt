/*
 * Supplies the result screen's answer area for kanji reading questions. The base
 * QuestionResultView calls createAnswerViewHolder, which inflates the manual-answer layout and
 * wires its view ids into an AnswerDescriptionViewHolder. The base class's contentGenerator is
 * passed on so answers render through it.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.base.component.ChallengeComponent
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionComponent
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.QuestionResultGenerator
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.QuestionResultView

class KanjiYomiQuestionResultViewHolder(challengeActivity: ChallengeActivity, questionResultContentGenerator: QuestionResultGenerator, questionResultEffectViewHolder: QuestionComponent) : QuestionResultView(challengeActivity = challengeActivity, questionResultContentGenerator = questionResultContentGenerator, questionResultEffectViewHolder = questionResultEffectViewHolder) {

    override fun createAnswerViewHolder(context: Context, parent: ViewGroup): ChallengeComponent {
        // inflate with a non-null parent attaches the layout to parent and returns parent, so
        // answersView is the parent itself, not the inflated child.
        val answersView = (LayoutInflater.from(context).inflate(R.layout.qk_challenge_kanji_yomi_manual_answer, parent) as ViewGroup)

        val holder = AnswerDescriptionViewHolder(
            view = answersView,
            answerId = R.id.qk_challenge_answer,
            textId = R.id.qk_challenge_answer_text,
            symbolImageId = R.id.qk_challenge_answer_image,
            questionResultContentGenerator = contentGenerator)
        // Passes 0.5f to setImageWeight of AnswerContentView before the holder is returned.
        holder.setImageWeight(0.5f)

        return holder
    }

}
