/*
 * Holds a notification that launched the app and acts on it once a screen is ready.
 * storeFromIntent wraps the intent's extras in a handler kept in the companion's single pending
 * slot. handlePending later runs that handler against a context and clears the slot, so each
 * stored notification is acted on at most once. When both IDs are set, acting means opening the
 * named quiz; otherwise it shows an optional alert whose positive button opens a URL, an installed
 * app or that app's market page.
 */
package jp.co.renmeto.quiz_kit.local_notification

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.ui.helpers.ChallengeLauncher
import util.AppFlags
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.model.challenge.quiz.DeepLinkQuiz
import jp.co.renmeto.quiz_kit.model.entity.study.Quiz

class LocalNotificationHandler(private val info: LocalNotificationInfo) {
    /**
     * This is set on the first handleNotification call, and any later call on the same instance
     * returns at once.
     */
    private var handled: Boolean = false

    companion object {
        /**
         * There is a single pending slot, so a newer stored intent replaces a handler that has not
         * yet run.
         */
        private var instance: LocalNotificationHandler? = null

        fun getInstance(): LocalNotificationHandler? = instance

        fun setInstance(value: LocalNotificationHandler?) {
            instance = value
        }

        /** Keeps the notification that started the app (SplashActivity) until a screen shows it. */
        fun handleIntent(intent: Intent?) {
            storeFromIntent(intent)
            intent?.let { QuizApplication.self.handlePushNotification(it) }
        }

        /** Acts on the pending notification once the first study screen is up. */
        fun setUp(activity: Activity) = handlePending(activity)

        fun handlePending(context: Context) {
            val current = getInstance() ?: return
            current.handleNotification(context)
            // The slot is cleared after handling so that later screens do not repeat the
            // notification.
            setInstance(null)
        }

        fun storeFromIntent(intent: Intent?) {
            // An intent without extras leaves any earlier pending handler in place.
            if (intent == null || intent.extras == null) {
                return
            }
            val info = LocalNotificationInfo.fromIntent(intent)
            setInstance(LocalNotificationHandler(info))
        }
    }

    private fun handleNotification(context: Context) {
        if (handled) return
        handled = true

        // A quiz link takes priority over the alert. When both IDs are set, an unknown category or
        // quiz ends handling silently, with no fallback to the alert.
        if (info.quizCategoryID.isNotEmpty() && info.quizID.isNotEmpty()) {
            val category = AppRegistry.model.findQuizCategoryByID(info.quizCategoryID) ?: return
            val quiz = category.quizzes.findQuizByID(info.quizID) ?: return
            openQuiz(context, quiz)
            return
        }

        if (!info.isAlert) return
        val builder = AlertDialog.Builder(context)
        if (info.alertTitle.isNotBlank()) {
            builder.setTitle(info.alertTitle)
        }
        builder.setMessage(info.message)
        // Only the positive button acts. The negative button, added only when alertCancel has
        // text, just dismisses the dialog.
        builder.setPositiveButton(info.alertOK) { _, _ ->
            openTarget(context)
        }
        if (info.alertCancel.isNotBlank()) {
            builder.setNegativeButton(info.alertCancel, null)
        }
        builder.show()
    }

    private fun openQuiz(context: Context, quiz: Quiz) {
        ChallengeLauncher.launchChallenge(context, DeepLinkQuiz(quiz))
    }

    private fun openTarget(context: Context) {
        if (info.url.isNotBlank()) {
            // With a URL present, an installed app named by aid takes priority. For example, if
            // aid is set but that app is not installed, the URL opens instead. With no URL, aid
            // alone leads to the market page.
            if (info.aid.isNotBlank() && AppFlags.isAppInstalled(context, info.aid)) {
                AppFlags.shared.launchApp(context, info.aid, false)
            } else {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(info.url))
                AppFlags.shared.openIntent(context, intent)
            }
            return
        }
        if (info.aid.isNotBlank()) {
            AppFlags.shared.openMarket(context, info.aid)
        }
    }
}
