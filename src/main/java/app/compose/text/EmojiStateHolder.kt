/*
 * Gives Compose a state that tells whether EmojiCompat has finished loading. The state is built at
 * construction if EmojiCompat is configured, and otherwise on the first getState call. Until
 * EmojiCompat is configured, a shared not-loaded state is returned and nothing is cached. If
 * loading has not yet succeeded, a mutable false state is returned, and a registered callback
 * later sets it to true or, on failure, replaces the cached state.
 */
package app.compose.text

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.emoji2.text.EmojiCompat

/** A state holder used to check emojiCompat loading state. */
internal class EmojiStateHolder : EmojiStatusProvider {

    private var state: State<Boolean>? = if (EmojiCompat.isConfigured()) {
        createEmojiState()
    } else {
        null
    }

    /**
     * When EmojiCompat is not configured, nothing is cached, so each call checks again.
     */
    override fun getState(): State<Boolean> = state
        ?: if (EmojiCompat.isConfigured()) createEmojiState()
        .also {
            state = it
        } else NotLoadedState.get()

    private fun createEmojiState(): State<Boolean> {
        val compat = EmojiCompat.get()
        return if (compat.loadState == EmojiCompat.LOAD_STATE_SUCCEEDED) {
            LoadedState(value = true)
        } else {
            val isEmojiLoaded = mutableStateOf(value = false)
            compat.registerInitCallback(
                EmojiLoadCallback(isEmojiLoaded, this)
            )
            isEmojiLoaded
        }
    }

    /**
     * Init callback for EmojiCompat that updates the holder's state
     * once loading has finished or failed.
     */
    class EmojiLoadCallback(
        private val loaded: MutableState<Boolean>,
        private val holder: EmojiStateHolder
    ) : EmojiCompat.InitCallback() {
        override fun onFailed(throwable: Throwable?) {
            // Later getState calls return the not-loaded state, while the mutable state already
            // handed out stays false.
            holder.state = NotLoadedState.get()
        }

        override fun onInitialized() {
            loaded.value = true
            holder.state = LoadedState(value = true)
        }
    }
}
