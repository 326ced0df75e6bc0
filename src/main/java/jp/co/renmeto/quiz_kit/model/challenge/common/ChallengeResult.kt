package jp.co.renmeto.quiz_kit.model.challenge.common

import jp.co.renmeto.quiz_kit.model.award_certificate.AwardCertificate

/**
 * The outcome of a finished challenge, filled in by the challenge when it calculates its result:
 * score within minScore..maxScore, correct answers, level 0..5 (5 = full marks, a clear), the
 * record time, whether saved progress changed and the certificate that was earned, if any.
 */
class ChallengeResult {
    var minScore: Int = 0
    /**
     * SurvivalChallenge leaves this at 0, since the game has no upper bound.
     */
    var maxScore: Int = 0
    /**
     * A Long, because survival points are stored here.
     */
    var score: Long = 0
    var maruCount: Int = 0
    var level: Int = 0
    var isClear: Boolean = false
    var isNewRecordTime: Boolean = false
    var recordTime: Long = 0
    var statusChanged: Boolean = false
    /**
     * Stays null when nothing was earned.
     */
    var awardCertificate: AwardCertificate? = null
}
