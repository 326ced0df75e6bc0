/*
 * Builds the menu of one subject's category list and sets up the screen's background.
 * buildMenuCells assembles cells in a fixed order: gallery cells (first or last, depending on the
 * deep-link setting), a billing product or house-ad block, ankicard, html menu, bookmarks, test,
 * an optional header, one cell per category from the subclass's createCategoryCell, a native ad
 * and a closing list banner. subject is lateinit, so loadSubject must run before buildMenuCells or
 * onCreate read it. onCreate picks a background when not in drill mode and can start looping
 * scroll animations, and onResume rebuilds the view while ad-free is on.
 */
package jp.co.renmeto.quiz_kit.view.menu.categorylist.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import androidx.core.view.OneShotPreDrawListener
import study.cell.ActivityAdMenuItem
import study.cell.AdCell
import study.cell.AnkicardMenuItem
import study.cell.BookmarksCell
import study.cell.CellViewModel
import study.cell.MoreAppsCell
import study.cell.TestQuizCell
import config.AppConfig
import config.FeatureFlags
import gallerycell.QuizCategoryGalleryCell as GalleryCell
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.entity.study.Subject
import jp.co.renmeto.quiz_kit.model.entity.type.ScreenType
import jp.co.renmeto.quiz_kit.model.feature.BookmarksFeature
import jp.co.renmeto.quiz_kit.model.feature.MoreAppsFeature
import jp.co.renmeto.quiz_kit.model.feature.SpecialQuizFeature
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.UserDataRepositoryImpl
import jp.co.renmeto.quiz_kit.model.usecase.BillingUseCaseImpl
import navigation.SubjectIntentHelper
import ixvaza.BillingProductViewModel
import study.view.BaseStudyActivity

/**
 * 科目内のカテゴリ一覧を表示する画面
 */
abstract class SubjectListActivity : BaseStudyActivity() {

    /**
     * Assigned only in loadSubject; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var subject: Subject
        private set

    override val screenName: String = "subjects"
    /**
     * Evaluated once when the activity is constructed: true only when the app model holds exactly
     * one subject.
     */
    private val singleSubject = AppRegistry.model.subjects.size == 1
    override fun isSingleSubject() = singleSubject
    /**
     * Read once at construction; it decides whether gallery cells open or close the list built by
     * buildMenuCells.
     */
    private val deepLinkEnabled = AppConfig.shared.deepLink

    abstract val isDrillMode: Boolean

    override fun loadSubject() {
        subject = SubjectIntentHelper.getSubject(intent)
    }

    // リストの最後に入れる広告バナー
    private fun addAdBannerCell(membersInjectCells: MutableList<CellViewModel>) {
        val adSpot = AppRegistry.adManager.listBannerAdSpot
        val resource = R.drawable.qk_study_quiz_category_ad_cell_background
        val message = resources.getString(R.string.qk_study_subject_ad_cell_text_string)
        val banner = createListBanner(adSpot, false, resource, message)
        val model = banner?.let {
            ActivityAdMenuItem(this, it, clickLocker)
        }
        // Overwritten even when no banner was created, so it reflects only the latest build;
        // logListBanner runs in both cases.
        listBannerView = banner

        if (model != null) {
            membersInjectCells.add(model)
        }

        logListBanner()
    }

    private fun addGalleryCells(membersInjectCells: MutableList<CellViewModel>) {
        if (subject.isGalleryEnabled) {
            for (category in subject.galleryQuizCategories) {
                val cell = GalleryCell(category.gallery,
                    R.layout.qk_study_object_gallery_cell,
                    clickLocker)
                membersInjectCells.add(cell)
            }
        }
    }

