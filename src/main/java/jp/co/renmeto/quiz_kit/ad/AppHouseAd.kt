package jp.co.renmeto.quiz_kit.ad

import android.content.Context
import util.AppFlags
import jp.co.renmeto.quiz_kit.util.ScreenMetrics

/**
 * A house ad for one of the maker's apps (id is its package name); promoting it opens the app's
 * store page.
 */
class AppHouseAd(
        id: String,
        mediumRectangleCreatives: List<HouseAdCreative>,
        largeBannerCreatives: List<HouseAdCreative>
): HouseAd(id, mediumRectangleCreatives, largeBannerCreatives) {

    fun promote(context: Context) {
        AppFlags.shared.openAppPage(context, id)
    }

    companion object {
        /**
         * The creatives are the drawables named "<name>_300x250" and "<name>_728x90", where name is
         * the id with its dots as underscores.
         */
        fun create(context: Context, id: String): AppHouseAd {
            // For example, id "org.sample.quiz" looks up the drawables "org_sample_quiz_300x250"
            // and "org_sample_quiz_728x90".
            val name = id.replace('.', '_')
            // Each size gets exactly one creative, and both are tied to the same id.
            return AppHouseAd(
                    id,
                    mediumRectangleCreatives = listOf(AppHouseAdCreative(id, ScreenMetrics.getDrawableIdentifier(context, "${name}_300x250"))),
                    largeBannerCreatives = listOf(AppHouseAdCreative(id, ScreenMetrics.getDrawableIdentifier(context, "${name}_728x90"))),
            )
        }
    }
}
