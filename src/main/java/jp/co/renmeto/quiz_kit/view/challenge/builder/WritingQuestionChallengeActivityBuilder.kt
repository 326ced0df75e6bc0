/*
 * Reuses the default challenge builder but returns null for the question content view holder,
 * because writing questions are shown and graded in Compose.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import quiz.challenge.view.QuestionContentViewHolder

/**
 * 英作文（ライティング）の問題。問題は Compose の画面（WritingChallengeScreen）で出して採点するので、
 * 従来の問題ビューは作らない。結果は結果の画面で見せる。
 */
class WritingQuestionChallengeActivityBuilder : DefaultChallengeActivityBuilder() {
    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder? = null
}
