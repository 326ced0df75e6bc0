package jp.co.renmeto.quiz_kit.view.challenge.base.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.util.ScreenMetrics

/** Button that allows to play sound specified by question **/
class PlaySoundButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatButton(context, attrs, defStyle) {

    private var soundPath: String = ""
    private var playOneTime = false

    /** If true, hide the button after first time playing the sound **/
    fun setPlaySoundOneTime(enabled: Boolean) {
        this.playOneTime = enabled
    }

    init {
        // Bind click event
        setOnClickListener {
            // Check if path is blank
            if (soundPath.isBlank()) return@setOnClickListener

            // The path names a raw resource that is resolved to an id each time the button is
            // clicked.
            GR.i().play(context, ScreenMetrics.getRawId(context, soundPath))

            // Only let sounds played once when allowed
            hideIfPlayedOnce()
        }
    }

    private fun setSoundPath(path: String) {
        this.soundPath = path
        // An empty path hides the button and frees its layout space.
        visibility = if (path.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /** Set button to play the question description sound **/
    fun setQuestionForDescription(question: Question?) {
        this.setSoundPath(question?.soundPath ?: "")
    }

    /** Set button to play the question extra description sound **/
    fun setQuestionForExtraDescription(question: Question?) {
        this.setSoundPath(question?.extraSoundPath ?: "")
    }

    /** Set button to play the sound on question result (Question sound or answer sound if any) **/
    fun setQuestionForQuestionResult(question: Question?) {
        // The question's own sound is preferred when it has one; otherwise the answer sound is
        // used, and a null question gives an empty path.
        this.setSoundPath(
            (if (question != null && question.hasSound) question.soundPath else question?.answerSoundPath)
                ?: ""
        )
    }

    private fun hideIfPlayedOnce() {
        // Hiding happens only after the sound has been started, so a one-time button still plays
        // once.
        if (!playOneTime) return
        visibility = View.GONE
    }

}
