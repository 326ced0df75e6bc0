/*
 * Shows a subject's category list in drill mode by handing the screen over to Compose. It reuses
 * the lifecycle and banner setup of SubjectListActivity but returns no list cells. In setupView it
 * detaches the inherited banner view and passes it, with the subject and its html menu contents,
 * into CategoryListViewModel inside setContent. The layout resource depends on whether the
 * subject's first category has an image.
 */
package jp.co.renmeto.quiz_kit.view.menu.categorylist.activity

import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.compose.setContent
import study.cell.CellViewModel
import study.cell.QuizCategoryMenuItem as DrillQuizCategoryCell
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.usecase.AdUseCaseImpl
import jp.co.renmeto.quiz_kit.view.menu.categorylist.screen.CategoryListViewModel
import jp.co.renmeto.quiz_kit.view.menu.categorylist.screen.MenuDestinationHandler
import jp.co.renmeto.quiz_kit.view.menu.categorylist.screen.categoryListScreen

class DrillStudySubjectActivity : SubjectListActivity() {


    override val isDrillMode = true

    override fun buildMenuCells(): List<CellViewModel> {
        // isDrillMode is always true in this class, so the inherited cell list is never built and
        // the categories appear only through the Compose screen.
        if (isDrillMode) return emptyList()
        return super.buildMenuCells()
    }

    override fun setupView() {
        super.setupView()
        if (isDrillMode) {
            // バナーを Compose 側に渡すため、今の親から外しておく
            val view = bannerAdView
            // An Android view may have only one parent, and adding a view that still has one
            // throws, so it is detached before Compose takes it.
            if (view != null && view.parent != null) {
                (view.parent as ViewGroup).removeView(view)
            }
            setContent {
                categoryListScreen(
                    CategoryListViewModel(
                        subject,
                        AppRegistry.model.htmlMenuContentsFor(subject.id),
                        MenuDestinationHandler(this),
                        AdUseCaseImpl(this),
                        bannerAdView
                    )
                )
            }
        }
    }

    override fun createCategoryCell(quizCategory: QuizCategory): CellViewModel =
        DrillQuizCategoryCell(quizCategory, clickLocker)

    /**
     * Only the first category's hasImage flag is checked, and first() throws when the subject has
     * no categories.
     */
    override val layoutResId: Int get() =
        if (subject.quizCategories.first().hasImage) AppRegistry.style2.drillSubjectHasImageLayoutResID()
        else AppRegistry.style2.drillSubjectLayoutResID()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isDrillMode) {
        }
    }
}
