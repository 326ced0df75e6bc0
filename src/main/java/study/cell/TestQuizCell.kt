/*
 * Cell for a test quiz. It uses the plain study-object renderer with the special-cell layout, and
 * on tap it plays the quiz-select sound and launches the quiz itself as the challenge.
 */
package study.cell

import androidx.fragment.app.FragmentActivity
import app.ui.helpers.ChallengeLauncher
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.quiz.TestQuiz
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer

class TestQuizCell(model: TestQuiz, clickLocker: ClickLocker) : ResettableCell(clickLocker) {

    override val studyObject = model

    override fun createRenderer(): QKViewModelCellRenderer {
        return StudyObjectCellRenderer(R.layout.qk_study_object_special_cell)
    }

    override fun performAction(activity: FragmentActivity) {
        GR.instance.oggSoundPlayer.play(AppRegistry.style2.selectQuizResID())
        // The TestQuiz model is passed straight to ChallengeLauncher, whereas BookmarksCell builds
        // a quiz first.
        ChallengeLauncher.launchChallenge(activity, studyObject)
    }
}
