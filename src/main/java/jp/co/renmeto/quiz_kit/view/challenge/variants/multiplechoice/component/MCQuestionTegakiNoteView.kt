/*
 * Shows a handwriting note above a bar of numbered choice buttons, so the learner can answer a
 * multiple-choice question while looking at the note. The wrapped TegakiNoteView takes all the
 * height the bar leaves. setMaxChoiceNum builds the buttons. A tap plays a sound, removes this
 * view from the window, then hands the 0-based index to the listener. The back key and reset close
 * the view the same way, and reset also wipes the strokes.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.multiplechoice.component

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import app.util.removeFromWindow
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.view.challenge.base.component.TegakiNoteView

/**
 * 選択問題用の手書きノート。手書きノートの下に選択肢の番号ボタンを並べ、ノートを見ながら
 * そのまま回答できるようにする。ウィンドウ全面に重ねて表示する。
 */
class MCQuestionTegakiNoteView(context: Context, private val noteView: TegakiNoteView) : LinearLayout(context) {

    /** 番号ボタンが押されたことを受け取る。index は 0 始まり */
    interface OnChoiceSelectedListener {
        fun onChoiceSelected(index: Int)
    }

    private var listener: OnChoiceSelectedListener? = null
    private val choiceBar = LinearLayout(context)
    private val choiceButtons = ArrayList<Button>()

    init {
        orientation = VERTICAL
        // Lets the view take focus in touch mode, so key events such as back can be dispatched to
        // it.
        isFocusableInTouchMode = true
        addView(noteView, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        choiceBar.orientation = HORIZONTAL
        choiceBar.setBackgroundColor(0xCC000000.toInt())
        addView(choiceBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * Rebuilds the bar from scratch on each call, so a second call replaces the old buttons. For
     * example, count 4 gives buttons labelled 1 to 4 that share the width equally and report
     * indices 0 to 3; count 0 leaves the bar empty.
     */
    fun setMaxChoiceNum(count: Int) {
        choiceBar.removeAllViews()
        choiceButtons.clear()
        for (i in 0 until count) {
            val button = Button(context)
            button.text = (i + 1).toString()
            button.setOnClickListener { onChoiceClicked(i) }
            choiceBar.addView(button, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            choiceButtons.add(button)
        }
    }

    fun setOnChoiceSelectedListener(listener: OnChoiceSelectedListener?) {
        this.listener = listener
    }

    /** 手書きを消す */
    fun clear() {
        noteView.clearStrokes()
    }

    /** 次の問題のために手書きを消して閉じる */
    fun reset() {
        clear()
        close()
    }

    /**
     * The view is closed before the listener runs, so the listener sees it already gone from the
     * window.
     */
    private fun onChoiceClicked(index: Int) {
        GR.i().oggSoundPlayer.play(R.raw.qk_challenge_button_input)
        close()
        listener?.onChoiceSelected(index)
    }

    private fun close() {
        // The guard makes close do nothing when the view is not attached, so reset or a second
        // back press is harmless.
        if (parent != null) {
            removeFromWindow()
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only the release of the back key closes the note and is consumed. Every other event,
        // including the back key's press, goes to the normal dispatch.
        if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            close()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    companion object {
        fun inflate(inflater: LayoutInflater): MCQuestionTegakiNoteView {
            val noteView = TegakiNoteView.inflate(inflater)
            // 閉じるのはこのビューの番号ボタンの列と戻るキーで行う
            noteView.hideCloseButton()
            return MCQuestionTegakiNoteView(inflater.context, noteView)
        }
    }
}
