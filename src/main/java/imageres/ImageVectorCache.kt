package imageres

import android.content.res.Configuration
import android.content.res.Resources
import androidx.compose.ui.graphics.vector.ImageVector
import java.lang.ref.WeakReference

/**
 * Simple cache implementation for [ImageVector]
 * This cache supports theme changes as well as changes to configuration locales and
 * non-configuration specific attributes in the provided resource
 */
class ImageVectorCache {
    /**
     * Entries are keyed per theme as well as id, so the same drawable under two themes is cached
     * twice.
     */
    data class Key(val theme: Resources.Theme, val id: Int)

    /**
     * Group together the [ImageVector] as well as native configuration flags. These native flags
     * are used to denote what type of resource this is ranging from strings, styles, dimensions, etc.
     * Also contains the set of configuration values that were used to obtain this resource (including
     * smallest screen width, locale, etc.) which can be used to determine if this resource
     * would need to be re-obtained in a given configuration
     */
    data class ImageVectorEntry(val imageVector: ImageVector, val configFlags: Int)

    /**
     * Values are held weakly, so an entry can vanish once nothing else references it, and lookup
     * then returns null.
     */
    private val cache = HashMap<Key, WeakReference<ImageVectorEntry>>()

    fun clear() {
        cache.clear()
    }

    fun lookup(key: Key): ImageVectorEntry? {
        return cache[key]?.get()
    }

    /**
     * Removes entries already collected, plus those whose config flags overlap the changed
     * configuration bits.
     */
    fun evictConfigChanged(changingConfigs: Int) {
        val it = cache.iterator()
        while (it.hasNext()) {
            val next = it.next().value.get()
            // Collected entries are swept here because nothing else removes their stale keys from
            // the map.
            if (next == null ||
                Configuration.needNewResources(changingConfigs, next.configFlags)
            ) {
                it.remove()
            }
        }
    }

    fun put(
        key: Key,
        imageVectorEntry: ImageVectorEntry
    ) {
        // Replaces any existing entry for the same theme and id.
        cache[key] = WeakReference(imageVectorEntry)
    }
}
