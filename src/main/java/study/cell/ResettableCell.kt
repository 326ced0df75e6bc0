/*
 * Base for cells whose study object can be reset through a confirmation dialog. Subclasses supply
 * the study object. showResetDialog asks yes or no; on yes it resets the object, saves the model,
 * then shows a completion notice.
 */
package study.cell

import android.app.AlertDialog
import android.content.Context
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.feature.BookmarksFeature
import jp.co.renmeto.quiz_kit.model.entity.study.StudyObject
import jp.co.renmeto.quiz_kit.view.study.ClickLocker

abstract class ResettableCell(
    clickLocker: ClickLocker,
    requiresNetwork: Boolean = false,
    offlineMessageResID: Int = 0
) : CellViewModel(clickLocker, requiresNetwork, offlineMessageResID) {

    abstract override val studyObject: StudyObject

    /**
     * Both the question and the done message switch wording on whether bookmarks are enabled, and
     * each variant is formatted with the study object's name.
     */
    fun showResetDialog(context: Context){
        AlertDialog.Builder(context)
            .setMessage(context.getString(if(BookmarksFeature.enabled(context)) R.string.qk_settings_reset_study_object_message_with_bookmarks else R.string.qk_settings_reset_study_object_message, studyObject.name))
            .setPositiveButton(context.getString(R.string.qk_yes), {
                dialog, which ->
                studyObject.reset()
                // The model is saved right after the reset, before the done dialog appears. A "no"
                // answer skips both the reset and the save.
                AppRegistry.model.saveQuiz()
                AlertDialog.Builder(context)
                    .setMessage(context.getString(if(BookmarksFeature.enabled(context)) R.string.qk_settings_reset_study_object_message_done_with_bookmarks else R.string.qk_settings_reset_study_object_message_done, studyObject.name))
                    .setPositiveButton(R.string.qk_ok,null)
                    .show()
            })
            .setNegativeButton(context.getString(R.string.qk_no), null)
            .show()
    }

}
