/*
 * Measures the time between its lifecycle owner's start and stop and reports it to StudyCast for
 * the user key kept in default shared preferences. onStart stamps lastStatTime, and onStop
 * computes the gap. It posts the gap through addTime when a key is stored and the gap passes the
 * threshold. addTime either enqueues a WorkManager job carrying the request fields or calls
 * StudyCastConnectionAPIRequest directly. updateConnectingToStudyCast turns the link on by opening
 * the configured dynamic link, or off by sending a synchronize request and clearing the stored
 * key.
 */
package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.preference.PreferenceManager
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import util.AppFlags
import java.util.Date
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.R
import ta.AppLogger

class StudyCastConnection(val applicationContext: Context): DefaultLifecycleObserver {
    val isProduction = true

    /**
     * Set on each onStart and never cleared, so onStop always measures from the most recent start.
     */
    var lastStatTime: Date? = null
    val sharedPreferencesOnOffKey = "study_cast_connection_feature#on_off"
    val sharedPreferencesUserKeyKey = "study_cast_connection_feature#userKey"

    val dynamicLinks:String = applicationContext.getString(R.string.qk_feature_study_cast_connection_production_dynamic_links)

    val apiKey:String = applicationContext.getString(R.string.qk_feature_study_cast_connection_production_api_key)

    val category = applicationContext.resources.getString(R.string.qk_feature_study_cast_connection_category)

    /**
     * Read from preferences on every access. Setting a value also stores the on/off flag as true;
     * setting null removes the key and stores false.
     */
    var userKey:String?
        get() {
            val prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
            return prefs.getString(sharedPreferencesUserKeyKey, null)
        }
        set(value) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
            if (prefs == null) {
                return
            }

            val edit = prefs.edit()
            if (value != null) {
                edit.putString(sharedPreferencesUserKeyKey, value)
                edit.putBoolean(sharedPreferencesOnOffKey, true)
            } else {
                edit.remove(sharedPreferencesUserKeyKey)
                edit.putBoolean(sharedPreferencesOnOffKey, false)
            }

            edit.apply()
        }


    val isConnected: Boolean
    get() {
        return userKey != null
    }

    companion object {
        /**
         * Seconds; the gap must be strictly greater, so exactly 10 s is not posted.
         */
        const val THRESHOLD_TIME_TO_STUDY:Double = 10.0
    }

    fun addTime(time: Int, canBackground: Boolean) {
        // Nothing is sent when no key is stored.
        val userKey = userKey ?: return

        if(canBackground) {
            try {
                val workManager = WorkManager.getInstance(applicationContext)
                // The worker receives only the values put into Data below, so these key strings
                // must match what the worker reads.
                val worker = OneTimeWorkRequest.Builder(StudyCastConnectionAddTimeWorker::class.java)

                val data = Data.Builder()
                data.putBoolean("isProduction", isProduction)

                data.putString("userKey", userKey)
                data.putString("apiKey", apiKey)
                data.putString("category", category)
                data.putInt("time", time)

                worker.setInputData(data.build())

                workManager.enqueue(worker.build())
            } catch (e: Exception) {
                // A failure to get WorkManager or enqueue is only logged, and this time is
                // dropped.
                AppLogger.log("WorkManagerInit", "Failed to init WorkManager", e)
            }
            return
        }



        // Sent at once from this process; the outcome is only logged, with no retry.
        val apiRequest = StudyCastConnectionAPIRequest(isProduction)
        apiRequest.requestTimeAdd(apiKey = apiKey, userKey = userKey, category = category, time = time) {
            when (it) {
                is Result.Success -> {
                    AppLogger.log("StudyCastConnection AddTime(nobackgound) " + it.data)
                }

                is Result.Error -> {
                    AppLogger.log("StudyCastConnection AddTime(nobackgound) " + it.exception.localizedMessage)
                }
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

        AppLogger.log("StudyCastConnection lifecycle_onCreate")
    }

    override fun onDestroy(owner: LifecycleOwner) {

        super.onDestroy(owner)
        AppLogger.log("StudyCastConnectione_onDestroy")

    }

    override fun onPause(owner: LifecycleOwner) {
        AppLogger.log("StudyCastConnection lifecycle_onPause")
    }

    override fun onResume(owner: LifecycleOwner) {
        AppLogger.log("StudyCastConnection lifecycle_onResume")

    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        AppLogger.log("StudyCastConnection lifecycle_onStart")
        // Assigning null when no key is stored still runs the setter, which rewrites the on/off
        // flag as false.
        if (userKey == null) {
            userKey = null
        }

        lastStatTime = Date()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)

        AppLogger.log("StudyCastConnection lifecycle_Stop" + this.lastStatTime)

        // Without a prior onStart there is no start time to measure from.
        val lastStatTime = this.lastStatTime ?:return

        if (!isConnected) {
            return
        }

        val now = Date()
        // Integer division truncates to whole seconds: a 25.9 s gap gives 25, which exceeds 10 and
        // is posted as addTime(25, true).
        val diffS = (now.time - lastStatTime.time) / 1000
        AppLogger.log("StudyCastConnection lifecycle_$diffS")
        if (diffS > THRESHOLD_TIME_TO_STUDY) {
            AppLogger.debugMessage(applicationContext, "Debug:StudyCastConnection posting $diffS")
            addTime(diffS.toInt(), true)

        }

        AppLogger.log("StudyCastConnection_onStop")
    }

    /**
     * Turning on only opens the dynamic link and does not store a key here. Turning off sends
     * synchronize for the current key and then clears it.
     */
    fun updateConnectingToStudyCast(context: Context, enabled: Boolean) {
        if(enabled) {
            AppRegistry.tracker.trackEvent(context, "study_cast_connection", "synchronize/on")

            val url = Uri.parse(dynamicLinks)

            val intent = Intent(Intent.ACTION_VIEW, url)
            AppFlags.shared.openLink(context, intent)
            return
        }

        AppRegistry.tracker.trackEvent(context, "study_cast_connection", "synchronize/off")

        // Captured before the clear at the end, so the request still carries the key.
        val userKey = userKey

        if (userKey != null) {
            val api = StudyCastConnectionAPIRequest(isProduction)
            api.requestSynchronize(apiKey, userKey) {
                when (it) {
                    is Result.Success -> AppLogger.log("StudyCastConnection Synchronize" + it.data)
                    is Result.Error -> {
                        AppRegistry.tracker.log("StudyCastConnection#synchronize Error:${it.exception.localizedMessage}")
                        AppLogger.log("StudyCastConnection Synchronize" + it.exception.localizedMessage)
                    }
                }
            }
        }
        // Runs without waiting for the synchronize reply, so the key is gone locally even if the
        // server call fails.
        this.userKey = null
    }
}
