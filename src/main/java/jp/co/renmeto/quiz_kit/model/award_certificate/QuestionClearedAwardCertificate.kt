package jp.co.renmeto.quiz_kit.model.award_certificate

import android.app.Activity
import android.content.Context
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.award_certificate.AwardCertificateActivity

/**
 * A certificate for clearing all questions of some part of the app. It opens in the certificate
 * screen, sliding up from the bottom, and asks no confirmation before being opened.
 */
abstract class QuestionClearedAwardCertificate : AwardCertificate {
    override val activityClass: Class<out Activity> get() = AwardCertificateActivity::class.java
    /**
     * Overridable getters, so subclasses share these values unless they override them.
     */
    override val inTransitionResID: Int get() = R.anim.apk_slide_from_bottom
    override val outTransitionResID: Int get() = R.anim.apk_slide_dummy_animation

    /**
     * Empty, so no confirmation is shown before opening.
     */
    override fun getPlayConfirmMessage(context: Context): String = ""
}
