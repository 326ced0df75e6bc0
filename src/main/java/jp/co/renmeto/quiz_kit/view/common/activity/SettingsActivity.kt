/*
 * Starts one of three settings screens, chosen by a string extra, and shows it as a fragment under
 * a tool bar built in code. onCreate lays out the bar and a container, sets the bar as the action
 * bar and sets the title. On a first start only, it puts the chosen fragment into the container.
 * The companion's start methods are the way in: each one sets the extra and starts this activity.
 * The back arrow finishes it.
 */
package jp.co.renmeto.quiz_kit.view.common.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.setting.AppSettingsFragment
import jp.co.renmeto.quiz_kit.view.setting.DebugSettingsFragment
import jp.co.renmeto.quiz_kit.view.setting.SoundSettingsFragment

/**
 * Hosts one settings screen: the app settings (gear menu), the sound settings (sound buttons of
 * the menus) or the debug settings.
 */
class SettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The app's theme has no action bar, so the screen brings its own tool bar above the list.
        val toolbar = Toolbar(this).apply {
            setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary))
            setTitleTextColor(Color.WHITE)
        }
        // The container gets the platform id list_container, so the fragment transaction below can
        // target it by that id.
        val container = FrameLayout(this).apply { id = android.R.id.list_container }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(toolbar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // Zero height with weight 1 lets the container fill whatever space the tool bar
            // leaves.
            addView(container, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        })
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val screen = intent.getStringExtra(EXTRA_SCREEN)
        // Only the debug screen gets its own title; the app and sound settings share qk_settings.
        title = if (screen == SCREEN_DEBUG) "デバッグ設定" else getString(R.string.qk_settings)
        // On recreation the fragment manager restores the fragment by itself, so adding one again
        // would stack a second copy.
        if (savedInstanceState == null) {
            // A missing or unknown extra falls to the sound settings. So does SCREEN_SOUND, which
            // has no branch of its own.
            val fragment: Fragment = when (screen) {
                SCREEN_APP -> AppSettingsFragment()
                SCREEN_DEBUG -> DebugSettingsFragment()
                else -> SoundSettingsFragment()
            }
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.list_container, fragment)
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow enabled above just closes this activity.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val EXTRA_SCREEN = "jp.co.renmeto.quiz_kit.settings_screen"
        private const val SCREEN_APP = "app"
        private const val SCREEN_SOUND = "sound"
        private const val SCREEN_DEBUG = "debug"

        private fun startScreen(activity: Activity, screen: String) {
            activity.startActivity(Intent(activity, SettingsActivity::class.java).putExtra(EXTRA_SCREEN, screen))
        }

        @JvmStatic
        fun startSettings(activity: Activity) = startScreen(activity, SCREEN_APP)

        @JvmStatic
        fun startDebugSettings(activity: Activity) = startScreen(activity, SCREEN_DEBUG)

        /**
         * The sound settings, opened by the sound buttons of the menu screens.
         */
        @JvmStatic
        fun launch(activity: Activity) = startScreen(activity, SCREEN_SOUND)

        /**
         * start and open are other names for launch, and both open the sound settings.
         */
        @JvmStatic
        fun start(activity: Activity) = launch(activity)

        @JvmStatic
        fun open(activity: Activity) = launch(activity)
    }
}
