/*
 * Cell for a single quiz. It returns a renderer fixed at construction and exposes the quiz as its
 * study object. On tap, it plays a selection sound and starts the challenge for that quiz.
 */
package ixvaza

import androidx.fragment.app.FragmentActivity
import app.ui.helpers.ChallengeLauncher
import cellrenderer.QuizCellRenderer
import config.AppConfig
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.entity.study.Quiz
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer
import study.cell.CellViewModel

open class QuizViewModel : CellViewModel {

    private val quiz: Quiz

    private val cellRenderer: QKViewModelCellRenderer

    /**
     * Defaults the renderer to QuizCellRenderer.shared; callers that need another pass it through
     * the second constructor.
     */
    constructor(quiz: Quiz, clickLocker: ClickLocker) : this(
        quiz,
        QuizCellRenderer.shared,
        clickLocker
    )

    constructor(
        quiz: Quiz,
        cellRenderer: QKViewModelCellRenderer,
        clickLocker: ClickLocker
    ) : super(clickLocker) {
        this.quiz = quiz
        this.cellRenderer = cellRenderer
    }

    override fun createRenderer(): QKViewModelCellRenderer {
        return cellRenderer
    }

    override val studyObject: Quiz
        get() = quiz

    override fun performAction(activity: FragmentActivity) {
        // The sound plays only when the app config reports sound as not muted; the challenge
        // launches either way.
        if (!AppConfig.getInstance().isSoundMuted()) {
            GR.getInstance().oggSoundPlayer.play(AppRegistry.style2.selectQuizResID())
        }
        ChallengeLauncher.launchChallenge(activity, studyObject)
    }
}
