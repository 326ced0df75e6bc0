/*
 * Base screen for one SubjectGroup's subject list. The group is read from the launching intent in
 * onLoadData and again on every onResume. Everything else reads that lateinit field, so any use
 * before the first load throws. createCells assembles the list in a fixed order, and subclasses
 * supply one cell per subject through createSubjectCell. onCreate sets the title and picks the
 * background from the first subject's image flag. In the animated case, animateBackground pairs
 * each layer with a copy that ScrollingBackgroundTask scrolls.
 */
package jp.co.renmeto.quiz_kit.view.menu.subjectlist.activity

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import config.AppConfig
import config.FeatureFlags
import gallerycell.QuizCategoryGalleryCell
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.ad.AdaptiveListBannerView
import jp.co.renmeto.quiz_kit.model.entity.study.Subject
import jp.co.renmeto.quiz_kit.model.entity.study.SubjectGroup
import jp.co.renmeto.quiz_kit.model.entity.type.ScreenType
import jp.co.renmeto.quiz_kit.model.feature.MoreAppsFeature
import jp.co.renmeto.quiz_kit.model.feature.TodaysRecommendedQuizFeature
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.UserDataRepositoryImpl
import jp.co.renmeto.quiz_kit.model.study.QuizCategoryGallery
import jp.co.renmeto.quiz_kit.model.usecase.BillingUseCaseImpl
import ixvaza.BillingProductViewModel
import study.cell.ActivityAdMenuItem
import study.cell.AdCell
import study.cell.AnkicardMenuItem
import study.cell.ClickLockedMenuItem
import study.cell.MoreAppsCell
import study.cell.PracticeExamMenuItem
import study.cell.TodaysRecommendedQuizCell
import navigation.StudyObjectIntents
import study.view.BaseStudyActivity

abstract class SubjectListActivity : BaseStudyActivity() {
    protected lateinit var subjectGroup: SubjectGroup
    override val pageName: String = "subject_groups"
    override val screenName: String
        get() = subjectGroup.id

    private fun addTopBannerCells(list: MutableList<Any>) {
        var adView: AdaptiveListBannerView? =
            createListBanner(
                adSpot = AppRegistry.adManager.listBannerAdSpot,
                isTop = true,
                backgroundResId = R.drawable.qk_study_subject_ad_cell_background,
                textColorString = resources.getString(R.string.qk_study_app_ad_cell_text_string),
            )?.also {
                list.add(AdCell(this@SubjectListActivity, it, cellListener))
            }
        // Assigned even when null, so a banner from an earlier build does not stay in topBanner.
        topBanner = adView
        if (topBanner != null) {
            // A banner takes the slot; the MoreApps cell is only the fallback when
            // createListBanner returns null.
            return
        }
        if (MoreAppsFeature.enabled(this)) {
            list.add(MoreAppsCell(this, cellListener, pageName, screenName))
        }
    }

    private fun addBottomBannerCell(list: MutableList<Any>) {
        var adView: AdaptiveListBannerView? =
            createListBanner(
                adSpot = AppRegistry.adManager.listBannerAdSpot,
                isTop = false,
                backgroundResId = R.drawable.qk_study_subject_ad_cell_background,
                textColorString = resources.getString(R.string.qk_study_app_ad_cell_text_string),
            )?.also {
                list.add(ActivityAdMenuItem(this, it, cellListener))
            }
        // Assigned even when null, replacing any earlier banner, before refreshBottomBanner runs.
        bottomBanner = adView
        refreshBottomBanner()
    }

    private fun currentFeatures(): FeatureFlags {
        return AppConfig.featureFlags
    }
    override fun showsSubjectHeader(): Boolean {
        return true
    }

    private fun loadSubjectGroup() {
        subjectGroup = StudyObjectIntents.subjectGroupFrom(intent)
    }