    private fun addMoreAppsCells(membersInjectCells: MutableList<CellViewModel>) {
        // The more-apps banner spot is tried first; if createListBanner returns null,
        // moreAppsBannerView stays null and the fallback below runs.
        run {
            val adSpot = AppRegistry.adManager.subjectMoreAppsBannerAdSpot
            val resource = R.drawable.qk_study_quiz_category_ad_cell_background
            val message = resources.getString(R.string.qk_study_app_ad_cell_text_string)
            val banner = createListBanner(adSpot, true, resource, message)
            val model = banner?.let { AdCell(this, it, clickLocker) }
            moreAppsBannerView = banner

            if (model != null) {
                membersInjectCells.add(model)
            }
        }

        // 上記と被らないようにしている
        // 上記が表示できた場合、こちらは表示しない
        if (moreAppsBannerView == null) {
            val adSpot = AppRegistry.adManager.listBannerAdSpot
            val resource = R.drawable.qk_study_quiz_category_ad_cell_background
            val message = resources.getString(R.string.qk_study_subject_ad_cell_text_string)
            val banner = createListBanner(adSpot, true, resource, message)
            val model = banner?.let { AdCell(this, it, clickLocker) }
            subjectBannerView = banner

            if (model != null) {
                membersInjectCells.add(model)
            }

            // どちらのバナーも表示できない場合は MoreApps セルを追加する
            if (subjectBannerView == null) {
                // The MoreApps cell is the last fallback and needs both the feature enabled and
                // the subject included.
                if (MoreAppsFeature.enabled(this) && MoreAppsFeature.hasSubject(this)) {
                    val cell = MoreAppsCell(this, clickLocker, screenName, subjectId)
                    membersInjectCells.add(cell)
                }
            }
        }
    }

    abstract fun createCategoryCell(quizCategory: QuizCategory): CellViewModel

    open fun createHeaderCell(): CellViewModel? = null

    override fun buildMenuCells(): List<CellViewModel> {
        val membersInjectCells = arrayListOf<CellViewModel>()

        if (deepLinkEnabled) {
            addGalleryCells(membersInjectCells)
        }

        // 購入系
        val billingUseCase = BillingUseCaseImpl.shared
        val firstProduct = billingUseCase.onSaleProducts.firstOrNull()
        // With one subject, promotionScreen Top and a product on sale, the first product is shown;
        // with two subjects and Top, neither billing branch matches and the house-ad block runs
        // instead.
        if (isSingleSubject() && billingUseCase.promotionScreen == ScreenType.Top && firstProduct != null) {
            membersInjectCells.add(
                BillingProductViewModel(
                    firstProduct,
                    subject, clickLocker
                )
            )
        } else if (billingUseCase.promotionScreen == ScreenType.CategoryList && firstProduct != null) {
            membersInjectCells.add(
                BillingProductViewModel(
                    firstProduct,
                    subject, clickLocker
                )
            )
        } else {
            // 自社広告
            val areAdsEnabled = AppRegistry.adManager.houseAdEnabled
                    && AppRegistry.style2.canAddMoreAppsOnStudySubjectFor(subject, true)
            if (areAdsEnabled) {
                addMoreAppsCells(membersInjectCells)
            }
        }

        // 暗記カード
        if (isSingleSubject()) {
            if (settings.isAnkicardEnabled) {
                membersInjectCells.add(AnkicardMenuItem(clickLocker))
            }
        }

        // htmlメニュー
        addHtmlMenuCells(membersInjectCells, subject)

        // ブックマーク
        if (BookmarksFeature.enabled(this) && BookmarksFeature.hasSubject(this) && !subject.isDaimon) {
            val cell = BookmarksCell(subject.bookmarks, clickLocker)
            membersInjectCells.add(cell)
        }

        // テスト
        if (SpecialQuizFeature.enabled(this) && SpecialQuizFeature.hasSubject(this) && !subject.isDaimon) {
            val cell = TestQuizCell(subject.testQuiz, clickLocker)
            membersInjectCells.add(cell)
        }

        // ヘッダー
        val headerCell = createHeaderCell()
        if (headerCell != null) {
            membersInjectCells.add(headerCell)
        }

        // Category cells keep the order of subject.quizCategories.
        for (quizCategory in subject.quizCategories) {
            val cellViewModel = createCategoryCell(quizCategory)
            membersInjectCells.add(cellViewModel)
        }

        // ネイティブ広告その２
        addAdCell(
            membersInjectCells, subject, AppRegistry.adManager.menuCell2Native,
            AppRegistry.style2.drillMenuCellNativeAdQuizCategoryLayoutResID()
        )

        // Gallery cells are added exactly once: at the top when deep links are enabled, otherwise
        // here after the categories.
        if (!deepLinkEnabled) {
            addGalleryCells(membersInjectCells)
        }

        // 自社広告
        val areAdsEnabled = AppRegistry.adManager.houseAdEnabled
                && AppRegistry.style2.canAddMoreAppsOnStudySubjectFor(subject, false)
        if (areAdsEnabled) {
            addAdBannerCell(membersInjectCells)
        }

        return membersInjectCells
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A single-subject app shows the app name, since the subject itself is the whole app.
        title = if (isSingleSubject()) getString(R.string.qk_app_name) else subject.name

        // ドリルモードでは背景を設定しない
        if (!isDrillMode) {
            val iv = findViewById<ImageView>(R.id.qk_study_background)
            // first() throws when the subject has no categories.
            val hasImage = subject.quizCategories.first().hasImage
            if (hasImage) {
                // Animation needs both the setting and a single-subject app; otherwise a static
                // image is used.
                if (settings.isAnimatedBackground && isSingleSubject()) {
                    iv.setImageResource(R.drawable.qk_study_subject_background)
                    // Durations are in milliseconds: a full cycle of this layer takes 100 s, five
                    // times as long as the 20 s cycle of the second layer.
                    addAnimatedBackgroundLayer(
                        findViewById(R.id.qk_study_background_animation_1),
                        R.drawable.qk_study_subject_background_animation_1,
                        100000
                    )
                    addAnimatedBackgroundLayer(
                        findViewById(R.id.qk_study_background_animation_2),
                        R.drawable.qk_study_subject_background_animation_2,
                        20000
                    )
                } else {
                    iv.setImageResource(R.drawable.qk_study_has_image_background)
                }
            } else {
                iv.setImageResource(R.drawable.qk_study_background)
            }
        }
    }

