/*
 * Turns the platform's default LocaleList into LocaleItem lists and caches the result under a
 * lock. It also parses language tags into Locales, logging an error when a tag resolves to the
 * undetermined language.
 */
package app.locale

import android.os.LocaleList
import android.util.Log
import app.compose.text.SyncLock
import java.util.Locale

class LocaleResolver : LocaleProvider {

    private val lock = SyncLock()

    private var cachedLocaleList: LocaleList? = null
    private var cachedLocales: LocaleItemList? = null

    override val localeItems: LocaleItemList
        get() {
            val rawList = LocaleList.getDefault()
            return synchronized(lock) {
                val cached = this.cachedLocales
                // The cached list is rebuilt whenever LocaleList.getDefault returns a different
                // instance, compared by identity. Repeated calls that get the same instance reuse
                // one LocaleItemList, and any new instance produces fresh items.
                if (cached == null || rawList !== cachedLocaleList) {
                    val rawListSize = rawList.size()
                    val localeList = (0 until rawListSize).map { LocaleItem(rawList[it]) }
                    val result = LocaleItemList(localeList)
                    cachedLocaleList = rawList
                    cachedLocales = result
                    result
                } else {
                    cached
                }
            }
        }

    override fun parseLocale(tag: String): Locale {
        val locale = Locale.forLanguageTag(tag)
        val languageTag = locale.toLanguageTag()
        if (languageTag == "und") {
            Log.e(LocaleLogTag.tag, "The language tag $tag is not well-formed." +
                " Locale is resolved to Undetermined." +
                " Note that underscore '_' is not a valid" +
                " subtag delimiter and must be replaced with '-'.")
        }
        return locale
    }
}
