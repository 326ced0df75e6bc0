/*
 * Provides a handwriting note overlay that wraps a TegakiView with undo, clear and close buttons.
 * inflate builds it from its layout without a parent. onFinishInflate then finds the children by
 * id and wires the buttons, so the layout must contain those ids. The back key and the close
 * button both call removeFromWindow to take the overlay off the window. Undo and clear from the
 * buttons play a sound, while clearStrokes clears silently for callers.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component

import app.util.removeFromWindow
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.view.common.component.TegakiView

class TegakiNoteView : FrameLayout {

    /**
     * Null until onFinishInflate runs; the methods below use safe calls, so they do nothing before
     * inflation.
     */
    var tegakiView: TegakiView? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()

        // The cast throws if the id is missing or is not a TegakiView.
        val tegakiView = findViewById<View>(R.id.qk_challenge_question_tegaki_note_tegaki) as TegakiView
        tegakiView.setTextColor(Color.WHITE)
        this.tegakiView = tegakiView

        findViewById<View>(R.id.qk_challenge_question_undo_button).setOnClickListener { view ->
            onUndoClicked(view)
        }

        findViewById<View>(R.id.qk_challenge_question_clear_button).setOnClickListener { view ->
            onClearClicked(view)
        }

        findViewById<View>(R.id.qk_challenge_question_tegaki_note_close_button).setOnClickListener { view ->
            onCloseClicked(view)
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The key's action is not checked, so removeFromWindow runs for both the down and up
        // events of the back key. The event is still passed on to super afterwards.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            removeFromWindow()
        }

        return super.dispatchKeyEvent(event)
    }

    private fun onUndoClicked(button: View) {

        // The sound is played before the undo and regardless of whether any stroke exists.
        GR.i().oggSoundPlayer.play(R.raw.qk_challenge_undo)
        tegakiView?.undo()
    }

    private fun onClearClicked(button: View) {
        GR.i().oggSoundPlayer.play(R.raw.qk_challenge_tegaki_user_clear)
        tegakiView?.clear()
    }

    private fun onCloseClicked(button: View) {
        removeFromWindow()
    }

    /**
     * Same clear as the clear button but without the sound.
     */
    fun clearStrokes() {
        tegakiView?.clear()
    }

    /**
     * The button is GONE rather than invisible, so the layout reclaims its space.
     */
    fun hideCloseButton() {
        findViewById<View>(R.id.qk_challenge_question_tegaki_note_close_button).visibility = View.GONE
    }

    companion object {

        /**
         * A null root means the XML root's layout params are not resolved against a parent; the
         * lint warning for that is suppressed.
         */
        @SuppressLint("InflateParams")
        fun inflate(inflater: LayoutInflater): TegakiNoteView {
            return inflater.inflate(R.layout.qk_challenge_tegkaki_note, null) as TegakiNoteView
        }
    }
}
