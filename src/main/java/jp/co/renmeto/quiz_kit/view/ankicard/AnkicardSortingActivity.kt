/*
 * Hosts the card sorting screen, with background music disabled. On create it sets the Compose
 * content to MainScreen. On stop it saves the flash-card model.
 */
package jp.co.renmeto.quiz_kit.view.ankicard

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.view.common.activity.QuizBaseActivity2

class AnkicardSortingActivity : QuizBaseActivity2() {
    override val pageName = "ankicard"
    override val pageCategory = AppRegistry.ankicardModel.id
    override fun isBgmEnabled() = false
    /**
     * Always returns true, and MainScreen receives this value as showAd.
     */
    protected fun isAutoAdvance(): Boolean {
        return true
    }

    @Composable
    private fun showContent(
        activity: AnkicardSortingActivity
    ) {
        MainScreen(
            activity = activity,
            showAd = activity.isAutoAdvance(),
            ageVerified = activity.currentFooterState.isVisible
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            showContent(this)
        }
    }

    override fun onStop() {
            // Saving before super.onStop persists the sorting each time the activity stops.
            AppRegistry.ankicardModel.save()
        super.onStop()
    }
}
