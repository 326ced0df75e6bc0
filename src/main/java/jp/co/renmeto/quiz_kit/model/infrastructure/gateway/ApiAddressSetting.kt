package jp.co.renmeto.quiz_kit.model.infrastructure.gateway

import android.content.Context

/**
 * Address of an outside API server, from the setting [key]: the system property of that name,
 * which a run sets to point the app at its own server on this machine, else the string resource
 * of that name when the app has one. Null when neither is set.
 */
fun apiAddressSetting(context: Context, key: String): String? {
    val property = System.getProperty(key)
    if (!property.isNullOrBlank()) return property
    // getIdentifier gives 0 when the app has no string of that name, and a blank string counts as
    // unset as well.
    val id = context.resources.getIdentifier(key, "string", context.packageName)
    return if (id != 0) context.getString(id).ifBlank { null } else null
}
