package app.compose.text

import androidx.compose.runtime.State

/**
 * Tells whether the emoji font has loaded; the state changes when it does.
 */
internal interface EmojiStatusProvider {
    fun getState(): State<Boolean>
}

/**
 * A state that never changes.
 */
internal class LoadedState(override val value: Boolean) : State<Boolean>

/**
 * The state of an emoji font that is not (and will not be) loaded.
 */
internal object NotLoadedState {
    /**
     * Every caller gets this same instance, and its value is always false.
     */
    private val notLoaded = LoadedState(false)

    fun get(): State<Boolean> = notLoaded
}

/**
 * The monitor that guards shared caches.
 */
class SyncLock
