/*
 * Plain-quiz form of the challenge activity: it builds its challenge from a quiz parsed out of the
 * starting intent and adds no extra content view or question views.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.activity

import android.content.Intent
import android.view.View
import intents.QuizIntentBuilder
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.view.challenge.base.component.ViewComponent

open class QuizChallengeActivity : ChallengeActivity() {
    // Plain quizzes need no extra views
    override fun setupQuestionViews() {}

    /**
     * Null means this activity supplies no extra content view.
     */
    override val contentView: View?
        get() = null

    override fun getChallengeFromIntent(intent: Intent): Challenge {
        val quiz = QuizIntentBuilder.parseQuiz(this, intent)
        // The app type turns the parsed quiz into the Challenge the base activity runs.
        return AppRegistry.app.appType.buildQuizChallengeFrom(quiz)
    }

    override fun createReadyViewHolder(): ViewComponent =
        ViewComponent(this, rootView, 0)
}
