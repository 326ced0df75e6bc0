/*
 * Opens a URL outside the app when it matches a configured domain list, and returns true only when
 * it started that activity.
 */
package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context
import android.content.Intent
import android.net.Uri
import util.AppFlags
import jp.co.renmeto.quiz_kit.R
import kotlin.jvm.JvmStatic

object ExternalDomainOpenFeature {
    private fun containsExernalDomain(context: Context, url: String): Boolean {
        val externalDomains =
            context.resources.getStringArray(R.array.qk_feature_open_external_domain_domains)
        // This is a plain substring test on the whole URL, so a listed domain anywhere in it, even
        // in a query string, counts. An empty list never matches.
        val result = externalDomains.any { external ->
            url.contains(external)
        }
        return result
    }

    @JvmStatic
    fun openExternalDomainURL(context: Context, url: String): Boolean {
        if (containsExernalDomain(context, url)) {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // The new-task flag is needed when an activity is started from a context that is not
            // an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            AppFlags.shared.startIntent(context, intent)
            return true
        }
        return false
    }
}
