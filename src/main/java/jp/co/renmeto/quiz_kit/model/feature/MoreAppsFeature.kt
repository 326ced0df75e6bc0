/*
 * Gates and opens the more-apps entry from boolean resources; opening records a tracker event,
 * then hands off to the application's external collaborator.
 */
package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context
import util.AppFlags
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R


object MoreAppsFeature {

    @JvmStatic
    fun enabled(context: Context): Boolean {

        // Ad-free overrides the resource flag, so the entry stays hidden whatever the resource
        // says.
        if (AppFlags.shared.isAdFree) {
            return false
        }
        return context.resources.getBoolean(R.bool.qk_feature_more_apps_enabled)
    }

    @JvmStatic
    fun hasSubject(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.qk_feature_more_apps_has_subject)
    }

    fun open(context: Context, pageName: String, screenNameParam: String) {
        // Label example: page "Home" and screen "Top" give at/Home/Top.
        AppRegistry.tracker.trackEvent(context, "more_apps","at/$pageName/$screenNameParam")
        QuizApplication.instance.externalCollaborator.openMoreApplications(context)
    }

}
