/*
 * Base for list menu cells whose clicks are guarded by a ClickLocker. handleClick ignores a click
 * while the lock is held and takes the lock otherwise. For items that require the network, it
 * shows a toast and releases the lock when offline. In every other case it calls performAction,
 * where each subclass decides whether to release the lock.
 */
package study.cell

import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import util.AppFlags
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer

/**
 * The name the list-cell view models use for ClickLockedMenuItem.
 */
typealias CellViewModel = ClickLockedMenuItem

abstract class ClickLockedMenuItem(
    val clickLocker: ClickLocker,
    private val isRequiresNetwork: Boolean,
    @StringRes private val offlineMessageResId: Int
) {
    /**
     * Secondary constructor for items that need no network, so the offline message id 0 is never
     * shown.
     */
    constructor(clickLocker: ClickLocker) : this(clickLocker, false, 0)

    abstract val studyObject: Any
    abstract fun createRenderer(): QKViewModelCellRenderer
    fun handleClick(activity: FragmentActivity) {
        if (clickLocker.isLocked) return
        clickLocker.lock()

        if (isRequiresNetwork && !AppFlags.isOnline(activity)) {
            Toast.makeText(activity, activity.getString(offlineMessageResId), Toast.LENGTH_LONG).show()
            clickLocker.unlock()
            return
        }

        performAction(activity)
    }
    
    abstract fun performAction(activity: FragmentActivity)
}
