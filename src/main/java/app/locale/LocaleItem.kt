/*
 * Wraps a Locale and compares, hashes and prints it by its language tag. Two items with equal tags
 * are therefore equal even when their Locale objects differ.
 */
package app.locale

import java.util.Locale

class LocaleItem(val locale: Locale) {

    constructor(tag: String) : this(LocaleManager.resolver.parseLocale(tag))

    fun toLanguageTag(): String {
        return LanguageTagFormatter.format(locale)
    }

    companion object {

        fun getDefaultLocale(): LocaleItem {
            // The default is the first entry of the resolver's current locale items.
            return LocaleManager.resolver.localeItems[0]
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other !is LocaleItem) {
            return false
        }
        if (this === other) {
            return true
        }
        return this.toLanguageTag() == other.toLanguageTag()
    }

    override fun hashCode(): Int {
        return toLanguageTag().hashCode()
    }

    override fun toString(): String {
        return toLanguageTag()
    }
}
