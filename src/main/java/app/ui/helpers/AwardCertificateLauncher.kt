/*
 * Opens an award certificate screen, first showing a dialog when one is called for.
 * showCertificate takes one of three paths: a notice for an unacquired certificate being acquired,
 * a play-confirmation dialog that opens the screen on OK, or opening it directly. Slide-back runs
 * before the screen starts whenever slideTransition is set.
 */
package app.ui.helpers

import android.app.Activity
import android.content.Intent

import androidx.fragment.app.FragmentActivity

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.award_certificate.AwardCertificate
import jp.co.renmeto.quiz_kit.view.study.ClickLocker

import navigation.ActivityNavigator

object AwardCertificateLauncher {

    fun showCertificate(
        activity: FragmentActivity,
        awardCertificate: AwardCertificate,
        hasMessage: Boolean,
        isAcquiring: Boolean,
        slideTransition: Boolean,
        locker: ClickLocker? = null
    ) {
        // When acquiring a certificate that is not yet acquired, OK only releases the locker; the
        // certificate screen is not opened on this path.
        if (isAcquiring && !awardCertificate.isAcquired) {
            android.app.AlertDialog.Builder(activity)
                .setMessage(awardCertificate.getConfirmMessage(activity))
                .setPositiveButton(R.string.qk_ok) { _, _ ->
                    locker?.unlock()
                }
                .show()
            return
        }

        // Checked only when not acquiring; an acquiring call for an already acquired certificate
        // skips to the direct open below.
        if (!isAcquiring && awardCertificate.getPlayConfirmMessage(activity).isNotBlank()) {
            android.app.AlertDialog.Builder(activity)
                .setMessage(awardCertificate.getPlayConfirmMessage(activity))
                .setPositiveButton(R.string.qk_ok) { _, _ ->
                    if (slideTransition) {
                        ActivityNavigator.slideBack(activity)
                    }
                    openCertificate(activity, awardCertificate, hasMessage)
                }
                .show()
            return
        }

        if (slideTransition) {
            ActivityNavigator.slideBack(activity)
        }
        openCertificate(activity, awardCertificate, hasMessage)
    }

    fun showCertificateWithoutLocker(
        activity: FragmentActivity,
        awardCertificate: AwardCertificate,
        hasMessage: Boolean,
        isAcquiring: Boolean,
        slideTransition: Boolean
    ) {
        showCertificate(
            activity = activity,
            awardCertificate = awardCertificate,
            hasMessage = hasMessage,
            isAcquiring = isAcquiring,
            slideTransition = slideTransition
        )
    }

    private fun openCertificate(activity: Activity, awardCertificate: AwardCertificate, hasMessage: Boolean) {
        // The target screen comes from the certificate, and its result returns to the calling
        // activity's onActivityResult under request code 1001.
        val intent = Intent(activity, awardCertificate.activityClass)
        intent.putExtra("jp.co.renmeto.quiz_kit.award_certificate_has_message", hasMessage)
        intent.putExtra("jp.co.renmeto.quiz_kit.award_certificate", awardCertificate)
        activity.startActivityForResult(intent, 1001)
        // Must follow startActivityForResult so the certificate's own enter and exit animations
        // replace the default transition.
        activity.overridePendingTransition(
            awardCertificate.inTransitionResID,
            awardCertificate.outTransitionResID
        )
    }
}
