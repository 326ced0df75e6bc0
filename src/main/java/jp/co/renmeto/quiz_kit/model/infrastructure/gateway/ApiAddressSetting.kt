package jp.co.renmeto.quiz_kit.model.infrastructure.gateway

import android.content.Context
import androidx.preference.PreferenceManager

/**
 * Address of an outside API server. A run points it at its own server through the default
 * preference [key]; without that, the string resource of the same name is used when the app has
 * one. Null when neither is set.
 */
fun apiAddressSetting(context: Context, key: String): String? {
    val preference = PreferenceManager.getDefaultSharedPreferences(context).getString(key, null)
    if (!preference.isNullOrBlank()) return preference
    val id = context.resources.getIdentifier(key, "string", context.packageName)
    return if (id != 0) context.getString(id).ifBlank { null } else null
}
