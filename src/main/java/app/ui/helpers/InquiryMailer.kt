package app.ui.helpers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.webkit.WebView

import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.R

import util.AppFlags
import packageinfo.PackageSignatureHelper
import compat.PackageInfoHelper

class InquiryMailer(
    private val to: String,
    private val subject: String,
    private val body: String
) {
    fun send(activity: Activity) {
        // The bare mailto URI limits the chooser to mail apps; the recipient travels in
        // EXTRA_EMAIL.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(to))
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, body)
        val chooserIntent = Intent.createChooser(intent, subject)
        // Started through startActivitySafely so that the case of no mail app is handled there,
        // not here.
        AppFlags.startActivitySafely(activity, chooserIntent)
    }

    companion object {
        fun create(context: Context, inquiry: String?, question: String?): InquiryMailer {
            // Brand, manufacturer, model and product are joined with no separator.
            val device = Build.BRAND + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT
            val androidVersion = Build.VERSION.RELEASE ?: ""
            val systemWebView = getWebViewVersion(context)
            // Creating a WebView needs a context able to host it and the main thread.
            val webViewUserAgent = WebView(context).settings.userAgentString ?: ""
            val subject = context.getString(
                R.string.qk_mail_inquiry_subject,
                context.getString(R.string.qk_app_name) + "(android ${AppRegistry.app.bundleID}," + withVersion("Ver") + ")"
            )

            // A null inquiry is appended as the text "null".
            var body = context.getString(R.string.qk_mail_inquiry_body) + "\n" + inquiry
            // trimIndent strips the shared indentation so each key starts at the line start; the
            // block follows the inquiry without a blank line.
            body = body + """
                    Device:$device
                    android:$androidVersion
                    SystemWebView:$systemWebView
                    WebView:$webViewUserAgent
                    App:${AppRegistry.app.bundleID}
                    Publisher:${context.getString(R.string.qk_publisher_id)}
                    Version:${AppRegistry.app.versionName}/${AppRegistry.app.versionCode}
                    """.trimIndent()

            if (question != null) {
                body += "\n[Question]\n$question"
            }

            return InquiryMailer(
                to = context.getString(R.string.qk_mail_to),
                subject = subject,
                body = body
            )
        }

        /**
         * Only a missing package is caught; it yields "NotFound" instead of failing the whole
         * mail.
         */
        private fun getWebViewVersion(context: Context): String {
            return try {
                val packageName = "com.google.android.webview"
                val packageInfo = PackageInfoHelper.getPackageInfoCompat(context.packageManager, packageName, 0)
                "${packageInfo.versionName} ${PackageSignatureHelper.signatureOf(packageInfo)}"
            } catch (e: PackageManager.NameNotFoundException) {
                "NotFound"
            }
        }

        fun withVersion(prefix: String): String {
            return prefix + AppRegistry.app.versionName
        }
    }
}
