package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.R

/**
 * feature for bookmarks (the bookmark check on question results and the bookmarks quiz)
 */
object BookmarksFeature {
    @JvmStatic
    fun enabled(context: Context): Boolean {
        // The resource is read on every call and never cached.
        return context.resources.getBoolean(R.bool.qk_feature_bookmarks_enabled)
    }

    /**
     * Whether a subject's category list also gets a bookmarks cell for the whole subject.
     */
    @JvmStatic
    fun hasSubject(context: Context): Boolean {
        // Read separately from enabled, so it does not check whether bookmarks are on.
        return context.resources.getBoolean(R.bool.qk_feature_bookmarks_has_subject)
    }
}
