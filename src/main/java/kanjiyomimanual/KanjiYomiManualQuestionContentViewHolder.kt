/*
 * Self-graded kanji reading question: a row of two equal-width buttons is added under the
 * question, and a press sends MARU or BATSU as the user's answer through the challenge activity.
 * The buttons are enabled when a question is shown and disabled once onAnswered reports the
 * answer, so a second press on the same question does nothing. The holder is its own challenge
 * listener and uses that only to redraw the question index when the challenge changes.
 */
package kanjiyomimanual

import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.service.common.ChallengeService
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.base.component.ChallengeListener
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionIndexRenderer
import quiz.challenge.view.QuestionContentViewHolder

/**
 * 漢字の読み（自己採点）。読みを思い浮かべたら、「読めた」「読めなかった」のどちらかを押して
 * 自分で採点する。押した方が回答になり、結果で読みを確かめる。
 */
class KanjiYomiManualQuestionContentViewHolder(
    challengeActivity: ChallengeActivity,
    layoutId: Int,
    descriptionViewId: Int
) : QuestionContentViewHolder(challengeActivity, layoutId, descriptionViewId, 0), ChallengeListener {

    /**
     * Nullable because the layout given as layoutId may lack this view; then onChallengeChanged
     * draws no index.
     */
    private val indexView: TextView? = rootView.findViewById(R.id.qk_challenge_question_index)

    private val knownButton = Button(challengeActivity).apply { text = "読めた" }

    private val unknownButton = Button(challengeActivity).apply { text = "読めなかった" }

    init {
        // Width 0 with weight 1 on both buttons splits the row evenly between them.
        val buttons = LinearLayout(challengeActivity).apply {
            orientation = LinearLayout.HORIZONTAL
            addView(knownButton, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(unknownButton, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        rootView.addView(buttons, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // The known button answers MARU and the unknown button BATSU.
        knownButton.setOnClickListener { answer(AnswerKind.MARU) }
        unknownButton.setOnClickListener { answer(AnswerKind.BATSU) }
    }

    private fun answer(answerKind: AnswerKind) {
        // With no question shown yet the press is ignored, and no sound plays.
        val question = currentQuestion ?: return
        GR.i().oggSoundPlayer.play(R.raw.qk_challenge_button_input)
        // The answer text is empty; only the kind carries the self-grade.
        activity.answerQuestion(UserAnswer(question, answerKind, ""))
    }

    override fun showQuestion(question: Question) {
        // Re-enabled before the base class shows the question, because onAnswered left both
        // buttons disabled.
        setAnswersEnabled(true)
        super.showQuestion(question)
    }

    override fun setAnswersEnabled(enabled: Boolean) {
        knownButton.isEnabled = enabled
        unknownButton.isEnabled = enabled
    }

    override fun onAnswered(challenge: Challenge, answer: UserAnswer) {
        super.onAnswered(challenge, answer)
        setAnswersEnabled(false)
    }

    override val challengeListener: ChallengeListener
        get() = this

    override fun onChallengeChanged(challenge: Challenge) {
        indexView?.let { QuestionIndexRenderer.renderQuestionIndex(it, challenge) }
    }

    override fun onAnswer(challengeService: ChallengeService, userAnswer: UserAnswer) {
    }
}
