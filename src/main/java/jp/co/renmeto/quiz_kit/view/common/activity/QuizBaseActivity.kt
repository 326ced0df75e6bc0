/*
 * Provides a common base for quiz screens. onCreate first runs the subclass's beforeCreateView
 * hook. It then sends volume keys to the music stream, inflates the subclass layout, installs the
 * toolbar as the action bar with up navigation and an optional style color, and attaches a footer
 * banner when allowed. Every resume restarts study music if enabled, notifies the external
 * collaborator and shows or hides the footer according to ad-free status. Page and house-ad
 * tracking happen only on the first resume, and pause stops all music.
 */
package jp.co.renmeto.quiz_kit.view.common.activity

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar

import jp.co.renmeto.app_kit.ad.AdActivity
import jp.co.renmeto.app_kit.ad.AppKitAdSize
import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.UserDataRepositoryImpl
import jp.co.renmeto.quiz_kit.model.style.QKStyle
import jp.co.renmeto.quiz_kit.util.ScreenMetrics
import app.ui.helpers.PopupTransitions
import compat.ContextColorUtil

abstract class QuizBaseActivity : AdActivity() {

    abstract val pageName: String
    abstract val pageCategory: String
    protected abstract val layoutResId: Int
    protected abstract val isFooterAdAllowed: Boolean
    protected open val isBgmEnabled = true

    /**
     * Each entry is sent as a "house_ad" event on the first resume only, so entries added after
     * that are never tracked.
     */
    protected val houseAds = arrayListOf<String>()

    private var isFirstResume = true
    private var footerAdContainerView: View? = null
    private var footerBannerAdView: AdView? = null

    /**
     * This is null when the layout has no qk_footer view or it is not a ViewGroup, and the footer
     * code then does nothing.
     */
    private val footerView: ViewGroup? by lazy {
        findViewById<View>(R.id.qk_footer) as? ViewGroup
    }
    private val baseLinearLayout: LinearLayout by lazy {
        findViewById<LinearLayout>(R.id.qk_base_linear_layout)
    }

    val toolbar: Toolbar by lazy {
        findViewById<Toolbar>(R.id.qk_toolbar)
    }
    val footerAdContainer: View?
        get() = footerAdContainerView
    /**
     * This is zero when there is no footer, the page disallows footer ads or the spot is disabled.
     * Being lazy, it is computed once and never updated.
     */
    val footerBannerHeightDp: Int by lazy {
        if (footerView == null)
            0
        else if (!isFooterAdAllowed)
            0
        else {
            var ret = 0
            with (AppRegistry.adManager) {
                if (footerBannerAdSpot.adEnabled) {
                    ret = footerBannerAdSpot.calcFooterBannerHeightDp(this@QuizBaseActivity)
                }
            }
            ret
        }
    }
    /**
     * This pixel height is the one given to the footer container's layout params in
     * addFooterBannerAd.
     */
    val footerBannerHeightPx: Int by lazy {
        ScreenMetrics.dpToPxCeil(footerBannerHeightDp)
    }
    /**
     * This is true when the launching intent is marked as a popup transition.
     */
    protected val intentFlag: Boolean by lazy {
        PopupTransitions.isPopup(intent)
    }

    protected abstract fun beforeCreateView()

