package app.compose.text

import android.graphics.Typeface
import androidx.compose.runtime.State

internal class FontResult(
    private val state: State<Any>,
    private val parent: FontResult?,
) {
    /**
     * Captured once at construction; isStale compares against it by identity.
     */
    private val value: Any? = state.value

    val typeface: Typeface
        get() = value as Typeface

    /**
     * Whether the value currently held by the state object, or by the state of
     * any parent [FontResult], has changed since this result was created.
     */
    val isStale: Boolean
        get() {
            if (state.value === value) {
                // Fresh only while this state is unchanged and every parent is fresh too.
                if (parent == null || !parent.isStale) return false
            }
            return true
        }
}
