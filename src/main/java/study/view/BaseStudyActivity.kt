/*
 * Base for study menu screens. It reads the shown object before the layout is set, keeps only the
 * click-locked menu items from the cells a screen supplies, and builds optional list banners and
 * ad cells for the list. Only the root screen, the one whose class the app type names as its study
 * activity, runs startup work in onCreate. That work is the help dialog, push and local
 * notifications, cast launch info, a notification permission request and a back handler. onDestroy
 * pairs with it by finishing the external collaborator on the root screen only. Cells get the
 * inherited click locker through cellListener.
 */
package study.view

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import util.HelpDialogPrefs
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.ad.AdaptiveListBannerView
import jp.co.renmeto.quiz_kit.local_notification.LocalNotificationHandler
import jp.co.renmeto.quiz_kit.model.entity.study.StudyObject
import jp.co.renmeto.quiz_kit.model.feature.StudyCastConnectionFeature
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.UserDataRepositoryImpl
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import study.cell.AdSpotMenuItem
import study.cell.CellViewModel
import study.cell.ClickLockedMenuItem
import study.cell.HtmlMenuItem

abstract class BaseStudyActivity : BaseQuizActivity() {

    override val layoutResId: Int get() = R.layout.qk_study

    /**
     * The name the menu screens track; the page category is the id of the object shown.
     */
    open val screenName: String get() = ""
    /**
     * By default the subject id is the screen name, so page name and page category both report the
     * screen name unless a screen overrides one of them.
     */
    open val subjectId: String get() = screenName
    override val pageName: String get() = screenName
    override val pageCategory: String get() = subjectId
    override val isFooterAdAllowed: Boolean get() = true
    /**
     * The home button is shown on every screen except the root one, unless a screen overrides
     * this.
     */
    open val showsHomeButton: Boolean get() = !isRootScreen()

    /**
     * Gives cells the inherited click locker under this name.
     */
    val cellListener: ClickLocker get() = clickLocker

    /**
     * Stays null when no list banner was built; bannerAdView and logListBanner both read it.
     */
    var listBannerView: AdaptiveListBannerView? = null
    var moreAppsBannerView: AdaptiveListBannerView? = null
    var subjectBannerView: AdaptiveListBannerView? = null
    /**
     * The list banner, which the Compose menus show inside their own layout.
     */
    val bannerAdView: View? get() = listBannerView

    /**
     * A screen is the root when it is the one the app starts with.
     */
    override fun isRootScreen(): Boolean = AppRegistry.app.appType.studyActivityClass() == javaClass

    /**
     * The shown object is read from the intent before the layout, which may depend on it, is set.
     */
    override fun beforeCreateView() {
        // Both hooks do nothing here. Screens override them, and they run in this order, before
        // the layout exists.
        onLoadData()
        loadSubject()
    }

    open fun onLoadData() {}
    open fun loadSubject() {}
    open fun isSingleSubject(): Boolean = false
    open fun isSubjectGroupMenu(): Boolean = false
    open fun showsSubjectHeader(): Boolean = false
    open fun headerView(): View? = null

    /**
     * The menu cells; screens give them either as createCells or as buildMenuCells.
     */
    open fun createCells(): List<Any> = buildMenuCells()
    open fun buildMenuCells(): List<CellViewModel> = emptyList()

    /**
     * Only ClickLockedMenuItem entries reach the list. A CellViewModel from createCells that is
     * not a ClickLockedMenuItem is silently dropped.
     */
    override fun createCellModels(): MutableList<ClickLockedMenuItem> =
        createCells().filterIsInstance<ClickLockedMenuItem>().toMutableList()

    /**
     * Calls to setUpViews go through setupView, whose default calls the inherited setUpViews. A
     * screen that overrides setupView can keep or replace the list setup.
     */
    override fun setUpViews() = setupView()

    /**
     * Builds the cell list; screens that draw with Compose set their content after this.
     */
    open fun setupView() = super.setUpViews()

    override fun setupActionBar() {
        super.setupActionBar()
        // On the root screen the up button is left as the inherited setupActionBar set it.
        if (!isRootScreen()) {
            supportActionBar?.setDisplayHomeAsUpEnabled(showsHomeButton)
        }
    }

    /**
     * The bottom banner stays hidden for an ad-free user.
     */
    fun refreshBottomBanner() {
        // The ad-free flag is read on each call, so calling this again after it changes updates
        // the banner. Nothing happens when there is no bottom banner.
        bottomBanner?.adViewVisibility = if (UserDataRepositoryImpl.shared.isEnableAdFree) View.GONE else View.VISIBLE
    }

