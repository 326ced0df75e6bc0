package jp.co.renmeto.quiz_kit.model.infrastructure.gateway

import android.content.SharedPreferences

/**
 * Facts about the installed app: its package, manifest metadata, preferences file and label.
 */
interface AppInfoGateway {
    val packageName: String
    val deeplinkScheme: String
    val preference: SharedPreferences
    /**
     * The app's label as shown to the user.
     */
    val appName: String
}
