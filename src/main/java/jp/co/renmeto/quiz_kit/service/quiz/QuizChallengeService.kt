/*
 * Adapts a QuizChallenge to the ChallengeService contract that the result and pause screens read:
 * button flags, string resource IDs, and score and sub-score HTML built from the challenge's
 * result, its quiz settings and its category. At construction it takes a snapshot of every
 * question's bookmark flag. save() compares the current flags with that snapshot to decide whether
 * to persist the quiz through AppRegistry.model, then retakes the snapshot. Once a result exists,
 * the first save() always persists; later calls persist only when bookmarks have changed again.
 */
package jp.co.renmeto.quiz_kit.service.quiz

import android.content.Context
import java.util.Locale
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.quiz.QuizChallenge
import jp.co.renmeto.quiz_kit.model.entity.study.Quiz
import jp.co.renmeto.quiz_kit.model.question.QuestionType
import jp.co.renmeto.quiz_kit.model.usecase.WritingScoringUseCaseImpl
import jp.co.renmeto.quiz_kit.service.common.ChallengeService

open class QuizChallengeService(override val challenge: QuizChallenge) : ChallengeService {
    /** チャレンジ終了後の保存が済んだかどうか。  */
    private var mChangedStatusSavedOnChallenge: Boolean = false
    /** 保存済みのブックマークの状態。  */
    private var bookmarkStatuses: List<Boolean> = emptyList()

    init {
        // Runs after the property initializers above, so bookmarkStatuses already exists and is
        // replaced by a real baseline. Without this call the snapshot stays empty and
        // isBookmarkUpdated can never report a change.
        saveBookmarkStatus()
    }

    private val hasRecord: Boolean
        get() {
            // A record line needs both a positive challenge time and a quiz that shows record
            // times. This flag decides between the record line and the certificate message below.
            return challenge.challengeTime > 0 && challenge.quiz.isShowRecordTimeOnChallengeResult
        }

    /** クイズカテゴリの認定証を持っているか。  */
    private val hasCategoryAwardCertificate: Boolean
        get() {
            return challenge.quizCategory.isCleared
        }

    override val challengeResultTitleResID: Int
        get() = R.string.qk_result

    override val challengeResultImageResID: Int
        get() = AppRegistry.style2.challengeResultImageResourceID(challenge)

    override fun hasGotoTopButton(): Boolean = challenge.quiz.hasGotoTopButton

    override fun hasSubScore(): Boolean {
        // This mirrors getSubScoreHTML. In record mode the sub-score shows only for a cleared
        // result. Otherwise it shows only while the category is not yet cleared, because the
        // cleared-category branch there returns an empty string.
        if (hasRecord) {
            val record = challenge.result
            return record != null && record.isClear
        }
        return !hasCategoryAwardCertificate
    }

    override fun hasNextButton(): Boolean = challenge.quiz.hasNextButton

    override fun getScoreHTML(context: Context): String {
        // Only the current question's type is checked. Writing challenges take their total from
        // the shared writing scoring use case instead of the result's score.
        if (challenge.currentQuestion.questionType == QuestionType.WRITING)
            return WritingScoringUseCaseImpl.shared.totalScore

        // The score number is followed by the localized point unit.
        return String.format(Locale.JAPAN, "%d%s", challenge.result?.score, context.getString(R.string.qk_point))
    }

    override fun getSubScoreHTML(context: Context): String {
        // The red, small "record updated" prefix is added only when the result marks a new record
        // time; otherwise the prefix is empty.
        val newRecord = if (challenge.result?.isNewRecordTime == true)
            String.format(Locale.JAPAN, "<font color=#FF0000><small>%s</small></font> ", context.getString(R.string.qk_record_updated))
        else
            ""

        val manten = context.getString(R.string.qk_manten) + context.getString(R.string.qk_record)

        val record = String.format(
            Locale.JAPAN,
            "%s%s <font color=#FF0000>%.1f</font> %s",
            newRecord,
            manten,
            (challenge.result?.recordTime ?: 0L) / 1.0e3,
            context.getString(R.string.qk_seconds)
        )

        val awardCertificateUntilGet =
            context.getString(R.string.qk_award_certificate_until_get, challenge.quizCategory.unclearedQuestionsCount)

        // The record branch takes precedence: a category certificate suppresses the sub-score only
        // when there is no record to show.
        return if (hasRecord) {
            record
        } else if (hasCategoryAwardCertificate) {
            ""
        } else {
            awardCertificateUntilGet
        }
    }

    override fun hasRetryButton(): Boolean = true

    override fun hasRetryAd(): Boolean = challenge.quiz.hasRetryAd

    override val pauseTitleResID: Int
        get() = R.string.qk_challenge_pause
    override val pauseMessageResID: Int
        get() = R.string.qk_challenge_give_up_message
    override val pauseActionResID: Int
        get() = R.string.qk_challenge_give_up

    override val cannotChallengeMessageResID: Int
        get() = challenge.quiz.cannotChallengeMessage

    val quiz: Quiz
        get() = challenge.quiz

    override fun save() {
        // Before a result exists, the quiz is saved only for bookmark changes. The first save
        // after the result is always written, and the flag stops that forced write from repeating.
        if (challenge.result == null) {
            // 結果がない場合は、ブックマークが更新されていたらクイズデータを保存。
            if (isBookmarkUpdated) {
                saveBookmarkStatus()
                AppRegistry.model.saveQuiz()
            }

        } else if (!mChangedStatusSavedOnChallenge) {
            // チャレンジ終了後の初回は必ずクイズデータを保存。
            mChangedStatusSavedOnChallenge = true
            saveBookmarkStatus()
            AppRegistry.model.saveQuiz()

        } else if (isBookmarkUpdated) {
            // 以降はブックマークが更新されていたらクイズデータを保存。
            saveBookmarkStatus()
            AppRegistry.model.saveQuiz()
        }
    }

    /** ブックマークの状態に変更があるかどうか。  */
    private

    /**
     * This walks the snapshot's indices and reads the question at the same index, so the question
     * list must be at least as long as the snapshot. It returns at the first mismatch. An empty
     * snapshot yields false.
     */
    val isBookmarkUpdated: Boolean
        get() {
            for (i in bookmarkStatuses.indices)
                if (bookmarkStatuses[i] != challenge.quiz.questions[i].isBookmarked)
                    return true
            return false
        }

    /** ブックマークの状態を保存する。  */
    private fun saveBookmarkStatus() {
        // Builds a fresh list instead of keeping the questions' live state, so later bookmark
        // toggles show up as differences.
        bookmarkStatuses = ArrayList<Boolean>(challenge.quiz.questions.size).apply {
            challenge.quiz.questions.forEach {
                add(it.isBookmarked)
            }
        }
    }
}
