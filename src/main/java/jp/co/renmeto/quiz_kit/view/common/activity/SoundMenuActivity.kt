/*
 * Adds a sound option to the toolbar menu and chooses the navigation control. A root screen shows
 * a gear that opens a settings dialog, and other screens show an up arrow. The sound icon is
 * refreshed through invalidateOptionsMenu, which leads to onPrepareOptionsMenu reading the current
 * sound state. When QuestionSoundFeature is enabled, the menu item opens SettingsActivity instead
 * of toggling sound. A root screen also notifies the local notification service when it is
 * destroyed.
 */
package jp.co.renmeto.quiz_kit.view.common.activity

import android.view.Menu
import android.view.MenuItem
import android.view.View
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.feature.QuestionSoundFeature
import unnamed.GearMenuFragment

abstract class SoundMenuActivity() : QuizBaseActivity() {

    /**
     * One dialog fragment per activity, shown through supportFragmentManager under the
     * "gearMenuDialog" tag.
     */
    val gearMenuDialog = GearMenuFragment()
    abstract fun isRootScreen(): Boolean

    private fun onGearClicked(activity: SoundMenuActivity, it: View) {
        activity.gearMenuDialog.show(activity.supportFragmentManager, "gearMenuDialog")
    }

    override fun playStudyBgmIfEnabled() {
        super.playStudyBgmIfEnabled()
        // Rebuilds the menu so the sound icon matches the state after BGM starts.
        invalidateOptionsMenu()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.qk_study_menu, menu)
        return true
    }

    override fun onDestroy() {
        // Only the root screen reports destruction, so leaving a child screen does not count.
        if (isRootScreen()) {
            QuizApplication.getInstance().localNotificationService.onApplicationDestroy(this)
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        // Any other item falls through to the superclass unchanged.
        if (itemId == R.id.qk_menu_sound_onoff) {
            if (QuestionSoundFeature.enabled()) {
                SettingsActivity.launch(this)
            } else {
                val gr = GR.getInstance()
                gr.toggleSoundOn(applicationContext)
                if (gr.isSoundOn) {
                    gr.playStudyBGM(applicationContext)
                } else {
                    gr.stopBGM()
                }
                // Makes onPrepareOptionsMenu swap the icon to match the new sound state.
                invalidateOptionsMenu()
            }
        }
        // The superclass result is returned even after the sound item has been handled here.
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        super.onPrepareOptionsMenu(menu)
        val item = menu.findItem(R.id.qk_menu_sound_onoff)
        // The menu may lack this item, in which case the icon update is skipped.
        if (item != null) {
            item.setIcon(if (GR.getInstance().isSoundOn) R.drawable.ic_volume_up_white_24dp else R.drawable.ic_volume_off_white_24dp)
        }
        return true
    }

    override fun setupActionBar() {
        if (isRootScreen()) {
            toolbar.setNavigationIcon(R.drawable.ic_settings_white_24dp)
            toolbar.setNavigationOnClickListener { onGearClicked(this, it) }

            // 左側に戻るボタン非表示
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
        } else {
            // 左側に戻るボタン表示
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }
}
