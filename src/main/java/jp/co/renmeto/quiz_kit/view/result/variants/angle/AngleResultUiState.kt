package jp.co.renmeto.quiz_kit.view.result.variants.angle

/**
 * What the angle (QA) result body shows: one line of text.
 */
data class CategoryListRoute(val text: String)
