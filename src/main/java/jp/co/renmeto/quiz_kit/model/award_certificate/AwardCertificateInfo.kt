package jp.co.renmeto.quiz_kit.model.award_certificate

import android.content.Context

/**
 * What a certificate shows: its image and the lines of its text.
 */
interface AwardCertificateInfo {
    /**
     * Drawable shown as the certificate's picture.
     */
    val imageResId: Int
    fun targetName(context: Context): String
    /**
     * May be empty, as it is for the all-questions certificate.
     */
    fun targetSubName(context: Context): String
    fun title(context: Context): String
    fun messageTop(context: Context): String
    fun messageMiddle(context: Context): String
    fun messageBottom(context: Context): String
}
