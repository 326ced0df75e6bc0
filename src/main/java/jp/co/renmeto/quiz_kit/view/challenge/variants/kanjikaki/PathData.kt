/*
 * One drawn stroke: its ordered points plus its color and width.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.kanjikaki

data class PathData(
    val points: List<Offset>,
    val color: Long,
    val strokeWidth: Float,
) {
    data class Offset(val x: Float, val y: Float)
}
