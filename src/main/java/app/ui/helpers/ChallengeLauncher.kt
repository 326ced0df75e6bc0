/*
 * Stops background music at once, then starts the challenge screen for a quiz after a delay posted
 * to the main looper.
 */
package app.ui.helpers

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

import intents.QuizIntentBuilder

import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.entity.study.Quiz
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ComposableChallengeActivity

object ChallengeLauncher {
    @JvmStatic
    fun launchChallenge(
        context: Context,
        quiz: Quiz,
        delayMillis: Int = 500,
        flags: Int? = null
    ) {
        GR.getInstance().stopBGM()

        // The posted runnable holds the context until it fires, by default 500 ms later; a zero
        // delay still runs asynchronously.
        Handler(Looper.getMainLooper()).postDelayed(
            { startChallengeActivity(context, quiz, flags) },
            delayMillis.toLong()
        )
    }

    private fun startChallengeActivity(context: Context, quiz: Quiz, flags: Int?) {
        val intent = QuizIntentBuilder.withQuiz(
            Intent(context, ComposableChallengeActivity::class.java),
            quiz
        )
        // addFlags ORs into the existing flags; null leaves them unchanged.
        flags?.let(intent::addFlags)
        context.startActivity(intent)
    }
}
