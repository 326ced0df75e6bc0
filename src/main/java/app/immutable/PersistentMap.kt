/*
 * A read-only map whose builder is a MutableMap that build turns into a persistent map.
 */
package app.immutable

interface PersistentMap<K, V> : Map<K, V> {
    interface PersistentMapBuilder<K, V> : MutableMap<K, V> {
        fun build(): PersistentMap<K, V>
    }

    fun builder(): PersistentMapBuilder<K, V>
}
