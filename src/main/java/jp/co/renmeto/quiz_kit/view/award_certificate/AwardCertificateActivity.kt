/*
 * Shows an award certificate read from the launching intent's parcelable extra: its image, a text
 * block of name, sub-name and title, and then extra lines. A certificate that is not yet acquired
 * adds its confirmation message; an acquired one adds three message lines when the has-message
 * flag is set. The share button appears only for acquired certificates and opens a share menu
 * whose other-apps action shares the certificate's message. finish reads the extra again to play
 * the certificate's exit transition.
 */
package jp.co.renmeto.quiz_kit.view.award_certificate

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.share.ShareMenuDialog
import jp.co.renmeto.app_kit.ShareType
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.award_certificate.AwardCertificate
import jp.co.renmeto.quiz_kit.view.common.activity.QuizBaseActivity
import util.AppFlags

/**
 * The certificate screen: the certificate's image and text for what was cleared, the message
 * when the screen was opened with one, and a button that opens the share menu (share the
 * certificate's message, review, more apps).
 */
class AwardCertificateActivity : QuizBaseActivity() {

    override val pageName = "award_certificate"
    override val pageCategory = ""
    override val layoutResId = R.layout.qk_award_certificate
    override val isFooterAdAllowed = true
    override val isBgmEnabled = false

    override fun beforeCreateView() {
        // NOP
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a certificate extra there is nothing to show, so the activity closes before any
        // view is touched.
        val certificate = certificateFrom() ?: return finish()
        val info = certificate.info
        title = info.title(this)
        findViewById<ImageView>(R.id.qk_award_certificate_image).setImageResource(info.imageResId)
        val lines = mutableListOf(info.targetName(this), info.targetSubName(this), info.title(this))
        if (!certificate.isAcquired) {
            lines.add(certificate.getConfirmMessage(this))
        } else if (intent.getBooleanExtra("jp.co.renmeto.quiz_kit.award_certificate_has_message", false)) {
            lines.addAll(listOf(info.messageTop(this), info.messageMiddle(this), info.messageBottom(this)))
        }
        // Blank parts are dropped before joining, so a blank part leaves no empty line. For
        // example, a name, a blank sub-name and a title join into two lines.
        findViewById<TextView>(R.id.qk_award_certificate_text).text = lines.filter { it.isNotBlank() }.joinToString("\n")
        findViewById<Button>(R.id.qk_award_certificate_share).apply {
            visibility = if (certificate.isAcquired) View.VISIBLE else View.GONE
            setOnClickListener {
                val context = this@AwardCertificateActivity
                ShareMenuDialog().apply {
                    showMoreApps = certificate.hasMoreAppsButton
                    othersAction = {
                        AppFlags.share(context, ShareType.Others, AppRegistry.app.getShareTitle(context),
                            certificate.getShareMessage(context), null)
                    }
                }.show(supportFragmentManager, "shareMenuDialog")
            }
        }
    }

    override fun finish() {
        val certificate = certificateFrom()
        super.finish()
        // The transition is applied after super.finish. When finish comes from onCreate's early
        // return, the lookup yields null and no transition is applied.
        certificate?.let { overridePendingTransition(it.outTransitionResID, it.inTransitionResID) }
    }

    @Suppress("DEPRECATION")
    private fun certificateFrom(): AwardCertificate? {
        val key = "jp.co.renmeto.quiz_kit.award_certificate"
        return if (Build.VERSION.SDK_INT >= 33) intent.getParcelableExtra(key, AwardCertificate::class.java) else intent.getParcelableExtra(key)
    }
}
