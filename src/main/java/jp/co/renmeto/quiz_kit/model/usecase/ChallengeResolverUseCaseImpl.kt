/*
 * Runs one quiz session by holding the current Challenge and a ChallengeService built from it. It
 * records answers, advances questions, computes and saves results, and switches to a follow-up or
 * retry challenge. update always replaces the challenge and its service together, so the service
 * matches the challenge after every swap. The usual order is answerWith, then setNextQuestion.
 * Once the last question is passed, setNextQuestion calculates and saves the result itself. The
 * next and retry paths report through exactly one of three callbacks: completion, failed or
 * finish.
 */
package jp.co.renmeto.quiz_kit.model.usecase

import androidx.fragment.app.FragmentActivity
import navigation.ActivityNavigator
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.entity.protocol.IQuestion
import jp.co.renmeto.quiz_kit.model.entity.type.ChallengeBuilderType
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.service.common.ChallengeService

internal class ChallengeResolverUseCaseImpl(
    challenge: Challenge,
    private val applicationService: ActivityNavigator = ActivityNavigator.shared,private val writingScoringUseCase: WritingScoringUseCase= WritingScoringUseCaseImpl.shared,
) : ChallengeResolverUseCase {
    override var challenge: Challenge = challenge
        private set

    /**
     * Built from the constructor's challenge; afterwards only update reassigns it.
     */
    override var challengeService: ChallengeService = challenge.buildChallengeService()
        private set



    private fun setChallenge(
        challenge: Challenge,
        completion: () -> Unit,
        failed: (Int) -> Unit,
        finish: () -> Unit
    ) {
        // The failed and finish branches read the message ID from the service of the challenge
        // still in place, because update runs only on the success branch. A message ID of 0 means
        // no message, so finish is called instead.
        if (challenge.canChallenge) {
            this.update(challenge = challenge)
            completion()
        } else if (challengeService.cannotChallengeMessageResID != 0) {
            failed(challengeService.cannotChallengeMessageResID)
        } else {
            finish()
        }
    }

    /**
     * 現在の問題に対する回答を記録する
     */
    override fun answerWith(choice: String) {
        // Returns silently when the challenge has no current question.
        val question = this.challenge.currentQuestion ?: return
        // IQuestion implementations other than Question are ignored, so no answer is recorded for
        // them.
        if ( question is Question ) {
            val answerKind = question.answerForString(choice)
            val userAnswer = UserAnswer(question, answerKind= answerKind, userInput = choice)
            this.challenge.addUserAnswer(userAnswer)
        }
    }

    /**
     * 結果を計算し、状態が変わった場合は記録を保存する
     */
    override fun calculateAndSaveResult() {
        this.challenge.calculateResult()
        val result = this.challenge.result
        // A save happens only when statusChanged is exactly true; a null result or false skips it.
        if ( result?.statusChanged == true ) {
            this.saveRecord()
        }
    }

    override val challengeResultTitleResID: Int
        get() =
            if ( this.challenge.type.isQA ) {
                // QA-type challenges get the empty-string resource instead of the service's title.
                R.string.qk_empty
            } else {
                this.challengeService.challengeResultTitleResID
            }
    /**
     * 結果表示までの遅延時間
     */
    override val challengeResultViewShowDelay: Long
        get() = if (this.challenge.type.isQA) {
            // QAの場合は、ResultView表示までの時間はない
            0
        } else {
            500
        }


    /**
     * 現在の問題オブジェクト
     *
     * チャレンジが終了している場合はnull
     */
    override val question: IQuestion?
        get() = if (this.challenge.isFinish) {
            // Yields null after the finish even if currentQuestion still holds a value, so callers
            // can treat null as the end of the challenge.
            null
        } else {
            this.challenge.currentQuestion
        }

    override fun inquiryFrom(context: FragmentActivity) {
        // Reads the question through the service's challenge and opens an inquiry only for a
        // Question in a WRITING-type challenge; otherwise it does nothing.
        val question = this.challengeService.challenge.currentQuestion ?: return
        if (
            question !is Question ||
            this.challengeService.challenge.type != ChallengeBuilderType.WRITING
        ) return
        val userInfo = this.writingScoringUseCase.makeInquiryString()
        this.applicationService.openInquiry(
            context,
            question,
            userInfo = userInfo,
        )
    }

    override fun saveRecord() {
        this.challengeService.save()
    }

    /**
     * 次の問題オブジェクトに移動
     */
    override fun setNextQuestion() {
        this.challenge.goNext()

        // Checked right after goNext, so the result is computed as soon as the move passes the
        // last question.
        if (this.challenge.isFinish) {
            // 最後の問題まで終わった場合
            this.calculateAndSaveResult()
        }
    }



    /**
     * 続け問題挑戦する
     *
     * 現在のチャレンジに応じた続け問題を開始する
     */
    override fun setNextChallenge(
        completion: () -> Unit,
        failed: (Int) -> Unit,
        finish: () -> Unit
    ) {
        val nextChallenge = this.challenge.nextChallenge

        // With no follow-up challenge, finish is called and the current challenge and service stay
        // unchanged.
        if (nextChallenge != null) {
            this.setChallenge(
                challenge = nextChallenge,
                completion = completion,
                failed = failed,
                finish = finish
            )
        } else {
            // 次の続け問題がない場合
            finish()
        }
    }

    /**
     * やり直しチャレンジする
     *
     * 現在のチャレンジに応じたやり直しチャレンジを開始する
     */
    override fun setRetryChallenge(
        completion: () -> Unit,
        failed: (Int) -> Unit,
        finish: () -> Unit
    ) {
        val retryChallenge = this.challenge.retryChallenge

        // With no retry challenge, finish is called and the state is left as it is.
        if (retryChallenge != null) {
            this.setChallenge(
                challenge = retryChallenge,
                completion = completion,
                failed = failed,
                finish = finish
            )
        } else {
            // やり直しチャレンジがない場合
            finish()
        }
    }

    /**
     * Public, so outside callers can also swap the challenge; the service is rebuilt each time so
     * the two never diverge.
     */
    override fun update(challenge: Challenge) {
        this.challenge = challenge
        this.challengeService = challenge.buildChallengeService()
    }
}
