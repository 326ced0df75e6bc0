package jp.co.renmeto.quiz_kit.view.challenge.base.component

import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question

/**
 * 問題の変更イベントリスナー.
 */
interface QuestionChangeListener {

    /**
     * 問題が変更された場合.
     *
     * @param question 問題.
     */

    var question: Question?

    /**
     * 問題が変更された場合.
     * @param challenge チャレンジデータ
     */
    fun setQuestionWithChallenge(challenge: Challenge) {
        // A current question that is not a Question is passed on as null.
        question = challenge.currentQuestion as? Question
        // The question is set before its index, so listeners see both in that order.
        questionIndex = challenge.status.index
    }

    /**
     * 問題インデックスが変更された場合.
     *
     * @param questionIndex 問題インデックス.
     */

    var questionIndex: Int

    /**
     * チャレンジ結果が変更された場合.
     *
     * @param challenge チャレンジ結果
     */
    fun onChallengeChanged(challenge: Challenge) {}
}
