/*
 * Loads an AdMob app-open ad for adSpot and shows it over the current activity, then shows one
 * again each time the whole app process returns to the foreground. load() arms a seven-second
 * main-thread timeout, requests an ad through loadAd and, once that finishes, cancels the timeout,
 * tries showAdIfAvailable and then installs the foreground hooks with setLifecycle. setLifecycle
 * records the latest started activity and, when the process starts again, shows the ad there
 * unless ad-free is enabled. appOpenAd, loadTime, isLoadingAd and isShowingAd are shared by all
 * these paths, and the notify methods forward events to adListener.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.app.Application
import android.app.Application.ActivityLifecycleCallbacks
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import study.view.BaseStudyListActivity
import java.lang.ref.WeakReference
import java.util.Date
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.UserDataRepository
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.UserDataRepositoryImpl
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.common.activity.QuizBaseActivity
import jp.co.renmeto.quiz_kit.view.common.activity.QuizBaseActivity2

@Suppress( "FunctionName", "PropertyName" )
class AdMobAdAppOpenAd(
    application: Application,
    override val adSpot: AdSpot,
    private val userDataRepository: UserDataRepository = UserDataRepositoryImpl.shared
) : AdSupplier
{
    companion object {
        const
        /**
         * Delay in milliseconds (7 s) before load() gives up waiting and reports a "Timeout"
         * failure.
         */
        val TIMEOUT_INTERVAL = 7000L
    }

    override
    var adListener: AdListener? = null
    override
    // Set to true by notifyOnAdLoaded and notifyOnAdFailedToLoad, and reset to false at the start
    // of each load().
    var adLoadOrErrorEventOccurred = false

    // Non-null once setLifecycle has run, and used there as the guard that registers the activity
    // callbacks and the process observer only once.
    private var adMobAdAppOpenAdActivityLifecycleCallbacks
        : ActivityLifecycleCallbacks? = null

    // An ad that has been returned from a successful loadAd call.
    private var appOpenAd: AppOpenAd? = null
    // Indicates if an ad is currently being loaded.
    private var isLoadingAd                = false
    // Indicates if an ad is currently being shown.
    private var isShowingAd                = false
    // The last time an ad fetched.
    private var loadTime                   = 0L
    // The application used to load ads and register lifecycle callbacks.
    private val application: Application? = WeakReference( application ).get()

    @Suppress( "BooleanMethodIsAlwaysInverted" )
    private
    fun isAdAvailable(): Boolean {
        // A loaded ad is only used within four hours of loading.
        return this.appOpenAd != null &&
            this.wasLoadTimeLessThanNHoursAgo()
    }

    private
    // Calls onFinished at once when it skips the request; otherwise it calls onFinished from
    // whichever load callback AdMob invokes.
    fun loadAd( onFinished: () -> Unit ) {
        // Do not load ad if there is an unused ad or one is already loading.
        if( this.isLoadingAd || this.isAdAvailable() ) {
            onFinished()
            return
        }

        // Set before the request, so any loadAd call made while it is in flight takes the early
        // return.
        this.isLoadingAd = true

        this.application?.let{
            AppOpenAd.load(
                it, this.adSpot.environmentalSpotID,
                AdMobAdNetwork.buildRequest(),
                object: AppOpenAd.AppOpenAdLoadCallback() {

                    override
                    fun onAdLoaded( ad: AppOpenAd ) {
                        this@AdMobAdAppOpenAd.appOpenAd   = ad
                        this@AdMobAdAppOpenAd.isLoadingAd = false
                        // Starts the four-hour window that wasLoadTimeLessThanNHoursAgo checks.
                        this@AdMobAdAppOpenAd.loadTime    = Date().time

                        // The listener hears of the load before onFinished, which in load() goes
                        // on to try showing the ad.
                        this@AdMobAdAppOpenAd.notifyOnAdLoaded()

                        onFinished()
                    }

                    override
                    fun onAdFailedToLoad( loadAdError: LoadAdError ) {
                        this@AdMobAdAppOpenAd.isLoadingAd = false

                        this@AdMobAdAppOpenAd.notifyOnAdFailedToLoad(
                            loadAdError.code, loadAdError.toString()
                        )

                        onFinished()
                    }
                }
            )
        }
    }

    private
    fun setLifecycle() {
        if( this.adMobAdAppOpenAdActivityLifecycleCallbacks != null ) {
            return
        }

        // Captured by both anonymous objects below: the activity callbacks write it and the
        // process observer reads it as the screen to show the ad on.
        var adOpenActivity: Activity? = null

        val o = object: ActivityLifecycleCallbacks {

            override
            fun onActivityCreated( activity: Activity, bundle: Bundle? ) = Unit

            override
            fun onActivityDestroyed( activity: Activity ) = Unit

            override
            fun onActivityPaused( activity: Activity ) = Unit

            override
            fun onActivityResumed( activity: Activity ) = Unit

            override
            fun onActivitySaveInstanceState( activity: Activity, bundle: Bundle ) = Unit

            override
            fun onActivityStarted( activity: Activity ) {
                // Activities started while the ad is on screen are not recorded, so the target
                // stays the last activity started before showing.
                if( !this@AdMobAdAppOpenAd.isShowingAd ) {
                    adOpenActivity = activity
                }
            }

            override
            fun onActivityStopped( activity: Activity ) = Unit
        }

        this.application?.registerActivityLifecycleCallbacks( o )

        this.adMobAdAppOpenAdActivityLifecycleCallbacks = o

        // ProcessLifecycleOwner reports onStart when the app as a whole comes to the foreground,
        // not on each activity switch.
        ProcessLifecycleOwner.get().lifecycle.addObserver(
            object: DefaultLifecycleObserver {

                override
                fun onStart( owner: LifecycleOwner ) {
                    // If no activity has started since registration, nothing is shown.
                    adOpenActivity?.let {
                        if( !userDataRepository.isEnableAdFree ) {
                            this@AdMobAdAppOpenAd.showAdIfAvailable( it, onFinished = { } )
                        }
                    }
                }
            }
        )
    }

    internal
    // Checks run in order, and each early return still calls onFinished. For example, with no ad
    // or one older than four hours, a background load starts with an empty callback and the caller
    // continues at once, so the fresh ad is only shown on a later foreground.
    fun showAdIfAvailable( activity: Activity, onFinished: () -> Unit ) {
        if( this.isShowingAd ) {
            onFinished()
            return
        }
        // If the app open ad is not available yet, start loading it and invoke the callback.
        if( !this.isAdAvailable() ) {
            loadAd( onFinished = { } )
            onFinished()
            return
        }

        // Blocks showing while keeping the loaded ad for a later attempt.
        if( AdNetwork.suppressAppOpenAd ) {
            onFinished()
            return
        }

        // One-shot skip: the flag is cleared here, so only the next show attempt is passed over.
        if( AdNetwork.isPassingAppOpenAd ) {
            AdNetwork.isPassingAppOpenAd = false
            onFinished()
            return
        }

        @Suppress( "InnerClassHasOuterClassName" )
        class AppOpenAdFullScreenContentCallback(
            parent:         AdMobAdAppOpenAd,
            activity:       Activity,
            val onFinished: () -> Unit
        ): FullScreenContentCallback()
        {
            private
            val activity: Activity? = WeakReference( activity ).get()

            private
            val parent: AdMobAdAppOpenAd? = WeakReference( parent ).get()

            /**
             * True when the QuizBaseActivity footer was already hidden before the ad, so dismissal
             * leaves it hidden instead of revealing it.
             */
            var footerBannerInvisibleForAppOpenControlling = false

            override
            /**
             * Clears the shown ad and the showing flag, restores the banners hidden in
             * onAdShowedFullScreenContent, notifies, preloads the next ad and only then calls
             * onFinished.
             */
            fun onAdDismissedFullScreenContent() {
                this.parent?.appOpenAd = null
                this.parent?.isShowingAd = false
                val activity = this.activity
                if( activity is QuizBaseActivity && !this.footerBannerInvisibleForAppOpenControlling ) {
                    activity.setFooterVisible( true )
                }
                if( activity is QuizBaseActivity2 ) {
                    activity.setFooterVisible( true )
                }
                if( activity is BaseStudyListActivity ) {
                    activity.topBanner           ?.adViewVisibility = View.VISIBLE
                    activity.bottomBanner        ?.adViewVisibility = View.VISIBLE
                    activity.secondaryBanner     ?.adViewVisibility = View.VISIBLE
                }
                if( activity is ChallengeActivity ) {
                    activity.resultBannerAdView?.visibility = View.VISIBLE
                }
                this.parent?.notifyOnAdClosed()
                this.parent?.loadAd( onFinished = { } )
                this.onFinished()
            }

            override
            /**
             * A failure to show is reported through the load-failure notification, with
             * "domain/message" as its description.
             */
            fun onAdFailedToShowFullScreenContent( adError: AdError ) {
                this.parent?.appOpenAd = null
                this.parent?.isShowingAd = false
                this.parent?.notifyOnAdFailedToLoad( adError.code, "${ adError.domain }/${ adError.message }" )
                this.parent?.loadAd( onFinished = { } )
                this.onFinished()
            }

            override
            fun onAdShowedFullScreenContent() {
                val activity = this.activity
                if( activity is QuizBaseActivity ) {
                    this.footerBannerInvisibleForAppOpenControlling =
                        !activity.isFooterVisible()
                    activity.setFooterVisible( false )
                }
                if( activity is QuizBaseActivity2 ) {
                    activity.setFooterVisible( false )
                }
                if( activity is BaseStudyListActivity ) {
                    activity.topBanner       ?.adViewVisibility = View.INVISIBLE
                    activity.bottomBanner    ?.adViewVisibility = View.INVISIBLE
                    activity.secondaryBanner ?.adViewVisibility = View.INVISIBLE
                }
                if( activity is ChallengeActivity ) {
                    activity.resultBannerAdView?.visibility = View.INVISIBLE
                }
                this.parent?.notifyOnAdOpened()
            }
        }

        this.appOpenAd?.let{
            it.fullScreenContentCallback = AppOpenAdFullScreenContentCallback(
                parent = this, activity = activity, onFinished = onFinished
            )
            // Set before show() so activities started by the ad are ignored by the lifecycle
            // callbacks and repeated calls return early.
            this.isShowingAd = true
            it.show( activity )
        }
    }

    private
    // The limit is 3600 × 1000 × 4 = 14,400,000 ms; an ad loaded 3 h 59 min ago passes, one loaded
    // 4 h ago does not.
    fun wasLoadTimeLessThanNHoursAgo(): Boolean {
        val dateDifference = Date().time - this.loadTime

        return( dateDifference < ( 3600L * 1000L * 4L ) )
    }

    override
    // Dropping any cached ad first makes isAdAvailable false, so loadAd requests a fresh ad unless
    // one is already loading.
    fun load( activity: Activity ) {
        this.appOpenAd = null

        this.adLoadOrErrorEventOccurred = false

        val handler = Handler( Looper.getMainLooper() )
        val runnable = Runnable {
            // If the ad arrives after this has run, the later showAdIfAvailable consumes this flag
            // and skips showing once; setLifecycle then does nothing, because it has already
            // registered.
            AdNetwork.isPassingAppOpenAd = true
            this.notifyOnAdFailedToLoad( 0, "Timeout" )
            this.setLifecycle()
        }
        handler.postDelayed( runnable, TIMEOUT_INTERVAL )

        this.loadAd {
            // Cancels the pending timeout so a load that finishes in time reports only its own
            // result.
            handler.removeCallbacks( runnable )

            this.showAdIfAvailable( activity ) {
                this.setLifecycle()
            }
        }
    }

    override
    // These activity hooks do nothing; foreground handling is done by the observers registered in
    // setLifecycle.
    fun onDestroy( activity: Activity ) = Unit

    override
    fun onPause( activity: Activity ) = Unit

    override
    fun onResume( activity: Activity ) = Unit

    override
    fun onStart( activity: Activity ) = Unit

    override
    fun onStop( activity: Activity ) = Unit

    fun notifyOnAdClosed() {
        this.adListener?.onAdClosed()
    }

    // Load and failure notifications mark adLoadOrErrorEventOccurred; close and open notifications
    // leave it unchanged.
    fun notifyOnAdFailedToLoad( errorCode: Int, errorDescription: String ) {
        this.adLoadOrErrorEventOccurred = true

        this.adListener?.onAdFailedToLoad( errorCode, errorDescription )
    }

    fun notifyOnAdLoaded() {
        this.adLoadOrErrorEventOccurred = true

        this.adListener?.onAdLoaded()
    }

    fun notifyOnAdOpened() {
        this.adListener?.onAdOpened()
    }
}
