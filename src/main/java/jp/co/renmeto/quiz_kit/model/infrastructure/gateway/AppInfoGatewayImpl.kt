/*
 * Exposes app details taken from QuizApplication's context through one lazily created shared
 * instance. The package name and label are read on each access. The application info with
 * meta-data is fetched once at construction and stays null if that lookup throws.
 */
package jp.co.renmeto.quiz_kit.model.infrastructure.gateway

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

import jp.co.renmeto.quiz_kit.QuizApplication

class AppInfoGatewayImpl : AppInfoGateway {

    companion object {
        val shared: AppInfoGateway by lazy {
            AppInfoGatewayImpl()
        }
    }

    private val context = QuizApplication.getInstance().applicationContext

    private val appInfo: ApplicationInfo? = try {
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
    } catch (e: Throwable) {
        null
    }

    override val packageName: String get() = context.packageName

    /**
     * Gives an empty string when the meta-data lookup failed or has no deeplink_scheme entry.
     */
    override val deeplinkScheme: String get() =
        appInfo?.metaData?.getString("deeplink_scheme") ?: ""

    /**
     * The preference file name is the package name plus "_pref", so package a.b uses a.b_pref.
     */
    override val preference: SharedPreferences get() =
        context.getSharedPreferences(packageName + "_pref", Context.MODE_PRIVATE)

    override val appName: String get() =
        context.packageManager.getApplicationLabel(context.applicationInfo).toString()
}
