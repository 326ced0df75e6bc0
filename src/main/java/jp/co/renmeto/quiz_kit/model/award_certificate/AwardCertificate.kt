package jp.co.renmeto.quiz_kit.model.award_certificate

import android.app.Activity
import android.content.Context
import android.os.Parcelable

/**
 * A certificate the user earns by clearing questions. It is passed to its screen (activityClass)
 * as a Parcelable extra; the texts are built from the current state each time they are asked for.
 */
interface AwardCertificate : Parcelable {
    /** Whether the user holds the certificate now. */
    val isAcquired: Boolean
    val info: AwardCertificateInfo
    val hasMoreAppsButton: Boolean
    val activityClass: Class<out Activity>
    /**
     * Animation resources used when the certificate screen opens and when the previous screen
     * leaves.
     */
    val inTransitionResID: Int
    val outTransitionResID: Int

    /** Shown when the certificate is opened before it has been earned. */
    fun getConfirmMessage(context: Context): String

    /** Shown before the certificate is opened outside a challenge result; blank: none. */
    fun getPlayConfirmMessage(context: Context): String

    fun getCellTitleMessage(context: Context): String
    /**
     * Becomes the title of the reminder notification for an unfinished category.
     */
    fun getNotificationMessage(context: Context): String
    fun getShareMessage(context: Context): String
}
