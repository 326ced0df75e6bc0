package jp.co.renmeto.quiz_kit.model.common

import android.content.Context
import android.content.pm.PackageInfo
import android.graphics.Typeface
import androidx.core.content.pm.PackageInfoCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.service.common.AppType

/**
 * What the app knows about itself: package, version, app type, and the texts it shares.
 * id is the base name of the quiz data (raw/<id>.csv), the last segment of the package name.
 */
class ApplicationInformation(context: Context, packageInfo: PackageInfo, val appType: AppType) {
    val bundleID: String = packageInfo.packageName

    /**
     * The last segment of the package name, e.g. "a.b.sample" gives "sample"; a name without a dot
     * is kept whole.
     */
    val id: String = bundleID.substringAfterLast('.')

    /**
     * PackageInfo.versionName can be null; it becomes an empty string here.
     */
    val versionName: String = packageInfo.versionName ?: ""

    /**
     * PackageInfoCompat folds the major version code in on platforms that have one, so this can
     * exceed Int range.
     */
    val versionCode: Long = PackageInfoCompat.getLongVersionCode(packageInfo)

    /**
     * Titles of the survival ranking levels 1 to 12, from the string array
     * qk_challenge_survival_ranking_names when the app has one; empty otherwise.
     */
    val rankingNames: List<String> = context.resources
        .getIdentifier("qk_challenge_survival_ranking_names", "array", context.packageName)
        .takeIf { it != 0 }
        ?.let { context.resources.getStringArray(it).toList() }
        ?: emptyList()

    /** Question and answer texts hold HTML (line breaks, ruby, font tags). */
    val appHTMLEnabled: Boolean = true

    /** null: the system font. */
    val appTypeFace: Typeface? = null

    /** null: the system font. */
    val challengeTextTypeFace: Typeface? = null

    /**
     * True only when the challenge typeface is exactly Typeface.SERIF; with the null default it is
     * false.
     */
    val isChallengeTextTypeFaceIsSerif: Boolean
        get() = challengeTextTypeFace == Typeface.SERIF

    fun getShareTitle(context: Context): String = context.getString(R.string.qk_app_name)

    fun getShareAppURL(context: Context): String = "https://play.google.com/store/apps/details?id=$bundleID"

    /**
     * The message, the share tag and the store URL, joined by single spaces.
     */
    fun getShareAppMessage(context: Context, message: String): String =
        message + " " + context.getString(R.string.qk_share_tag) + " " + getShareAppURL(context)

    /**
     * E.g. prefix "Ver." and versionName "1.2" give "Ver. 1.2"; an empty versionName leaves a
     * trailing space.
     */
    fun getHumanReadbleVersionName(context: Context, prefix: String): String = "$prefix $versionName"
}
