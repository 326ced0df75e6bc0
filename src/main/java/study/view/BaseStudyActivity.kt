package study.view

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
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
import study.cell.AdSpotMenuItem
import study.cell.ClickLockedMenuItem
import study.cell.HtmlMenuItem

/**
 * Root study screen base: the external collaborator, help dialog, notifications and cast launch
 * info are set up only when isRootScreen is true.
 */
abstract class BaseStudyActivity : BaseQuizActivity() {

    override fun getLayoutResId(): Int = R.layout.qk_study


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Non-root screens skip all the one-time setup below.
        if (!this.isRootScreen()) {
            return;
        }
        QuizApplication.getInstance().externalCollaborator.onCreateAtStudy(applicationContext, this);

        // First start dialog


        HelpDialogPrefs.showOnce(this,
                R.string.qk_study_study_activity_message_help_dialog,
                "StudyActivity.IsHelpDialogShown")

        val svc = QuizApplication.getInstance().pushNotificationProcessService
        if (svc != null) {
            svc.execute(this)
        }
        LocalNotificationHandler.setUp(this)

        if (StudyCastConnectionFeature.enabled(this)) {
            StudyCastConnectionFeature.consumeLaunchInfo(this)
        }
        // For notification permission
        requestNotificationPermission()
        // Back sends the task to the background instead of finishing this root screen.
        onBackPressedDispatcher.addCallback(this) {
            moveBackOnBackPress(this@BaseStudyActivity, this)
        }
    }

    private fun moveBackOnBackPress(activity: BaseStudyActivity, callback: OnBackPressedCallback) {
        activity.moveTaskToBack(true)
    }

    override fun onResume() {
        super.onResume()
        // Checked again on resume so launch info that arrives while the activity already exists is
        // also handled.
        if (StudyCastConnectionFeature.enabled(this)) {
            StudyCastConnectionFeature.consumeLaunchInfo(this)
        }
    }

    /**
     * Asks for POST_NOTIFICATIONS on Android 13 and later when a local notification service
     * class is configured and the permission is not granted yet.
     */
    private fun requestNotificationPermission() {
        // No notification service class configured means there is nothing to ask permission for.
        if (getString(R.string.qk_local_notificatoin_sevice_class_name).isBlank()) {
            return
        }
        if (!needsNotificationPermission(this)) {
            return
        }
        // Registered only while onCreate runs, since launchers must be registered before the
        // activity is started.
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
        // The runtime notification permission exists only from API 33 onward.
        if (Build.VERSION.SDK_INT < 33) return false
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
    }

    override fun onDestroy() {
        // Mirrors the root-only onCreateAtStudy call.
        if (this.isRootScreen()) {
            QuizApplication.getInstance().externalCollaborator.finish(applicationContext);
        }
        super.onDestroy()
    }

    protected open fun addHtmlMenuCells(vms: MutableList<ClickLockedMenuItem>, studyObject: StudyObject) {
        for (content in AppRegistry.model.htmlMenuContentsFor(studyObject.id)) {
            vms.add(HtmlMenuItem(content, this.clickLocker))
        }
    }

    protected fun addAdCell(vms: MutableList<ClickLockedMenuItem>, studyObject: StudyObject, adSpot: AdSpot, value: Int) {
        // A disabled ad spot adds no cell, so the list simply has one fewer item.
        if (!adSpot.adEnabled) {
            return
        }
        vms.add(AdSpotMenuItem(this, studyObject, adSpot, value, this.clickLocker))
    }

    fun createListBanner(adSpot: AdSpot, isTop: Boolean, @DrawableRes backgroundResId: Int, textColorString: String): AdaptiveListBannerView? {
        // Null when the spot is disabled; callers add a banner cell only when this is non-null.
        return if (adSpot.enabled)
            AdaptiveListBannerView(this, adSpot, if (isTop) "study/top" else "study/bottom",
                    R.dimen.qk_style_basic_study_object_cell_layout_marginLeftRight,
                    R.dimen.qk_style_basic_study_object_cell_layout_marginTop,
                    backgroundResId, textColorString)
        else
            null
    }
}
