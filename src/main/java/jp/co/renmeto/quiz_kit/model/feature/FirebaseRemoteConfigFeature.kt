/*
 * Holds Firebase Remote Config settings: an enabled switch read from a boolean resource, and
 * defaults parsed from an XML resource of entry elements, each with a key and a typed value.
 * parseDefaultValues walks that XML with a pull parser and a small READING_STATE machine.
 * getDefautValues returns the stored defaults when its flag is set, and otherwise parses them.
 */
package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.R
import kotlin.jvm.JvmStatic
import org.xmlpull.v1.XmlPullParser

/**
 * フィーチャーフラグ
 *
 */

object FirebaseRemoteConfigFeature {
    var values: Map<String, Any> = mapOf()
    private var defaultValues: Map<String, Any> = mapOf()
    private var defaultValueInitialized = false

    /**
     * Records which element's text the parser is inside, so whitespace between tags is never taken
     * as a key or value.
     */
    enum class READING_STATE {
        NONE,
        READ_KEY,
        READ_VALUE,
    }

    /**
     * Enable Firebase RemoteConfig
     *
     * @param context Activity or Application Context
     * @return Whether Firebase RemoteConfig is enabled
     */
    @JvmStatic
    fun enabled(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.qk_feature_firebase_remote_config_enabled)
    }

    /**
     * Parse qk_feature_firebase_remote_config_defaults.xml
     *
     * @param context Activity or Application Context
     * @return Result of parsing qk_feature_firebase_remote_config_defaults.xml
     */
    private fun parseDefaultValues(context: Context): Map<String, Any> {
        val xml = context.resources.getXml(R.xml.qk_feature_firebase_remote_config_defaults)

        var key: String? = null
        var value: Any? = null
        var type: String? = null
        var state = READING_STATE.NONE
        var result = mutableMapOf<String, Any>()

        // -1 matches no branch, so the first pass only advances the parser with next().
        var event = -1
        while (event != XmlPullParser.END_DOCUMENT) {
            when (event) {
                XmlPullParser.START_TAG -> {
                    when {
                        xml.name == "entry" -> {
                            // Resetting at each entry stops a previous entry's key or value from
                            // carrying into one that lacks its own.
                            key = null
                            value = null
                            type = null
                            state = READING_STATE.NONE
                        }

                        xml.name == "key" -> {
                            state = READING_STATE.READ_KEY
                        }

                        xml.name == "value" -> {
                            state = READING_STATE.READ_VALUE
                            // TypeAttribute取得
                            type = xml.getAttributeValue(null, "type")
                        }
                    }
                }

                XmlPullParser.TEXT -> {
                    when (state) {
                        READING_STATE.READ_KEY -> key = xml.text
                        // With type "boolean", only the exact text "true" gives true, so "TRUE" or
                        // "1" give false. Any other or missing type keeps the text as a String.
                        READING_STATE.READ_VALUE -> value = when (type) {
                            "boolean" -> xml.text == "true"
                            else -> xml.text
                        }
                        else -> {}
                    }
                }

                XmlPullParser.END_TAG -> {
                    when {
                        xml.name == "entry" -> {
                            // Entries missing a key or value are dropped, and a repeated key
                            // overwrites the earlier value.
                            if (key != null && value != null) {
                                result[key] = value
                            }
                            state = READING_STATE.NONE
                        }

                        // Clearing state at each key and value end tag keeps the text between
                        // elements from overwriting what was read.
                        xml.name == "key" -> {
                            state = READING_STATE.NONE
                        }

                        xml.name == "value" -> {
                            state = READING_STATE.NONE
                        }
                    }
                }
            }
            event = xml.next()
        }

        return result
    }

    /**
     * Get defaultValues
     *
     * @param context Activity or Application Context
     * @return defualtValues
     */
    fun getDefautValues(context: Context): Map<String, Any> {
        // When the flag is unset, the XML is parsed and the result replaces defaultValues before
        // it is returned.
        if (defaultValueInitialized) {
            return defaultValues
        }
        defaultValues = parseDefaultValues(context)
        return defaultValues
    }
}