    /**
     * requestNoTitleWindow must run before setContentView, because Android rejects window features
     * requested after content is added.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        beforeCreateView()

        volumeControlStream = AudioManager.STREAM_MUSIC
        requestNoTitleWindow()
        setContentView(layoutResId)
        setSupportActionBar(toolbar)
        setupActionBar()
        applyStyleToActionBar()
        // The banner is built and loaded here whenever it is allowed, while onResume also checks
        // ad-free status to decide whether it is shown.
        if (shouldShowFooterBanner())
            addFooterBannerAd()
    }

    /**
     * The home/up button finishes this activity instead of navigating to a declared parent.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Music is stopped before super.onPause so that nothing keeps playing while the screen is in
     * the background.
     */
    override fun onPause() {
        GR.getInstance().stopAllMusic()
        QuizApplication.getInstance().externalCollaborator.onPause(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (isFirstResume) {
            isFirstResume = false
            if (shouldTrackPage())
                AppRegistry.tracker.trackPage(this, pageName, pageCategory)
            houseAds.forEach { AppRegistry.tracker.trackEvent(this, "house_ad", it) }
        }
        playStudyBgmIfEnabled()
        QuizApplication.getInstance().externalCollaborator.onResume(this)
        // For ad-free users the footer is set to GONE, even though its banner was created and
        // loaded in onCreate.
        footerView?.visibility = if (shouldDisplayFooterAd()) View.VISIBLE else View.GONE
    }

    override fun onStart() {
        super.onStart()
        QuizApplication.getInstance().externalCollaborator.onStart(this)
    }

    open protected fun getStyle(): QKStyle? {
        return null
    }

    fun applyStyleToActionBar() {
        // This runs only when a subclass supplies a style, and it returns quietly if no action bar
        // is set.
        getStyle()?.let {
            val actionBar: ActionBar = supportActionBar ?: return
            actionBar.setBackgroundDrawable(ColorDrawable(ContextColorUtil.resolveColor(this, it.primaryColorResID)))
        }
    }

    open fun setupActionBar() {
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
        }
    }

    open fun playStudyBgmIfEnabled() {
        if (isBgmEnabled && GR.getInstance().isSoundOn) {
            GR.getInstance().playStudyBGM(applicationContext)
        }
    }

    open fun shouldTrackPage() = true

    /**
     * This is false when no footer container was created.
     */
    fun isFooterVisible(): Boolean = footerAdContainerView?.visibility == View.VISIBLE

    /**
     * Hiding uses INVISIBLE, so the footer keeps its space, and the call does nothing when no
     * container exists.
     */
    fun setFooterVisible(visibility: Boolean) {
        if (visibility && footerAdContainer != null) {
            footerAdContainer!!.visibility = View.VISIBLE
        } else if (footerAdContainer != null) {
            footerAdContainer!!.visibility = View.INVISIBLE
        }
    }

    private fun requestNoTitleWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    private fun addFooterBannerAd() {
        // The footer must be a LinearLayout, because any other ViewGroup type fails the cast.
        val footer = footerView ?: return
        (footer as LinearLayout).gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        with(AppRegistry.adManager) {
            footerBannerAdView = footerBannerAdSpot.createAdView(this@QuizBaseActivity).apply {
                load(this@QuizBaseActivity)
            }
            // A non-adaptive leaderboard banner is wrapped in a full-width black RelativeLayout
            // that centers it, while other sizes are added directly.
            footerAdContainerView = if (!footerBannerAdSpot.adInfo.isAdaptive && footerBannerAdSpot.adInfo.size == AppKitAdSize.LEADERBOARD) {
                with(RelativeLayout(this@QuizBaseActivity)) {
                    val params = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
                    }
                    addView(footerBannerAdView, params)
                    setBackgroundColor(Color.BLACK)
                    this
                }
            } else {
                footerBannerAdView
            }
            footerView?.addView(footerAdContainerView, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, footerBannerHeightPx))
        }
    }

    /**
     * This needs the page to allow footer ads, the spot to be enabled, and either the global ad
     * flag or the force-footer flag.
     */
    private fun shouldShowFooterBanner() = isFooterAdAllowed
        && AppRegistry.adManager.footerBannerAdSpot.adEnabled
        && (resources.getBoolean(R.bool.qk_ad_enabled)
            || resources.getBoolean(R.bool.qk_footer_view_force_enabled))

    /**
     * This adds the ad-free purchase check on top of shouldShowFooterBanner and drives the
     * visibility set in onResume.
     */
    private fun shouldDisplayFooterAd() = shouldShowFooterBanner()
        &&  !UserDataRepositoryImpl.shared.isEnableAdFree
}
