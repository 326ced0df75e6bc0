/*
 * Runs when WorkManager fires the scheduled request. It copies the message, sub-message, category
 * id and quiz id from the input data into the app's launch intent, then posts a notification on
 * the service's channel that opens that intent when tapped. Every path returns success, so
 * WorkManager does not retry the reminder.
 */
package jp.co.renmeto.quiz_kit.local_notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.Worker
import androidx.work.WorkerParameters

/**
 * Posts the notification that DefaultLocalNotificationService scheduled. Tapping it starts the
 * app's launcher activity with the LOCAL_NOTIFICATION_INFO_INTENT_* extras that
 * LocalNotificationInfo.fromIntent reads.
 */
class LocalNotificationWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        val context = applicationContext
        val notificationManager = NotificationManagerCompat.from(context)
        // Without the notification permission nothing can be shown; the reminder is dropped.
        if (!notificationManager.areNotificationsEnabled()) {
            return Result.success()
        }
        val id = inputData.getInt(NOTIFICATION_ID, DefaultLocalNotificationService.NOTIFICATION_ID)
        val message = inputData.getString(MESSAGE) ?: ""
        val subMessage = inputData.getString(SUB_MESSAGE) ?: ""
        // If the package has no launcher activity, an empty Intent is used instead. NEW_TASK is
        // needed to start an activity from this non-activity context.
        val intent = (context.packageManager.getLaunchIntentForPackage(context.packageName) ?: Intent())
            .putExtra(NOTIFICATION_ID, id)
            .putExtra(MESSAGE, message)
            .putExtra(SUB_MESSAGE, subMessage)
            .putExtra(QUIZ_CATEGORY_ID, inputData.getString(QUIZ_CATEGORY_ID) ?: "")
            .putExtra(QUIZ_ID, inputData.getString(QUIZ_ID) ?: "")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // The notification id is also the request code, so FLAG_UPDATE_CURRENT swaps in new extras
        // when a pending intent with the same id already exists. FLAG_IMMUTABLE keeps the system
        // from changing it.
        val pendingIntent = PendingIntent.getActivity(
            context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // An icon id of 0 means the app sets no icon; a system icon is used instead, because a
        // notification needs a valid small icon.
        val icon = context.applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.ic_dialog_info
        val notification = NotificationCompat.Builder(context, DefaultLocalNotificationService.CHANNEL_ID)
            .setSmallIcon(icon)
            .setContentTitle(message)
            .setContentText(subMessage)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()
        try {
            // notify can still throw SecurityException if permission is withdrawn after the check
            // above; the reminder is then dropped.
            notificationManager.notify(id, notification)
        } catch (e: SecurityException) {
            return Result.success()
        }
        return Result.success()
    }

    companion object {
        /**
         * Each key names both an input-data entry and the matching intent extra.
         */
        const val NOTIFICATION_ID = "LOCAL_NOTIFICATION_INFO_INTENT_NOTIFICATION_ID"
        const val MESSAGE = "LOCAL_NOTIFICATION_INFO_INTENT_MESSAGE"
        const val SUB_MESSAGE = "LOCAL_NOTIFICATION_INFO_INTENT_SUB_MESSAGE"
        const val QUIZ_CATEGORY_ID = "LOCAL_NOTIFICATION_INFO_INTENT_QUIZ_CATEGORY_ID"
        const val QUIZ_ID = "LOCAL_NOTIFICATION_INFO_INTENT_QUIZ_ID"
    }
}
