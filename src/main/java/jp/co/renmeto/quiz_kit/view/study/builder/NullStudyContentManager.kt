/*
 * Provides one shared StudyContentManager with an empty name for study types the factory does not
 * recognise. Its renderers and image use resource id 0, and opening it does nothing, so callers
 * need no null checks.
 */
package jp.co.renmeto.quiz_kit.view.study.builder

import android.app.Activity
import jp.co.renmeto.quiz_kit.model.entity.study.Quiz
import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.entity.study.StudyObject
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer
import study.view.TextImageCellRenderer

class NullStudyContentManager private constructor() : StudyContentManager(""){

    companion object {
        @JvmField
        val I = NullStudyContentManager()
    }

    override fun createChallengeListCellRenderer(): QKViewModelCellRenderer {
        return TextImageCellRenderer(0)
    }

    override fun createDrillChallengeListCellRenderer(): QKViewModelCellRenderer{
        return TextImageCellRenderer(0)
    }

    override fun getImageResId(): Int = 0

    override fun openStudyContent(quizCategory: QuizCategory, activity: Activity) {
    }
}
