package jp.co.renmeto.quiz_kit.view.challenge.base.component

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageButton
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.util.ScreenMetrics

/** Image button which act like a sound button **/
class PlaySoundImageButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageButton(context, attrs, defStyle) {

    interface PlayQuestionHandler

    var playQuestionHandler: PlayQuestionHandler?
        get() = null
        set(value) {}

    var soundPath: String = ""
        set(value) {
            field = value
            // Unlike PlaySoundButton, an empty path makes the button INVISIBLE, so it keeps its
            // layout space.
            visibility = if (value.isNotEmpty()) View.VISIBLE else View.INVISIBLE
        }

    init {
        // Bind click event
        setOnClickListener {
            // Check if path is blank
            if (soundPath.isBlank()) return@setOnClickListener

            GR.i().play(context, ScreenMetrics.getRawId(context, soundPath))
        }

        this.setImageResource(R.drawable.qk_icon_speaker)

        // Avoid any internal padding
        setPadding(0, 0, 0, 0)

        setBackgroundColor(Color.TRANSPARENT)
        scaleType = ImageView.ScaleType.FIT_XY
    }

    /** Set button to play the question description sound **/
    fun setQuestionForDescription(question: Question?) {
        this.soundPath = question?.soundPath ?: ""
    }

    /** Set button to play the sound on question result (Question sound or answer sound if any) **/
    fun setQuestionForQuestionResult(question: Question?) {
        this.soundPath =
            (if (question != null && question.hasSound) question.soundPath else question?.answerSoundPath) ?: ""
    }


    companion object

}