    /**
     * Records the list banner with the house ads that the page reports.
     */
    fun logListBanner() {
        // The path is the one createListBanner gives a non-top banner.
        if (listBannerView != null) {
            houseAds.add("study/bottom")
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Every step below runs only on the root screen; other screens return right after the
        // inherited setup.
        if (!this.isRootScreen()) {
            return;
        }
        QuizApplication.getInstance().externalCollaborator.onCreateAtStudy(applicationContext, this);

        // First start dialog


        HelpDialogPrefs.showOnce(this,
                R.string.qk_study_study_activity_message_help_dialog,
                "StudyActivity.IsHelpDialogShown")

        val svc = QuizApplication.getInstance().pushNotificationProcessService
        // When the application has no push service, push processing is skipped.
        if (svc != null) {
            svc.execute(this)
        }
        LocalNotificationHandler.handlePending(this)

        // This also runs in onResume, so the launch info is checked again whenever the screen
        // comes back to the front.
        if (StudyCastConnectionFeature.enabled(this)) {
            StudyCastConnectionFeature.consumeLaunchInfo(this)
        }
        // For notification permission
        requestNotificationPermission()
        // The callback is tied to this activity's lifecycle and is dropped when it is destroyed.
        // While it is active, back never finishes the root screen.
        onBackPressedDispatcher.addCallback(this) {
            moveBackOnBackPress(this@BaseStudyActivity, this)
        }
    }

    private fun moveBackOnBackPress(activity: BaseStudyActivity, callback: OnBackPressedCallback) {
        // With true, the task goes to the background whether or not this activity is at the root
        // of the task, so the root screen stays alive.
        activity.moveTaskToBack(true)
    }

    override fun onResume() {
        super.onResume()
        // Unlike onCreate's work, this runs on every study screen, not only the root.
        if (StudyCastConnectionFeature.enabled(this)) {
            StudyCastConnectionFeature.consumeLaunchInfo(this)
        }
    }

    /**
     * Asks for POST_NOTIFICATIONS on Android 13 and later when a local notification service
     * class is configured and the permission is not granted yet.
     */
    private fun requestNotificationPermission() {
        // A blank service class name means no local notification service is configured, so no
        // permission is asked for.
        if (getString(R.string.qk_local_notificatoin_sevice_class_name).isBlank()) {
            return
        }
        if (!needsNotificationPermission(this)) {
            return
        }
        // registerForActivityResult must be called before the activity is started. That holds
        // because this runs only from onCreate.
        permissionLauncher = registerForActivityResult(
                ActivityResultContracts.RequestPermission()) { granted ->
            onNotificationPermissionResult(granted)
        }
        permissionLauncher?.launch(Manifest.permission.POST_NOTIFICATIONS)
    }

    private var permissionLauncher: ActivityResultLauncher<String>? = null

    private fun onNotificationPermissionResult(granted: Boolean) {
    }

    private fun needsNotificationPermission(activity: Activity): Boolean {
        // Below API 33 there is no runtime POST_NOTIFICATIONS permission, so no request is made.
        if (Build.VERSION.SDK_INT < 33) return false
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
    }

    override fun onDestroy() {
        // Only the root screen started the collaborator in onCreate, so only the root screen
        // finishes it here.
        if (this.isRootScreen()) {
            QuizApplication.getInstance().externalCollaborator.finish(applicationContext);
        }
        super.onDestroy()
    }

    protected open fun addHtmlMenuCells(vms: MutableList<in ClickLockedMenuItem>, studyObject: StudyObject) {
        // Adds one HtmlMenuItem per content entry for the object's id, in the model's order; no
        // entries add nothing.
        for (content in AppRegistry.model.htmlMenuContentsFor(studyObject.id)) {
            vms.add(HtmlMenuItem(content, this.clickLocker))
        }
    }

    protected fun addAdCell(list: MutableList<in ClickLockedMenuItem>, studyObject: StudyObject, adUnit: AdSpot, layoutResId: Int) {
        // A disabled ad unit adds no cell.
        if (!adUnit.adEnabled) {
            return
        }
        list.add(AdSpotMenuItem(this, studyObject, adUnit, layoutResId, this.clickLocker))
    }

    fun createListBanner(adSpot: AdSpot, isTop: Boolean, @DrawableRes backgroundResId: Int, textColorString: String): AdaptiveListBannerView? {
        // Gives null for a disabled spot, so callers must check. isTop picks the impression path,
        // for example false gives "study/bottom", and the margins come from the study object cell
        // dimensions.
        return if (adSpot.enabled)
            AdaptiveListBannerView(this, adSpot, if (isTop) "study/top" else "study/bottom",
                    R.dimen.qk_style_basic_study_object_cell_layout_marginLeftRight,
                    R.dimen.qk_style_basic_study_object_cell_layout_marginTop,
                    backgroundResId, textColorString)
        else
            null
    }
}
