/*
 * A Shuriken builder that supplies its own question view and description string on top of the
 * default builder.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import app.challenge.html.ShurikenQuestionContentViewHolder
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import quiz.challenge.view.QuestionContentViewHolder

open class ShurikenQuestionChallengeActivityBuilder : DefaultChallengeActivityBuilder() {

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        // Gives the view its layout and the id of the description view inside that layout, so the
        // two resources must match.
        return ShurikenQuestionContentViewHolder(challengeActivity, R.layout.qk_challenge_shuriken_question_content, R.id.qk_challenge_question_description)
    }

    override val challengeDescriptionResID: Int get() {
        return R.string.qk_challenge_description_shuriken
    }
}
