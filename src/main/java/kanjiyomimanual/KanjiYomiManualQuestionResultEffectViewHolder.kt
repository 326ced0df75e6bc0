/*
 * Result icon for self-graded kanji readings: the shared result icon view, with correct-answer
 * mode switched on at construction and the other three flags passed through unchanged.
 */
package kanjiyomimanual

import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionResultIconView

/**
 * 漢字の読み（自己採点）の結果のアイコン。自己採点の結果を、正解・不正解の印（ok/ng）で出す。
 */
class KanjiYomiManualQuestionResultEffectViewHolder(
    challengeActivity: ChallengeActivity,
    correctOnly: Boolean,
    hasStudyNextButton: Boolean,
    hideIconEnabled: Boolean
) : QuestionResultIconView(challengeActivity, correctOnly, hasStudyNextButton, hideIconEnabled) {

    init {
        setCorrectAnswerMode(true)
    }
}
