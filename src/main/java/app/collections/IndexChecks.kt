package app.collections

/**
 * Bounds checks for list views, with the messages of the standard collections.
 */
object IndexChecks {
    /** Fails unless 0 <= index < size. */
    fun checkElementIndex(index: Int, size: Int) {
        // index == size fails: a size of 3 allows 0 to 2.
        if (index < 0 || index >= size) {
            throw IndexOutOfBoundsException("index: $index, size: $size")
        }
    }

    /** Fails unless 0 <= fromIndex <= toIndex <= size. */
    fun checkRangeIndexes(fromIndex: Int, toIndex: Int, size: Int) {
        // Ends outside 0..size fail as out of bounds. An equal pair such as (2, 2) is an empty
        // range and passes.
        if (fromIndex < 0 || toIndex > size) {
            throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
        }
        // This is checked only after both ends are known to be in bounds.
        if (fromIndex > toIndex) {
            throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
        }
    }
}
