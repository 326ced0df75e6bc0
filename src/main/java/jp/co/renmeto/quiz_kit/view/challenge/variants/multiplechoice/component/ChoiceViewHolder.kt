/*
 * Standard choice button. It applies the app's challenge typeface if one is set and shows an
 * answer's description as rich text, both only when the view is a TextView. On reset it clears the
 * pressed state.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.multiplechoice.component

import android.view.View
import android.widget.TextView
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.model.question.MCUserAnswer
import jp.co.renmeto.quiz_kit.util.ScreenMetrics

/**
 * 選択肢ボタン（レイアウトの TextView / Button）に回答の文言を表示する、標準の選択肢。
 */
class ChoiceViewHolder(view: View) : MultipleChoiceComponent(view) {

    init {
        AppRegistry.app.challengeTextTypeFace?.let { typeface ->
            (view as? TextView)?.typeface = typeface
        }
    }

    override fun showUserAnswer(userAnswer: MCUserAnswer) {
        (view as? TextView)?.let { ScreenMetrics.setRichText(it, userAnswer.description) }
    }

    override fun resetView() {
        view.isPressed = false
    }
}
