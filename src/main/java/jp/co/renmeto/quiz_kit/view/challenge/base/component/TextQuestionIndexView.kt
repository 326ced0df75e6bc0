/*
 * Shows the current question's position as text, using the string that the app type builds from
 * each new challenge. Answers are ignored, and the app's challenge typeface is applied once at
 * construction if one is set.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.service.common.ChallengeService

/**
 * @layout
 * <jp.co.renmeto.quiz_kit.view.challenge.base.component.TextQuestionIndexView>
 * </jp.co.renmeto.quiz_kit.view.challenge.base.component.TextQuestionIndexView>
 */
class TextQuestionIndexView : androidx.appcompat.widget.AppCompatTextView, ChallengeListener {

    /**
     * Passes defStyle 0, so XML inflation with attributes goes through the full constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        if (AppRegistry.app.challengeTextTypeFace != null) {
            typeface = AppRegistry.app.challengeTextTypeFace
        }
    }

    override fun onChallengeChanged(challenge: Challenge) {
        val appType = AppRegistry.app.appType

        // Recomputed on every challenge change; the app type decides the index format.
        this@TextQuestionIndexView.text = appType.getChallengeQuestionIndexString(context, challenge)
    }

    /**
     * The index only changes with the challenge, not with answers.
     */
    override fun onAnswer(challengeService: ChallengeService, userAnswer: UserAnswer) {
        // do nothing
    }
}
