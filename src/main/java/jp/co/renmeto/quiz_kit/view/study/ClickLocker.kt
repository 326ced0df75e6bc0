package jp.co.renmeto.quiz_kit.view.study

/**
 * One lock shared by the cells of a screen: the first click locks it, so further clicks are
 * dropped until the action (or the screen coming back) unlocks it.
 */
class ClickLocker {
    var isLocked: Boolean = false
        /**
         * Only lock and unlock change it. Every cell holding the same instance sees the change.
         */
        private set

    fun lock() {
        isLocked = true
    }

    fun unlock() {
        isLocked = false
    }
}
