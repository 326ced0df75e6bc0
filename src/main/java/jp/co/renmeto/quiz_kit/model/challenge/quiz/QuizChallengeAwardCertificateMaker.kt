package jp.co.renmeto.quiz_kit.model.challenge.quiz

import jp.co.renmeto.quiz_kit.model.award_certificate.AwardCertificate

/**
 * Decides, when a quiz challenge ends, which award certificate it has just earned (null: none).
 */
interface QuizChallengeAwardCertificateMaker {
    /**
     * Called once the answers are scored; null means no certificate.
     */
    fun makeAwardCertifcate(): AwardCertificate?
}
