/*
 * Holds one input button's layout data; minWidth is the larger of the request and the button's
 * computeSize(0, 0) plus 10.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.shooter.component

import android.graphics.Rect
import jp.co.renmeto.quiz_kit.view.challenge.base.component.button.InputButton

class ButtonLayoutState(val inputButton: InputButton, requestedMinWidth: Int) {
  val minWidth = requestedMinWidth.coerceAtLeast(inputButton.computeSize(0, 0) + 10)
  val bounds: Rect = Rect()
  var positionX = 0
  var positionY = 0
}
