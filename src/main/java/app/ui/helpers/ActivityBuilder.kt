/*
 * Interface through which whatever builds a screen receives that screen's Activity lifecycle
 * callbacks, new intents and permission results, each call naming the activity it concerns.
 */
package app.ui.helpers

import android.app.Activity
import android.content.Intent

/**
 * 画面を組み立てるものが、その画面の Activity のライフサイクルを受け取るための口。
 */
interface ActivityBuilder {
    fun activityOnCreate(activity: Activity)

    fun activityOnDestroy(activity: Activity)

    fun activityOnPause(activity: Activity)

    fun activityOnResume(activity: Activity)

    fun activityOnNewIntent(activity: Activity, intent: Intent?)

    fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<String>, grantResults: IntArray)
}
