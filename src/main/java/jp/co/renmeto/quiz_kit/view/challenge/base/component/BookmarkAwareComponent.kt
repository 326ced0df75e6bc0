package jp.co.renmeto.quiz_kit.view.challenge.base.component

import android.view.LayoutInflater
import jp.co.renmeto.quiz_kit.model.feature.BookmarksFeature

/**
 * Base component that is enabled when the bookmarks feature is enabled
 *
 */
abstract class BookmarkAwareComponent(private val layoutInflater: LayoutInflater) : FlagComponent(BookmarksFeature.enabled(layoutInflater.context))
