package jp.co.renmeto.app_kit.ad

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import jp.co.renmeto.app_kit.ad.view.AdView

/**
 * An activity whose ad views follow its lifecycle.
 */
interface AdHost {
    val adLifecycle: AdLifecycle
}

/**
 * Passes an activity's resume, pause and destroy on to the ad views made for it, and forgets them
 * when it is destroyed.
 */
class AdLifecycle(private val activity: Activity) : DefaultLifecycleObserver {

    private val adViews = mutableListOf<AdView>()

    fun add(adView: AdView) {
        // Adding the same view twice would pass each event to it twice.
        if (!adViews.contains(adView)) adViews.add(adView)
    }

    override fun onResume(owner: LifecycleOwner) {
        // Iterates over a copy, so a view may add views while it is being notified.
        adViews.toList().forEach { it.onResume(activity) }
    }

    override fun onPause(owner: LifecycleOwner) {
        adViews.toList().forEach { it.onPause(activity) }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        adViews.toList().forEach { it.onDestroy(activity) }
        // Dropped after destroy, so the activity's views are neither held nor notified again.
        adViews.clear()
    }
}
