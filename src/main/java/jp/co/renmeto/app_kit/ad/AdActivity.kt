package jp.co.renmeto.app_kit.ad

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the View-based screens that show ads: their ad views pause, resume and end with it.
 */
abstract class AdActivity : AppCompatActivity(), AdHost {

    /**
     * Declared before the init block, because initializers run in order and the observer must
     * exist when it is added.
     */
    final override val adLifecycle: AdLifecycle = AdLifecycle(this)

    init {
        lifecycle.addObserver(adLifecycle)
    }
}
