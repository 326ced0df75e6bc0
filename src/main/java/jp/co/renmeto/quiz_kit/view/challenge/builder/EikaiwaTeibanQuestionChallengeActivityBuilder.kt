/*
 * Builds the card-drill challenge for Eikaiwa questions, replacing the result generator, the
 * question description view and the effect view. The effect icon gets fixed flags instead of the
 * generator's flags and is switched to correct-answer mode. It is pinned as a small square in the
 * top-right corner. The sound player keeps the parent's setup except that
 * isPlayQuestionResultOnlyMaru is turned on.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.base.component.BaseQuestionView
import jp.co.renmeto.quiz_kit.view.challenge.base.component.ChallengeSoundComponent
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionComponent
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionResultIconView
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.QuestionResultGenerator
import eikaiwa.EikaiwaQuestionDescriptionView
import eikaiwa.EikaiwaQuestionResultContentGenerator

class EikaiwaTeibanQuestionChallengeActivityBuilder : CardDrillQuestionChallengeActivityBuilder() {

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultGenerator {

        return EikaiwaQuestionResultContentGenerator(
            challengeActivity.challengeResolver.challenge,
            bookmarksEnabled(challengeActivity)
        )
    }

    override fun buildQuestionResultEffectViewHolder(challengeActivity: ChallengeActivity): QuestionComponent {
        // The flags are fixed, in the argument order the default builder uses: show-only-maru
        // false, effect visible true and cancelable false.
        val effectView = QuestionResultIconView(challengeActivity, false, true, false)
        effectView.setCorrectAnswerMode(true)
        val view: View = effectView.getResultIcon()
        val size: Int = challengeActivity.getResources().getDimensionPixelSize(R.dimen.qk_button_size_s)
        val padding: Int = challengeActivity.getResources().getDimensionPixelSize(R.dimen.qk_padding_s)
        // Makes a square of qk_button_size_s pixels with qk_padding_s margins on the top and right
        // only. RelativeLayout params take effect only while the icon's parent is a
        // RelativeLayout.
        val params = RelativeLayout.LayoutParams(size, size)
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        params.setMargins(0, padding, padding, 0)
        view.setLayoutParams(params)
        return effectView
    }

    /**
     * Returning false here also changes the second argument of the default builder's
     * ChallengeSoundComponent wherever that method is inherited.
     */
    override val isQuestionEffectViewShowOnlyMaru: Boolean
        get() = false

    /**
     * Keeps the parent's player and sets only isPlayQuestionResultOnlyMaru.
     */
    override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeSoundComponent {
        val musicPlayer = super.buildChallengeMusicPlayer(challengeActivity)
        musicPlayer.isPlayQuestionResultOnlyMaru = true
        return musicPlayer
    }

    override fun createQuestionDescriptionView(context: Context): BaseQuestionView {
        return EikaiwaQuestionDescriptionView(context)
    }
}
