/*
 * Acts as the launch screen: it handles notification and study-cast intents, shows the version,
 * then runs a main-thread coroutine. The coroutine optionally fetches remote data, then either
 * loads an app-open or splash interstitial ad or waits one second before opening the study
 * activity. On the ad path, closing the ad or failing to load it leads to startStudyAndFinish. If
 * the screen pauses before the supplier reports a load or an error, the supplier is released and
 * the activity finishes without opening study.
 */
package jp.co.renmeto.quiz_kit.view.common.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import jp.co.renmeto.app_kit.ad.AdActivity
import jp.co.renmeto.app_kit.ad.AdListener
import jp.co.renmeto.app_kit.ad.AdSupplier
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.local_notification.LocalNotificationHandler
import jp.co.renmeto.quiz_kit.model.feature.StudyCastConnectionFeature
import jp.co.renmeto.quiz_kit.util.ScreenMetrics
import util.AppFlags

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashActivity : AdActivity() {

    private var adSupplier: AdSupplier? = null
    /**
     * This becomes false when the launch intent sets new study-cast connection info, and that
     * skips ads for this launch.
     */
    private var shouldShowAd = true
    /**
     * Coroutines here run on the main thread, and the scope is cancelled in onDestroy.
     */
    private val mainScope = CoroutineScope(Dispatchers.Main)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.qk_splash)

        // Screen metrics are initialized here only in debug builds.
        if (AppFlags.shared.isDebugBuild)
            ScreenMetrics.initScreenMetrics(this)

        LocalNotificationHandler.handleIntent(intent)
        QuizApplication.getInstance().localNotificationService.onApplicationStart(this)

        if (StudyCastConnectionFeature.enabled(this)) {
            StudyCastConnectionFeature.setStudyConnectionInfoFromLaunchIntent(intent)

            if (StudyCastConnectionFeature.newConnectionInfoSet)
                shouldShowAd = false
        }

        setVersionName()

        setLoadingVisibility(View.VISIBLE)
        mainScope.launch {
            setLoadingVisibility(View.VISIBLE)

            val service = QuizApplication.getInstance().idService

            // The remote fetch runs inside the coroutine, before the ad decision.
            if (service.isCallFetchRemote) {
                service.fetchRemote(this@SplashActivity)
            }

            // Ads are used only if this launch allows them and at least one of the two ad spots is
            // enabled.
            if (shouldShowAd && (
                    AppRegistry.adManager.appOpenAdSpot.adEnabled
                        || AppRegistry.adManager.splashInterstitialAdSpot.adEnabled)) {
                loadAdSupplier()
            } else {
                // Without an ad, the splash stays for a fixed 1000 ms before the study screen
                // opens.
                delay(1000)
                withContext(Dispatchers.Main) {
                    startStudyAndFinish()
                }
            }
        }

        QuizApplication.getInstance().externalCollaborator.onCreateAtSplash(applicationContext, this)
    }

    override fun onPause() {
        adSupplier?.onPause(this)
        // The comparison with false holds only when a supplier exists and has not yet reported a
        // load or an error. With a null supplier the expression is null, so nothing is finished.
        if (adSupplier?.adLoadOrErrorEventOccurred == false) {
            releaseAdSupplier()
            finish()
        }
        super.onPause()
    }

    override fun onDestroy() {
        mainScope.cancel()
        super.onDestroy()
    }

    private fun loadAdSupplier() {
        // enabled on the app-open spot picks the app-open ad, and otherwise an interstitial
        // service is created.
        adSupplier = if (AppRegistry.adManager.appOpenAdSpot.enabled) {
            AppRegistry.adManager.appOpenAd
        } else {
            AppRegistry.adManager.splashInterstitialAdSpot.createAdService(this@SplashActivity)
        }

        val supplier = adSupplier
        // With no supplier available, the study screen opens at once.
        if (supplier == null) {
            startStudyAndFinish()
            return
        }

        supplier.adListener = object : AdListener {
            override fun onAdLoaded() {
                // NOP
            }

            override fun onAdClosed() {
                releaseAdSupplier()
                startStudyAndFinish()
            }

            override fun onAdFailedToLoad(errorCode: Int, errorDescription: String) {
                releaseAdSupplier()
                startStudyAndFinish()
            }

            // For interstitials the splash layout is replaced with a black view, and the loading
            // indicators are hidden in both cases.
            override fun onAdOpened() {
                if (!AppRegistry.adManager.appOpenAdSpot.enabled) {
                    showBlackScreen()
                }
                setLoadingVisibility(View.INVISIBLE)
            }
        }

        adSupplier?.load(this)
    }

    private fun releaseAdSupplier() {
        val readyAdSupplier = adSupplier ?: return

        // The listener is cleared first, so the destroyed supplier can no longer call back into
        // this activity.
        readyAdSupplier.adListener = null
        adSupplier?.onDestroy(this)
        adSupplier = null
    }

    private fun showBlackScreen() {
        val blackView = View(this).apply {
            setBackgroundColor(Color.BLACK)
        }
        // -1 is MATCH_PARENT for both width and height.
        setContentView(blackView, ViewGroup.LayoutParams(-1,-1))
    }

    private fun setLoadingVisibility(visibility: Int) {
        findViewById<View>(R.id.qk_splash_loading)?.visibility = visibility
        findViewById<View>(R.id.qk_splash_progress)?.visibility = visibility
    }

    private fun setVersionName() {
        findViewById<TextView>(R.id.qk_splash_version_name).text =
            AppRegistry.app.getHumanReadbleVersionName(this, "Version")
    }

    private fun startStudyAndFinish() {
        // A black screen covers the splash while the study activity starts. finish is posted 1 ms
        // later on the main looper instead of being called directly.
        showBlackScreen()

        startActivity(Intent(application, AppRegistry.app.appType.studyActivityClass()))

        // finish this screen shortly after the study screen has been started
        Handler(Looper.getMainLooper()).postDelayed({
            finish()
        }, 1)
    }
}
