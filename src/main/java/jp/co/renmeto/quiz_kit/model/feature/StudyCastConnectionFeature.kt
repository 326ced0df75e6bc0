package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context
import android.content.Intent
import android.widget.Toast
import jp.co.renmeto.quiz_kit.R

/**
 * feature for the StudyCast connection: study time is reported to StudyCast for the user whose
 * key came back from the StudyCast link in a launch intent (query parameter "userKey").
 */
object StudyCastConnectionFeature {
    /**
     * Created at most once, with the application context.
     */
    var connection: StudyCastConnection? = null
        private set

    /**
     * True when the launch intent just read carried a user key that is not yet stored.
     */
    var newConnectionInfoSet: Boolean = false
        private set

    private var pendingUserKey: String? = null

    /**
     * Enabled when the app has a StudyCast API key.
     */
    @JvmStatic
    fun enabled(context: Context): Boolean {
        // A blank or empty production key turns the feature off.
        return context.getString(R.string.qk_feature_study_cast_connection_production_api_key).isNotBlank()
    }

    fun init(context: Context) {
        if (connection == null) {
            connection = StudyCastConnection(context.applicationContext)
        }
    }

    fun setStudyConnectionInfoFromLaunchIntent(intent: Intent?) {
        val userKey = intent?.data?.getQueryParameter("userKey")
        // A blank or missing key changes nothing, and an earlier pending key is kept.
        if (!userKey.isNullOrBlank()) {
            pendingUserKey = userKey
            newConnectionInfoSet = true
        }
    }

    /**
     * Stores a user key read from a launch intent, which connects to StudyCast.
     */
    fun consumeLaunchInfo(context: Context) {
        val userKey = pendingUserKey ?: return
        // Cleared before the key is stored, so a second call does nothing.
        pendingUserKey = null
        newConnectionInfoSet = false
        // Makes sure the connection exists before the key is set on it.
        init(context)
        connection?.userKey = userKey
        Toast.makeText(context, "StudyCastと連携しました", Toast.LENGTH_SHORT).show()
    }
}
