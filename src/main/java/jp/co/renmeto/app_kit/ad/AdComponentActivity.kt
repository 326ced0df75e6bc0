package jp.co.renmeto.app_kit.ad

import androidx.activity.ComponentActivity

/**
 * Base of the Compose screens that show ads: their ad views pause, resume and end with it.
 */
abstract class AdComponentActivity : ComponentActivity(), AdHost {

    /**
     * Declared before the init block, because initializers run in order and the observer must
     * exist when it is added.
     */
    final override val adLifecycle: AdLifecycle = AdLifecycle(this)

    init {
        lifecycle.addObserver(adLifecycle)
    }
}
