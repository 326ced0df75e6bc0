/*
 * Runs a three-choice multiple-choice question with a handwriting pad and a full-screen note view
 * for picking answers. setupTegakiNote wires or hides the pad, clear, undo and note buttons based
 * on AppConfig and the question type, and showQuestion empties the pad and note before the base
 * shows the question. Picks made in the note view reach submitAnswer through
 * ChoiceSelectedListener.
 */
package latex

import app.util.addFullScreenToWindow
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import config.AppConfig
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.QuestionType
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.variants.multiplechoice.component.MCQuestionTegakiNoteView
import jp.co.renmeto.quiz_kit.view.challenge.variants.multiplechoice.component.MultipleChoiceChallengeView
import jp.co.renmeto.quiz_kit.view.challenge.variants.multiplechoice.component.MultipleChoiceComponent
import jp.co.renmeto.quiz_kit.view.common.component.TegakiView

class TegakiMultipleChoiceComponent(challengeActivity: ChallengeActivity) : MultipleChoiceChallengeView(challengeActivity, R.layout.qk_challenge_math_jax_mc_question_content, 3) {

    companion object

    private var tegakiView: TegakiView? = null

    /**
     * Creates the note view on the first tap and reuses it afterwards; every tap adds it to the
     * window in full screen.
     */
    private fun showNoteView(v: View) {
        var view = tegakiNoteView
        if (view == null) {
            view = MCQuestionTegakiNoteView.inflate(LayoutInflater.from(context))
            view.setMaxChoiceNum(3)
            view.setOnChoiceSelectedListener(ChoiceSelectedListener(this))
            tegakiNoteView = view
        }
        view = tegakiNoteView
        if (view != null) {
            view.addFullScreenToWindow()
        }
    }

    /**
     * Plays the clear sound first, then wipes the pad; the pad is left alone if setupTegakiNote
     * has not found it.
     */
    private fun onClearClicked(v: View) {
        GR.i().oggSoundPlayer.play(R.raw.qk_challenge_tegaki_user_clear)
        tegakiView?.clear()
    }

    private fun onUndoClicked(v: View) {
        GR.i().oggSoundPlayer.play(R.raw.qk_challenge_undo)
        tegakiView?.undo()
    }

    override fun update() {
        super.update()
    }

    /**
     * Every choice view from the layout must be a MultipleChoiceView or this cast throws.
     */
    override fun createChoiceView(view: View): MultipleChoiceComponent {
        return MultipleChoiceAnswerComponent(view as MultipleChoiceView)
    }

    override fun setupTegakiNote() {
        tegakiView = contentView.findViewById<View>(R.id.qk_challenge_question_tegaki) as TegakiView
        // With handwriting disabled the pad and all three buttons are hidden and the method
        // returns before any click listener is attached.
        if (!AppConfig.getInstance().isTegakiEnabled()) {
            tegakiView?.visibility = View.GONE
            contentView.findViewById<View>(R.id.qk_challenge_question_clear_button).visibility = View.GONE
            contentView.findViewById<View>(R.id.qk_challenge_question_undo_button).visibility = View.GONE
            contentView.findViewById<View>(R.id.qk_challenge_question_kami_button).visibility = View.GONE
            return
        }
        kamiButton = contentView.findViewById<ImageButton>(R.id.qk_challenge_question_kami_button)
        kamiButton?.setOnClickListener {
            showNoteView(it)
        }
        // DESCRIPTION_LL questions keep only the note button; other types get a blue pen and
        // working clear and undo buttons.
        if (currentChallenge.quizCategory.questionType == QuestionType.DESCRIPTION_LL) {
            tegakiView?.visibility = View.GONE
            contentView.findViewById<View>(R.id.qk_challenge_question_clear_button).visibility = View.GONE
            contentView.findViewById<View>(R.id.qk_challenge_question_undo_button).visibility = View.GONE
        } else {
            tegakiView?.setTextColor(Color.BLUE)
            contentView.findViewById<View>(R.id.qk_challenge_question_clear_button).setOnClickListener {
                onClearClicked(it)
            }
            contentView.findViewById<View>(R.id.qk_challenge_question_undo_button).setOnClickListener {
                onUndoClicked(it)
            }
        }
    }


    /**
     * Resets the handwriting before super.showQuestion so the new question starts with an empty
     * pad and note view.
     */
    override fun showQuestion(question: Question) {
        tegakiView?.clear()
        tegakiNoteView?.reset()
        super.showQuestion(question)
    }

    class ChoiceSelectedListener(private val component: TegakiMultipleChoiceComponent) :
        MCQuestionTegakiNoteView.OnChoiceSelectedListener {
        override fun onChoiceSelected(index: Int) {
            // An index with no choice, or a choice with no current answer, is ignored instead of
            // being submitted.
            val answer = component.choiceAt(index)?.currentUserAnswer() ?: return
            component.submitAnswer(answer)
        }
    }

}
