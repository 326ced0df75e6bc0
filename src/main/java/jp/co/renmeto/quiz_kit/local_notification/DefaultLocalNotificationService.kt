/*
 * Schedules and cancels one quiz reminder. init creates the notification channel,
 * onApplicationStart cancels both the pending work and any reminder already shown, and
 * onApplicationDestroy enqueues a one-time LocalNotificationWorker run that carries the texts and
 * ids as input data. The channel id and notification id are shared with the worker, and a later
 * schedule replaces an earlier one.
 */
package jp.co.renmeto.quiz_kit.local_notification

import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.service.common.LocalNotificationService
import ta.AppLogger
import java.util.concurrent.TimeUnit

/**
 * When the app ends with a quiz category started but not yet cleared, a reminder is scheduled
 * through WorkManager: the category's award certificate message, opening its first uncleared quiz
 * (LocalNotificationHandler reads the intent). Starting the app again cancels it.
 */
class DefaultLocalNotificationService : LocalNotificationService {

    override fun init(application: Application, context: Context) {
        // Notification channels exist only from API 26 on, so older systems skip this step.
        if (Build.VERSION.SDK_INT >= 26) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                context.getString(R.string.qk_app_name),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
        }
    }

    override fun onApplicationStart(activity: Activity) {
        try {
            // getInstance throws IllegalStateException when WorkManager is not initialized; the
            // error is logged and the shown notification is still cancelled below.
            WorkManager.getInstance(activity).cancelUniqueWork(WORK_NAME)
        } catch (e: IllegalStateException) {
            AppLogger.log(TAG, "WorkManager is not available", e)
        }
        (activity.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.cancel(NOTIFICATION_ID)
    }

    override fun onApplicationDestroy(activity: Activity) {
        // Takes the first category, in subject order, that has been challenged and still has
        // uncleared questions; when there is none, nothing is scheduled.
        val category = AppRegistry.model.subjects
            .flatMap { it.quizCategories }
            .firstOrNull { it.hasFirstChallenged && it.unclearedQuestionsCount > 0 } ?: return
        // The reminder runs DELAY_HOURS (24) after this call, and the quiz id is taken from
        // quizzes.lastUncleared.
        val request = OneTimeWorkRequestBuilder<LocalNotificationWorker>()
            .setInitialDelay(DELAY_HOURS, TimeUnit.HOURS)
            .setInputData(
                workDataOf(
                    LocalNotificationWorker.NOTIFICATION_ID to NOTIFICATION_ID,
                    LocalNotificationWorker.MESSAGE to category.awardCertificate.getNotificationMessage(activity),
                    LocalNotificationWorker.SUB_MESSAGE to category.name,
                    LocalNotificationWorker.QUIZ_CATEGORY_ID to category.id,
                    LocalNotificationWorker.QUIZ_ID to category.quizzes.lastUncleared.id
                )
            )
            .build()
        try {
            // REPLACE under the fixed WORK_NAME drops any reminder still waiting, so only the
            // newest one stays pending.
            WorkManager.getInstance(activity).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, request)
        } catch (e: IllegalStateException) {
            AppLogger.log(TAG, "WorkManager is not available", e)
        }
    }

    companion object {
        /**
         * The worker posts on this channel and uses this notification id as its default.
         */
        const val CHANNEL_ID = "qk_local_notification"
        const val NOTIFICATION_ID = 1
        private const val WORK_NAME = "qk_local_notification"
        private const val DELAY_HOURS = 24L
        private const val TAG = "LocalNotification"
    }
}
