/*
 * Cell for a subject's bookmarks, drawn by CheckedStudyObjectRenderer. On tap it plays the
 * quiz-select sound, then either starts a quiz built from the bookmarks or, when none are saved,
 * shows a notice instead.
 */
package study.cell

import android.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.ui.helpers.ChallengeLauncher
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.study.SubjectBookmarks
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer

class BookmarksCell (model: SubjectBookmarks, clickLocker: ClickLocker) : ResettableCell(clickLocker) {

    override val studyObject = model

    override fun createRenderer(): QKViewModelCellRenderer {
        return CheckedStudyObjectRenderer()
    }

    override fun performAction(activity: FragmentActivity) {
        GR.instance.oggSoundPlayer.play(AppRegistry.style2.selectQuizResID())
        // With zero bookmarked questions no quiz is launched. The dialog cannot be cancelled, so
        // its OK handler is the only path that releases clickLocker.
        if(studyObject.questionsCount == 0) {
            AlertDialog.Builder(activity)
                .setMessage(R.string.qk_feature_bookmarks_no_bookmarks_message)
                .setPositiveButton(activity.getString(R.string.qk_ok), {
                    dialog, which ->
                    clickLocker.unlock()
                })
                .setCancelable(false)
                .show()
        }
        else {
            // A fresh quiz is created from the bookmarks on each tap and handed to
            // ChallengeLauncher.
            ChallengeLauncher.launchChallenge(activity, studyObject.createQuiz(activity))
        }
    }

}
