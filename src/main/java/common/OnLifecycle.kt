package common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * 画面のライフサイクルが [event] になるたびに [action] を実行する。画面から外れると監視をやめる。
 */
@Composable
fun onLifecycle(event: Lifecycle.Event, action: () -> Unit) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val currentAction = rememberUpdatedState(action)
    DisposableEffect(lifecycleOwner, event) {
        val observer = LifecycleEventObserver { _, e ->
            if (e == event) {
                currentAction.value()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}
