/*
 * Keeps the button challenge setup from ButtonQuestionChallengeActivityBuilder and changes two
 * pieces: the question cell renderer, and the question content holder, which uses its own kanji
 * yomi content layout. Both factories build new objects on each call from the activity passed in.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import android.view.LayoutInflater
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionCellViewRenderer
import quiz.challenge.view.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.base.component.FlagComponent
import jp.co.renmeto.quiz_kit.view.challenge.base.component.button.QuestionIndexComponent

class ButtonKanjiYomiQuestionChallengeActivityBuilder : ButtonQuestionChallengeActivityBuilder() {
    override fun buildQuestionCellViewRenderer(challengeActivity: ChallengeActivity): FlagComponent {
        // The inflater comes from the activity, so cells are inflated with the activity's context
        // and theme.
        val inflater = LayoutInflater.from(challengeActivity)
        return QuestionCellViewRenderer(inflater)
    }

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return QuestionIndexComponent(
            challengeActivity,
            R.layout.qk_challenge_kanji_yomi_button_question_content,
            R.id.qk_challenge_question_description
        )
    }
}
