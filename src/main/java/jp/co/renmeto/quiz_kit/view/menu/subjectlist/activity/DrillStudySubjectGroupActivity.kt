/*
 * Shows one course's subjects in a drill app and lets the user switch courses. With composeEnabled
 * set, onCreate skips the cell-list setup and createCells returns nothing. setupView then hands
 * the screen to subjectListScreen through a SubjectListPresenter built from the current
 * subjectGroup. Without it, course selection works on the cell list. applyCourseFilter reads the
 * saved course, swaps subjectGroup and rebuilds the view, or opens showCourseDialog when no course
 * is saved. A dialog button saves the id and runs applyCourseFilter again.
 */
package jp.co.renmeto.quiz_kit.view.menu.subjectlist.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.compose.setContent
import config.AppConfig
import config.FeatureFlags
import reset.ResetSubjectTask
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.Model
import jp.co.renmeto.quiz_kit.model.entity.study.Subject
import jp.co.renmeto.quiz_kit.model.entity.study.SubjectGroup
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.ResourceGateway
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.ResourceGatewayImpl
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.UserDataRepository
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.UserDataRepositoryImpl
import jp.co.renmeto.quiz_kit.model.usecase.AdUseCaseImpl
import jp.co.renmeto.quiz_kit.view.menu.subjectlist.screen.SubjectDestinationHandlerImpl
import jp.co.renmeto.quiz_kit.view.menu.subjectlist.screen.SubjectListPresenter
import jp.co.renmeto.quiz_kit.view.menu.subjectlist.screen.subjectListScreen

class DrillStudySubjectGroupActivity : SubjectListActivity() {
    // When true, the subject list is rendered with Compose instead of the cell list.
    private val composeEnabled = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!composeEnabled) {
            // This runs before the gear entry is added, so if no course is saved the selection
            // dialog opens straight away.
            applyCourseFilter()
            showCourseSelectionMenu()
        }
    }

    private fun showCourseSelectionMenu(
        features: FeatureFlags = AppConfig.featureFlags,
        resource: ResourceGateway = ResourceGatewayImpl.shared,
    ) {
        // With courseSelection off no gear entry is added, and applyCourseFilter checks the same
        // flag, so the course dialog then never opens.
        if (!features.courseSelection) return

        // The pair is the menu label and its action; the gear menu is closed before the course
        // dialog opens.
        gearMenuDialog.setPendingAction(
            resource.getString(R.string.qk_kanji_order) to {
                gearMenuDialog.dismiss()
                showCourseDialog()
            },
        )
    }

    override fun createCells(): List<Any> {
        // The Compose screen draws the subjects itself, so the inherited cell list gets no cells.
        if (composeEnabled) return emptyList()
        return super.createCells()
    }

    override fun setupView() {
        super.setupView()
        if (!composeEnabled) return

        val header = headerView()
        // Android lets a View have only one parent, so the header is detached from the inherited
        // layout before it is passed to the presenter.
        if (header != null && header.parent != null) {
            (header.parent as ViewGroup).removeView(header)
        }
        // setContent replaces the activity's content view. applyCourseFilter calls setupView again
        // after a switch, so each switch builds a new presenter for the new subjectGroup.
        setContent {
            subjectListScreen(
                presenter =
                    SubjectListPresenter(
                        currentCourse = subjectGroup,
                        courses = AppRegistry.model.subjectGroups,
                        htmlMenuContents = AppRegistry.model.htmlMenuContentsFor(subjectGroup.id),
                        router = SubjectDestinationHandlerImpl(this@DrillStudySubjectGroupActivity),
                        adUseCase = AdUseCaseImpl(this@DrillStudySubjectGroupActivity),
                        view = headerView(),
                    ),
            )
        }
    }

    private fun showCourseDialog(
        courses: List<SubjectGroup> = AppRegistry.model.subjectGroups,
        resource: ResourceGateway = ResourceGatewayImpl.shared,
        userData: UserDataRepository = UserDataRepositoryImpl.shared,
    ) {
        val dialogView = layoutInflater.inflate(R.layout.course_selection_dialog, null)
        val alertDialog =
            android.app.AlertDialog.Builder(this)
                .setView(dialogView)
                .create()
        dialogView.findViewById<TextView>(R.id.dialogTitle)
            .setText(resource.getString(R.string.qk_select_textbook))
        dialogView.findViewById<TextView>(R.id.dialogMessage)
            .setText(resource.getString(R.string.qk_select_textbook_msg))
        val buttonContainer = dialogView.findViewById<LinearLayout>(R.id.buttonContainer)

        // One button per course. The saved course gets a check-mark prefix, and no button is
        // marked when nothing is saved.
        courses.forEach { course ->
            val button = Button(this)
            val isSelected = course.id == userData.course
            button.text = (if (isSelected) "✔ " else "") + course.name
            button.setOnClickListener { selectCourse(userData, course, this, alertDialog, it) }
            buttonContainer.addView(button)
        }
        // Cancel appears only once a course is saved, so on first use the dialog's buttons all
        // pick a course.
        if (userData.course != null) {
            val button = Button(this)
            button.text = resource.getString(R.string.qk_cancel)
            button.backgroundTintList =
                button.context.getColorStateList(android.R.color.darker_gray)
            button.setTextColor(button.context.getColor(android.R.color.white))
            button.setOnClickListener { cancelCourseDialog(alertDialog, it) }
            buttonContainer.addView(button)
        }
        alertDialog.show()
    }

    private fun selectCourse(
        repository: UserDataRepository,
        it: SubjectGroup,
        activity: DrillStudySubjectGroupActivity,
        alertDialog: android.app.AlertDialog,
        view: View,
    ) {
        // The id is saved before applyCourseFilter runs, so that call sees a course and switches
        // to it instead of reopening this dialog.
        repository.course = it.id
        activity.applyCourseFilter()
        alertDialog.dismiss()
    }

    private fun cancelCourseDialog(
        alertDialog: android.app.AlertDialog,
        it: View,
    ) {
        alertDialog.dismiss()
    }

    private fun applyCourseFilter(
        model: Model = AppRegistry.model,
        features: FeatureFlags = AppConfig.featureFlags,
        userData: UserDataRepository = UserDataRepositoryImpl.shared,
    ) {
        if (features.courseSelection) {
            val courseID = userData.course
            // Example: a saved id equal to the current group's id leaves the view as it is. A
            // saved id that no group has changes only the title.
            if (courseID != null) {
                if (subjectGroup.id != courseID) {
                    model.subjectGroups.find { it.id == courseID }?.let {
                        subjectGroup = it
                        setupView()
                    }
                }
            } else {
                // No course is saved yet, so the dialog asks for one; its buttons call back into
                // this method.
                showCourseDialog()
            }
            title = model.name
        }
    }

    /**
     * Each subject is listed as a ResetSubjectTask that reports clicks to the shared cellListener.
     */
    override fun createSubjectCell(subject: Subject) = ResetSubjectTask(subject, cellListener)

    override val layoutResId: Int get() {
        // The first subject's image flag picks the layout for the whole list; a group with no
        // subjects uses the plain layout.
        return if (subjectGroup.subjects.firstOrNull()?.hasImage == true) {
            AppRegistry.style2.drillSubjectHasImageLayoutResID()
        } else {
            AppRegistry.style2.drillSubjectLayoutResID()
        }
    }
}
