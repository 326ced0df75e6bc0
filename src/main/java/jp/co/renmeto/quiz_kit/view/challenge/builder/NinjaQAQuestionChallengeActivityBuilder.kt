/*
 * Configures NinjaQA challenges: its own music player, a certificate promoter, a plain timeout
 * button, and empty result content shown through an icon view. The question view is left to
 * subclasses. The private hasAd check drives two decisions, the post-ad result handler and whether
 * the result screen is shown. For any given state, both are therefore either on or off together.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import jp.co.renmeto.quiz_kit.model.style.NinjaQAChallengeMusicPlayer
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.base.component.BaseMenuItem
import jp.co.renmeto.quiz_kit.view.challenge.base.component.ChallengeSoundComponent
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionComponent
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.base.component.TimeoutButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionResultIconView
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.EmptyQuestionResult
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.QuestionResultGenerator
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.QuestionResultView
import promotion.result.CertificatePromoter
import promotion.result.ChallengeResultPromoter
import challenge.result.html.AdPostAdResultHandler
import challenge.result.html.PostAdResultHandler
import quiz.challenge.view.QuestionContentViewHolder

abstract class NinjaQAQuestionChallengeActivityBuilder : DefaultChallengeActivityBuilder() {
    /**
     * True only when all of these hold: the next-wall ad executor has an ad, the challenge has a
     * result, that result is clear, it is not the last challenge, and a new CertificatePromoter
     * cannot promote. For example, a cleared, non-last challenge with an ad ready and nothing to
     * certify gives true. A null result gives false.
     */
    private fun hasAd(challengeActivity: ChallengeActivity): Boolean {
        if (challengeActivity.nextWallAdExecutor.hasAd()) {
            val result = challengeActivity.challengeResolver.challenge.result
            if (result != null && result.isClear && !challengeActivity.challengeResolver.challenge.isLastChallenge && !CertificatePromoter().canPromote(
                    challengeActivity
                )
            ) {
                return true
            }
        }
        return false
    }

    override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeSoundComponent {
        return NinjaQAChallengeMusicPlayer()
    }

    override fun buildChallengeResultPromoter(challengeActivity: ChallengeActivity): ChallengeResultPromoter? {
        // A new promoter on each call; hasAd constructs its own separate CertificatePromoter for
        // its check.
        return CertificatePromoter()
    }

    override fun buildPostAdResultHandler(challengeActivity: ChallengeActivity): PostAdResultHandler? {
        // Null means no post-ad handler. An AdPostAdResultHandler is returned only under the same
        // rule that shouldShowResultScreen uses.
        return if (hasAd(challengeActivity)) AdPostAdResultHandler() else null
    }

    override fun buildQuestionBarButtonItem(challengeActivity: ChallengeActivity): BaseMenuItem {
        return TimeoutButtonItem()
    }

    /**
     * Kept abstract so each concrete NinjaQA builder must supply its own question view.
     */
    abstract override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultGenerator {
        return EmptyQuestionResult.getInstance()
    }

    /**
     * Ignores the effect holder passed in and builds its own QuestionResultIconView with the flags
     * true, false, false. The values 1000 and 2000 are passed as the view's last two arguments.
     */
    override fun buildQuestionResultViewHolder(
        challengeActivity: ChallengeActivity,
        questionResultEffectViewHolder: QuestionComponent
    ): QuestionResultViewHolder {
        return QuestionResultView(
            challengeActivity,
            questionResultContentGenerator,
            QuestionResultIconView(challengeActivity, true, false, false),
            1000,
            2000
        )
    }

    /**
     * Same rule as hasAd, so the result screen appears only when an ad follows a cleared, non-last
     * challenge with no certificate to promote.
     */
    override fun shouldShowResultScreen(challengeActivity: ChallengeActivity): Boolean {
        return hasAd(challengeActivity)
    }
}
