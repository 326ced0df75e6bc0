package app.locale

import java.util.Locale

/**
 * The platform's current locales and the parsing of language tags.
 */
interface LocaleProvider {
    val localeItems: LocaleItemList

    /**
     * The Locale for a BCP 47 tag such as "ja-JP".
     */
    fun parseLocale(tag: String): Locale
}

/**
 * The user's locales in order of preference.
 */
class LocaleItemList(private val localeItems: List<LocaleItem>) : List<LocaleItem> by localeItems

/**
 * The resolver that LocaleItem uses.
 */
object LocaleManager {
    /**
     * Built once when LocaleManager is first used, and shared by every caller.
     */
    val resolver: LocaleProvider = LocaleResolver()
}

/**
 * BCP 47 language tags, e.g. "ja-JP".
 */
object LanguageTagFormatter {
    fun format(locale: Locale): String = locale.toLanguageTag()
}

object LocaleLogTag {
    const val tag = "Locale"
}
