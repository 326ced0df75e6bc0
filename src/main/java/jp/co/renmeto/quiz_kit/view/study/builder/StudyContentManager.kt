/*
 * Base type for study content shown in challenge lists. Subclasses supply the cell renderers, the
 * image and the open action. The online check defaults to off, with an empty offline message.
 */
package jp.co.renmeto.quiz_kit.view.study.builder

import android.app.Activity
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.entity.study.Quiz
import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.entity.study.StudyObject
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer

abstract class StudyContentManager(val name: String) {

    companion object {
        /**
         * Only a case-sensitive "HTML" prefix selects the HTML manager, whose parse may still
         * throw; any other string yields the shared NullStudyContentManager.
         */
        fun makeStudyContentManagersFrom(type: String): StudyContentManager {
            return if (type.startsWith("HTML")) {
                HTMLStudyContentManager.makeHTMLStudyContentManagerFrom(type)
            } else {
                NullStudyContentManager.I
            }
        }

    }
    open val isCheckOnline = false

    open fun offlinePromptMessageResourceID(): Int {
        return R.string.qk_empty
    }

    abstract fun createChallengeListCellRenderer(): QKViewModelCellRenderer
    abstract fun createDrillChallengeListCellRenderer(): QKViewModelCellRenderer
    abstract fun getImageResId():Int
    abstract fun openStudyContent(quizCategory: QuizCategory, activity: Activity)
 }
