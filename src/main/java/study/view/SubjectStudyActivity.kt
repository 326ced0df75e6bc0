/*
 * Root study menu that lists the app's subject groups. It always counts as the root screen and
 * skips the base pre-layout loading. It titles the screen with the model's name and sets the
 * background image. The cells are HTML menu cells first, then a top banner or more-apps cell, then
 * one SubjectGroupCell per subject group, then a bottom banner. Banner cells need house ads
 * enabled and the style's permission for that position. Subclasses supply the shared cell renderer
 * and cell class.
 */
package study.view

import android.os.Bundle
import android.widget.ImageView
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.feature.MoreAppsFeature
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer
import study.cell.ActivityAdMenuItem
import study.cell.AdCell
import study.cell.ClickLockedMenuItem
import study.cell.MoreAppsCell
import study.cell.SubjectGroupCell

abstract class SubjectStudyActivity : BaseStudyActivity() {

    /**
     * Fixed values replace the base getters that derive the page name and category from the screen
     * name.
     */
    override val pageName: String = ""
    override val pageCategory: String = ""


    /**
     * Being root makes the base onCreate run all startup work and hides the home button.
     */
    override fun isRootScreen(): Boolean {
        return true
    }

    /**
     * An empty override means onLoadData and loadSubject are never called for this screen.
     */
    override fun beforeCreateView() {}


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        this.title = AppRegistry.model.name

        // The layout must contain this image view. If it is missing, the next call fails.
        val bg = findViewById<ImageView>(R.id.qk_study_background)
        bg.setImageResource(R.drawable.qk_study_app_background)

    }

    override fun createCellModels(): MutableList<ClickLockedMenuItem> {
        // Capacity covers only the groups; HTML and banner cells make the list grow past it.
        val result = ArrayList<ClickLockedMenuItem>(AppRegistry.model.subjectGroups.size)

        addHtmlMenuCells(result, AppRegistry.model)

        if (AppRegistry.adManager.houseAdEnabled && AppRegistry.style2.canAddMoreAppsOnStudyAppFor(AppRegistry.model, true)) {
            addTopBannerCells(result)
        }

        // One renderer is shared by every subject group cell.
        val renderer = createCellRenderer()
        for (group in AppRegistry.model.subjectGroups) {
            result.add(SubjectGroupCell(group, renderer, getCellClass(), this.clickLocker))
        }

        if (AppRegistry.adManager.houseAdEnabled && AppRegistry.style2.canAddMoreAppsOnStudyAppFor(AppRegistry.model, false)) {
            addBottomBannerCell(result)
        }
        return result
    }

    protected abstract fun createCellRenderer(): QKViewModelCellRenderer

    protected abstract fun getCellClass(): Class<*>


    private fun addBottomBannerCell(vms: MutableList<ClickLockedMenuItem>) {
        val adSpot = AppRegistry.adManager.listBannerAdSpot
        val background = R.drawable.qk_study_subject_ad_cell_background
        val text = resources.getString(R.string.qk_study_app_ad_cell_text_string)
        // The field is overwritten even when no banner is built, so refreshBottomBanner then finds
        // null.
        bottomBanner = this.createListBanner(adSpot, false, background, text)
        if (bottomBanner != null)
            vms.add(ActivityAdMenuItem(this, bottomBanner!!, this.clickLocker))
    }

    private fun addTopBannerCells(vms: MutableList<ClickLockedMenuItem>) {
        val adSpot = AppRegistry.adManager.listBannerAdSpot
        val background = R.drawable.qk_study_subject_ad_cell_background
        val text = resources.getString(R.string.qk_study_app_ad_cell_text_string)
        topBanner = this.createListBanner(adSpot, true, background, text)
        if (topBanner != null)
            vms.add(AdCell(this, topBanner!!, this.clickLocker))
        // The more-apps cell takes the top slot only when no top banner was built. Its impression
        // path is added to the page's house ads.
        if (topBanner == null && MoreAppsFeature.enabled(this)) {
            val moreApps = MoreAppsCell(this, this.clickLocker, pageName, pageCategory)
            houseAds.add(moreApps.impressionPath)
            vms.add(moreApps)
        }
    }

    /**
     * Footer ads stay allowed, the same as the base value.
     */
    override val isFooterAdAllowed: Boolean get() {
        return true
    }
}
