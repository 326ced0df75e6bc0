package jp.co.renmeto.quiz_kit.view.result.base

import android.webkit.WebView
import jp.co.renmeto.quiz_kit.view.result.variants.angle.AngleResultViewModel
import jp.co.renmeto.quiz_kit.view.result.variants.normal.ResultListViewModel
import jp.co.renmeto.quiz_kit.view.result.variants.writing.WritingResultViewModel

/**
 * What the result screen shows above its buttons.
 */
sealed class ResultBodyState {
    /** The writing answer with its scores. */
    data class WritingResultBody(val store: WritingResultViewModel) : ResultBodyState()
    /** The QA (angle) types. */
    data class AngleResultBody(val store: AngleResultViewModel) : ResultBodyState()
    /** The HTML list of the answers that the builder supplies. */
    data class WebResultBody(val webView: WebView) : ResultBodyState()
    /** The list of the answers. */
    data class NormalResultBody(val store: ResultListViewModel) : ResultBodyState()
}
