/*
 * Base activity that strips the window title and holds footer state that Compose can observe. It
 * reports page tracking on the first resume of each instance and forwards start, resume and pause
 * to the application's external collaborator. Background music starts on resume when enabled and
 * stops on pause. Subclasses supply the page name, category and BGM flag.
 */
package jp.co.renmeto.quiz_kit.view.common.activity

import android.os.Bundle
import android.view.Window
import androidx.compose.runtime.mutableStateOf
import jp.co.renmeto.app_kit.ad.AdComponentActivity
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.model.common.GR

abstract class QuizBaseActivity2() : AdComponentActivity() {

    // True until the first onResume has run
    private var pageTracked = true

    private fun requestNoTitle() {
        // A window feature must be requested before any content is set, so subclasses should set
        // content only after this onCreate returns.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    private val footerEnabled = true
    /**
     * Held in Compose state, so composables that read currentFooterState recompose when
     * setFooterState replaces it.
     */
    private val footerState = mutableStateOf(FooterState(adVisible = true))
    val currentFooterState get() = footerState.value

    fun setFooterVisible(visible: Boolean) = setFooterState(currentFooterState.withVisible(visible))
    fun setFooterState(footer: FooterState) {
        footerState.value = footer
    }

    abstract val pageName: String
    abstract val pageCategory: String
    open val isPageTrackingEnabled: Boolean get() = true
    protected abstract fun isBgmEnabled(): Boolean
    open fun playBgmIfEnabled() {
        if (isBgmEnabled()) {
            val gr: GR = GR.getInstance()
            // Music plays only when the subclass allows BGM and the global sound setting is on.
            if (gr.isSoundOn) {
                gr.playStudyBGM(applicationContext)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestNoTitle()
    }

    override fun onPause() {
        // All music is stopped here, and playBgmIfEnabled restarts it on the next resume.
        GR.getInstance().stopAllMusic()
        QuizApplication.getInstance().externalCollaborator.onPause(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The flag is not saved in the Bundle, so a recreated activity reports its page again.
        if (pageTracked) {
            pageTracked = false
            if (isPageTrackingEnabled) {
                AppRegistry.tracker.trackPage(this, pageName, pageCategory)
            }
        }
        playBgmIfEnabled()
        QuizApplication.getInstance().externalCollaborator.onResume(this)
    }

    override fun onStart() {
        super.onStart()
        QuizApplication.getInstance().externalCollaborator.onStart(this)
    }
}
