package jp.co.renmeto.quiz_kit.view.ankicard

// Content type provider that reports no type for any item.
object NullResultFunction : (Any?) -> Nothing? {
    /**
     * Always returns null, whatever the item.
     */
    override fun invoke(p1: Any?): Nothing? = null
}