    override fun createCells(): List<Any> {
        // The capacity covers only the subject cells. The menu, ad and gallery cells added around
        // them grow the list as needed.
        val cells = ArrayList<Any>(subjectGroup.subjects.size)

        if (TodaysRecommendedQuizFeature.remoteEnabled(this)) {
            cells.add(TodaysRecommendedQuizCell(cellListener))
        }
        val features = currentFeatures()
        val billingUseCase = BillingUseCaseImpl.shared
        val billingProduct = billingUseCase.onSaleProducts.firstOrNull()
        // Only the first product on sale is offered. When this billing cell is added, the top
        // banner and MoreApps cells are left out.
        if (isSubjectGroupMenu() &&
            billingUseCase.promotionScreen == ScreenType.Top &&
            billingProduct != null
        ) {
            cells.add(BillingProductViewModel(billingProduct, subjectGroup, cellListener))
        } else if (AppRegistry.adManager.houseAdEnabled &&
            AppRegistry.style2.canAddMoreAppsOnStudyGroupFor(subjectGroup, true)
        ) {
            addTopBannerCells(cells)
        }
        addHtmlMenuCells(cells, subjectGroup)

        if (features.specialMenuEnabled()) {
            cells.add(PracticeExamMenuItem(cellListener))
        }

        if (isSubjectGroupMenu() && features.extraMenuEnabled()) {
            cells.add(AnkicardMenuItem(cellListener))
        }

        // Subject cells come after the menu cells and before the gallery, native ad and bottom
        // banner cells. List positions therefore depend on which optional cells were added above.
        for (subject in subjectGroup.subjects) {
            cells.add(createSubjectCell(subject))
        }
        // A cell is added only when the gallery is a QuizCategoryGallery; any other gallery type
        // adds nothing.
        subjectGroup.galleryQuizCategory?.let { category ->
            (category.gallery as? QuizCategoryGallery)?.let { gallery ->
                cells.add(
                    QuizCategoryGalleryCell(
                        gallery,
                        R.layout.qk_study_object_gallery_cell,
                        cellListener,
                    ),
                )
            }
        }
        addAdCell(
            list = cells,
            studyObject = subjectGroup,
            adUnit = AppRegistry.adManager.menuCellNative,
            layoutResId = AppRegistry.style2.drillMenuCellNativeAdSubjectLayoutResID(),
        )

        if (AppRegistry.adManager.houseAdEnabled &&
            AppRegistry.style2.canAddMoreAppsOnStudyGroupFor(subjectGroup, false)
        ) {
            addBottomBannerCell(cells)
        }
        return cells
    }

    abstract fun createSubjectCell(subject: Subject): ClickLockedMenuItem

    override fun isSubjectGroupMenu(): Boolean {
        // Example: with both a subject group and a study app, this is true only while
        // courseSelection is on. Without a study app, it is true whenever a subject group exists.
        return AppRegistry.model.hasStudySubjectGroup &&
            (!AppRegistry.model.hasStudyApp || AppConfig.featureFlags.courseSelection)
    }

    override fun onLoadData() {
        loadSubjectGroup()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // subjectGroup is read after super.onCreate, so it relies on onLoadData having run by
        // then.
        title = subjectGroup.name
        val imageView = findViewById<ImageView>(R.id.qk_study_background)
        // A group with no subjects uses the default background.
        if (subjectGroup.subjects.firstOrNull()?.hasImage == true) {
            val features = currentFeatures()
            if (features.isAnimatedBackground) {
                imageView?.setImageResource(R.drawable.qk_study_subject_background)

                val secondBackground = findViewById<ImageView>(R.id.qk_study_background_animation_1)
                val thirdBackground = findViewById<ImageView>(R.id.qk_study_background_animation_2)

                // The two layers scroll at different speeds: one width every 100 s and one every
                // 20 s.
                animateBackground(secondBackground, R.drawable.qk_study_subject_background_animation_1, 100 * 1000L)
                animateBackground(thirdBackground, R.drawable.qk_study_subject_background_animation_2, 20 * 1000L)
            } else {
                imageView?.setImageResource(R.drawable.qk_study_app_has_image_background)
            }
        } else {
            imageView?.setImageResource(R.drawable.qk_study_app_background)
        }
    }

    override fun onResume() {
        // The group is reloaded before super.onResume, so anything that reads subjectGroup during
        // resume sees the intent's current value.
        loadSubjectGroup()
        super.onResume()
        if (UserDataRepositoryImpl.shared.isEnableAdFree) {
            // For ad-free users the view is set up again on every resume, after the reload above.
            setupView()
        }
    }

    // Adds a copy of the image next to it so both can scroll as one seamless loop.
    private fun animateBackground(
        secondBackground: ImageView?,
        drawableId: Int,
        duration: Long,
    ) {
        val imageView = secondBackground ?: return
        val primaryBackground = imageView
        // The copy has to go into the same parent. Without an image view or a ViewGroup parent,
        // nothing is animated.
        val container = imageView.parent as? ViewGroup ?: return

        primaryBackground.setImageResource(drawableId)

        val duplicatedBackground =
            ImageView(this).apply {
                // The copy takes the original's LayoutParams and scale type, so both draw at the
                // same size before the animation offsets them.
                layoutParams = primaryBackground.layoutParams
                setImageResource(drawableId)
                scaleType = primaryBackground.scaleType
            }
        // Inserted right after the original, so it is drawn above it in the same container.
        container.addView(duplicatedBackground, container.indexOfChild(primaryBackground) + 1)
        // The listener runs the task once, just before the next draw, when layout has set the
        // width it reads, and then removes itself.
        androidx.core.view.OneShotPreDrawListener.add(
            primaryBackground,
            ScrollingBackgroundTask(
                container = primaryBackground,
                bg1 = primaryBackground,
                bg2 = duplicatedBackground,
                duration = duration,
            ),
        )
    }
}
