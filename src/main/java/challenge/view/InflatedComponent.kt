/*
 * Question cell renderer that hands its layout inflater to QuestionCellViewRenderer and stores an
 * index.
 */
package challenge.view

import android.view.LayoutInflater
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionCellViewRenderer

class InflatedComponent(layoutInflater: LayoutInflater, private val index: Int) : QuestionCellViewRenderer(layoutInflater) {

}
