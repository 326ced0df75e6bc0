package util

/**
 * A delayed task that tells its owner when it has run, so the owner can keep the tasks still
 * pending (to post them again after a pause) and drop the ones done.
 */
abstract class CancellableTask : Runnable {
    interface Callback {
        fun onDone()
    }

    /**
     * With no callback, run still does the work but nobody is told.
     */
    var callback: Callback? = null

    abstract fun qkRun()

    override fun run() {
        qkRun()
        // onDone comes only after qkRun returns; if qkRun throws, the owner keeps counting the
        // task as pending.
        callback?.onDone()
    }
}
