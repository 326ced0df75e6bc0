package jp.co.renmeto.quiz_kit.view.ankicard

// Applies the transform to the item at the given list index.
class IndexedItemMapper(
    private val transform: (Any?) -> Any?,
    private val items: List<Any?>
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // The argument must be a Number holding a valid index; anything else throws a cast or
        // bounds exception.
        val index = (p1 as Number).toInt()
        return transform(items[index])
    }
}