    override val showsHomeButton: Boolean
        get() = true

    override val subjectId: String
        get() = subject.id

    // 広告非表示が有効なら画面を作り直す
    override fun onResume() {
        super.onResume()
        // The check runs on every resume, so while ad-free is on the whole view is rebuilt each
        // time and the ad cells added by buildMenuCells drop out.
        if (UserDataRepositoryImpl.shared.isEnableAdFree) {
            setupView()
        }
    }

    /**
     * Scrolls two copies of one image to the right forever: iv1 moves from 0 to +width while iv2
     * moves from -width to 0, so iv2 always fills the gap iv1 leaves. With width 1080, at half a
     * cycle iv1 is shifted 540 px right and iv2 covers the left 540 px.
     */
    class BackgroundScrollRunnable(
        private val view: View,
        private val iv1: ImageView,
        private val iv2: ImageView,
        private val duration: Long
    ) : Runnable {

        override fun run() {
            // Read when run is called; before layout the width would be 0 and neither image would
            // move.
            val width = iv1.width.toFloat()
            val tl1: Animation = TranslateAnimation(0f, width, 0f, 0f)
            tl1.duration = duration
            tl1.interpolator = LinearInterpolator()
            tl1.repeatCount = Animation.INFINITE
            tl1.repeatMode = Animation.RESTART

            val tl2: Animation = TranslateAnimation(-width, 0f, 0f, 0f)
            tl2.duration = duration
            tl2.interpolator = LinearInterpolator()
            tl2.repeatCount = Animation.INFINITE
            tl2.repeatMode = Animation.RESTART

            iv1.startAnimation(tl1)
            iv2.startAnimation(tl2)
        }
    }

    /**
     * Reads AppConfig.shared on every access rather than caching it.
     */
    private val settings: FeatureFlags get() = AppConfig.shared

    /**
     * Stacks a copy of iv1 directly above it, with the same layout params, image and scale type,
     * so the two can scroll as one seamless strip.
     */
    private fun addAnimatedBackgroundLayer(iv1: ImageView, resId: Int, duration: Long) {
        val parent = iv1.parent as ViewGroup
        iv1.setImageResource(resId)
        val iv2 = ImageView(this)
        iv2.layoutParams = iv1.layoutParams
        iv2.setImageResource(resId)
        iv2.scaleType = iv1.scaleType
        // Index + 1 places the copy right after iv1, so it draws on top of it within the same
        // parent.
        parent.addView(iv2, parent.indexOfChild(iv1) + 1)

        val sv = iv1
        // The listener runs once, just before the next draw, and then removes itself, so iv1 has
        // been measured by the time the animation reads its width.
        OneShotPreDrawListener.add(
            sv,
            BackgroundScrollRunnable(
                sv,
                iv1,
                iv2,
                duration
            )
        )
    }
}
