/*
 * Casts its argument to a Number, uses it as an index into items, and returns the transformed
 * item.
 */
package jp.co.renmeto.quiz_kit.view.ankicard

class IndexedItemTransform(
    private val transform: (Any?) -> Any?,
    private val items: List<Any?>
) : (Any?) -> Any? {
    override fun invoke(index: Any?): Any? = transform(items[(index as Number).toInt()])
}
