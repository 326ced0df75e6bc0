package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context
import java.util.Locale
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.util.ScreenMetrics

object LocaleEnFeature {
    /**
     * Enable English
     *
     * @param context Activity or Application Context
     * @return Result of English enable
     */
    fun enabled(context: Context): Boolean {
        // Both the resource flag and an English device language are required; an English-enabled
        // build on a Japanese device stays Japanese.
        return context.resources.getBoolean(R.bool.qk_feature_data_en_enabled) && Locale.getDefault().language == Locale.ENGLISH.language
    }

    /**
     * getLocaledName
     *
     * @param context Activity or Application Context
     * @param name Name of data file
     * @return Name of data file for English
     */
    fun getLocaledName(context: Context, name: String): String {
        // The suffix goes on the whole name, e.g. "questions" becomes "questions_en"; a name with
        // an extension would get it after the extension.
        var localedName = name
        if (enabled(context)) {
            localedName += "_en"
        }
        return localedName
    }

    /**
     * getLocaledRawResourceId
     *
     * @param context Activity or Application Context
     * @param id Id of data file
     * @return Id of data file for English
     */
    fun getLocaledRawResourceId(
        context: Context,
        id: String,
    ): Int {
        return ScreenMetrics.getRawId(
            context = context,
            fieldName = LocaleEnFeature.getLocaledName(
                context,
                id
            )
        )
    }
}
