/*
 * Composable that attaches a lifecycle observer to the current LifecycleOwner while it is in
 * composition and calls the latest action whenever the chosen event arrives.
 */
package common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * Runs action each time the screen's lifecycle reaches event, for as long as this is composed.
 */
@Composable
fun OnLifecycleEvent(event: Lifecycle.Event, action: () -> Unit) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // rememberUpdatedState lets the observer call the newest action lambda without re-registering
    // when only the lambda changes between recompositions.
    val currentAction = rememberUpdatedState(action)
    // Keyed on owner and event: a change in either disposes the old observer and registers a new
    // one. Leaving composition removes it through onDispose.
    DisposableEffect(lifecycleOwner, event) {
        val observer = LifecycleEventObserver { _, e ->
            if (e == event) currentAction.value()
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
}
