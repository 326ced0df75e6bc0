/*
 * Builds the card drill challenge. It uses an answer bar button backed by a timeout item, a card
 * content holder that wraps a description view, a hinted result generator bound to the current
 * challenge, and a small result icon pinned to the top right. The sound component is the default
 * one with result sound limited to Maru. Subclasses can change the description view by overriding
 * createQuestionDescriptionView, which is called each time the content holder is built.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import android.content.Context
import android.widget.RelativeLayout
import carddrill.CardDrillQuestionContentViewHolder
import carddrill.QuestionDescriptionView
import quiz.challenge.view.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.base.component.BaseMenuItem
import jp.co.renmeto.quiz_kit.view.challenge.base.component.BaseQuestionView
import jp.co.renmeto.quiz_kit.view.challenge.base.component.ChallengeSoundComponent
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionComponent
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionResultIconView
import jp.co.renmeto.quiz_kit.view.challenge.base.component.TimeoutButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.HintedResultDisplay
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.QuestionResultGenerator

/**
 *  カードドリルの基本組み立て
 */
open class CardDrillQuestionChallengeActivityBuilder : DefaultChallengeActivityBuilder() {
    override val isQuestionEffectViewShowOnlyMaru: Boolean = false

    override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeSoundComponent {
        return super.buildChallengeMusicPlayer(challengeActivity).apply {
            isPlayQuestionResultOnlyMaru = true
        }
    }

    override fun buildQuestionBarButtonItem(challengeActivity: ChallengeActivity): BaseMenuItem {
        return TimeoutButtonItem(R.string.qk_answer, true)
    }

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return CardDrillQuestionContentViewHolder(
            challengeActivity, R.layout.qk_challenge_card_drill_question_content,
            createQuestionDescriptionView(challengeActivity), 0
        )
    }

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultGenerator {
        // The challenge is read from the activity's resolver, so the resolver must already hold it
        // when this runs; bookmarksEnabled is asked of this builder with the same activity.
        return HintedResultDisplay(
            challengeActivity.challengeResolver.challenge, bookmarksEnabled(challengeActivity)
        )
    }

    override fun buildQuestionResultEffectViewHolder(challengeActivity: ChallengeActivity): QuestionComponent {

        val resultIconView = QuestionResultIconView(challengeActivity, false, true, true)
        resultIconView.setCorrectAnswerMode(true)
        val view = resultIconView.getResultIcon()
        val size = challengeActivity.resources.getDimensionPixelSize(R.dimen.qk_button_size_s)

        val padding = challengeActivity.resources.getDimensionPixelSize(R.dimen.qk_padding_s)
        // The icon becomes a square of qk_button_size_s pixels, inset by qk_padding_s from the top
        // and right edges, so it sits in the top right corner of a RelativeLayout parent.
        val resizeParams = RelativeLayout.LayoutParams(size, size)
        resizeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        resizeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        resizeParams.setMargins(0, padding, padding, 0)

        // These params only apply once the icon view sits in a RelativeLayout, and the holder, not
        // the bare view, is returned.
        view.layoutParams = resizeParams
        return resultIconView

    }

    protected open fun createQuestionDescriptionView(context: Context): BaseQuestionView {
        return QuestionDescriptionView(context)
    }
}
