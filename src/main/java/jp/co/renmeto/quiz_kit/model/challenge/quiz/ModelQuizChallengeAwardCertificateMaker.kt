package jp.co.renmeto.quiz_kit.model.challenge.quiz

import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.model.award_certificate.AwardCertificate

/**
 * Gives the model's certificate when the challenge clears the last uncleared questions of the
 * whole app. The cleared state is taken when the maker is built, before the answers are scored.
 */
open class ModelQuizChallengeAwardCertificateMaker : QuizChallengeAwardCertificateMaker {
    /**
     * Captured at construction. Build the maker before scoring, or the change is missed and no
     * certificate is given.
     */
    private val isBeforeModelCleared: Boolean = AppRegistry.model.isCleared

    /** True only on the change from not cleared to cleared during this challenge. */
    protected val shouldMakeModelAwardCertifcate: Boolean
        get() = !isBeforeModelCleared && AppRegistry.model.isCleared

    /**
     * Repeat calls give the certificate again while the condition holds.
     */
    override fun makeAwardCertifcate(): AwardCertificate? =
        if (shouldMakeModelAwardCertifcate) AppRegistry.model.awardCertificate else null
}
