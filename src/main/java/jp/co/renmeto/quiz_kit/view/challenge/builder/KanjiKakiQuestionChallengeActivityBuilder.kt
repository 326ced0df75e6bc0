/*
 * Reuses the default challenge builder but returns no question content view holder, because kanji
 * writing questions are drawn by the Compose screen.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import quiz.challenge.view.QuestionContentViewHolder

/**
 * 漢字の書き取りの問題。問題は Compose の画面（KanjiKakiChallengeScreen）で書かせるので、
 * 従来の問題ビューは作らない。
 */
class KanjiKakiQuestionChallengeActivityBuilder : DefaultChallengeActivityBuilder() {
    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder? = null
}
