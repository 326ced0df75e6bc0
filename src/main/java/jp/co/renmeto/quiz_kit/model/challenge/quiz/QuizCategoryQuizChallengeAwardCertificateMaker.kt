/*
 * Picks the certificate a finished quiz challenge earns. The parent's model certificate takes
 * priority. Otherwise the category's own certificate is returned, and only when the category has
 * become cleared since this maker was built.
 */
package jp.co.renmeto.quiz_kit.model.challenge.quiz

import jp.co.renmeto.quiz_kit.model.award_certificate.AwardCertificate
import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory

class QuizCategoryQuizChallengeAwardCertificateMaker(private val quizCategory: QuizCategory) : ModelQuizChallengeAwardCertificateMaker() {
    private fun isQuizCategoryAwardCertificateAcuired(): Boolean {
        return quizCategory.isCleared
    }

    /**
     * Captured once at construction, so the later check detects a change from not cleared to
     * cleared during the challenge.
     */
    private var isBeforeQuizCategoryAwardCertificateAcuired = isQuizCategoryAwardCertificateAcuired()

    private val shouldMakeQuizCategoryAwardCertifcate: Boolean
        get() = !isBeforeQuizCategoryAwardCertificateAcuired && isQuizCategoryAwardCertificateAcuired()

    override fun makeAwardCertifcate(): AwardCertificate? {
        if (shouldMakeModelAwardCertifcate) {
            return super.makeAwardCertifcate()
        }
        if (shouldMakeQuizCategoryAwardCertifcate) {
            return quizCategory.awardCertificate
        }
        return null
    }
}
