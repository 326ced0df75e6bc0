/*
 * A read-only list type whose subList returns a view that reads from the source list. Ranges are
 * checked when a view is created and on each read.
 */
package app.immutable

import app.collections.IndexChecks

/**
 * An immutable [List] interface.
 */
interface ImmutableList<out E> : ImmutableCollection<E>, List<E> {

    override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<E> {
        return SubList(this, fromIndex, toIndex)
    }

    private class SubList<out E>(
        private val source: ImmutableList<E>,
        private val fromIndex: Int,
        private val toIndex: Int
    ) : AbstractList<E>(), ImmutableList<E> {

        init {
            IndexChecks.checkRangeIndexes(fromIndex, toIndex, source.size)
        }

        override val size: Int get() = toIndex - fromIndex

        override fun get(index: Int): E {
            IndexChecks.checkElementIndex(index, size)
            return source[fromIndex + index]
        }

        override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<E> {
            IndexChecks.checkRangeIndexes(fromIndex, toIndex, size)
            // Offsets are added to this view's start, so nested views read straight from the
            // original source; for example, subList(1, 3) on a view starting at 2 covers source
            // range 3 until 5.
            return SubList(source, fromIndex + this.fromIndex, this.fromIndex + toIndex)
        }
    }
}
