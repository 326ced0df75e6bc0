package jp.co.renmeto.quiz_kit.service.common

import android.app.Activity
import android.app.Application
import android.content.Context

/**
 * Schedules the app's local notifications, named by qk_local_notificatoin_sevice_class_name.
 * The splash reports the start of the app and the root screens its end.
 */
interface LocalNotificationService {
    fun init(application: Application, context: Context)

    fun onApplicationStart(activity: Activity)

    /**
     * This is paired with onApplicationStart, but it receives a root screen's activity rather than
     * the splash's.
     */
    fun onApplicationDestroy(activity: Activity)
}
