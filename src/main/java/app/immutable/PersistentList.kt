/*
 * Edits go through the lists these operations return, or through a builder. The builder is a
 * MutableList that can be changed in many steps and then turned back into a persistent list with
 * build.
 */
package app.immutable

/**
 * Persistent variant of a [List] whose modifying operations return a new list.
 */
interface PersistentList<E> : ImmutableList<E>, ImmutableCollection<E> {

    fun add(element: E): PersistentList<E>

    fun add(index: Int, element: E): PersistentList<E>

    fun addAll(elements: Collection<E>): PersistentList<E>

    fun builder(): PersistentListBuilder<E>

    fun removeAt(index: Int): PersistentList<E>

    fun remove(element: E): PersistentList<E>

    fun removeAll(elements: Collection<E>): PersistentList<E>

    fun removeWhere(predicate: (E) -> Boolean): PersistentList<E>

    fun set(index: Int, element: E): PersistentList<E>

    interface PersistentListBuilder<E> : MutableList<E> {

        fun build(): PersistentList<E>
    }
}
