/*
 * Quiz cell that differs from QuizViewModel only by drawing with PlainQuizCellRenderer.shared; the
 * renderer stored by the parent constructor is never returned, because createRenderer is
 * overridden.
 */
package ixvaza

import cellrenderer.PlainQuizCellRenderer
import jp.co.renmeto.quiz_kit.model.entity.study.Quiz
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer

class PlainQuizViewModel : QuizViewModel {

    constructor(quiz: Quiz, clickLocker: ClickLocker) : super(quiz, clickLocker)

    override fun createRenderer(): QKViewModelCellRenderer {
        return PlainQuizCellRenderer.shared
    }
}
