package jp.co.renmeto.quiz_kit.view.common

import android.content.Context
import androidx.annotation.RawRes
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.model.common.GR

/**
 * Sounds of the Compose menu screens: the screen's BGM and the tap on a cell.
 */
object MenuSound {
    /**
     * Plays bgm, or stops the BGM when there is none (sound off, or a screen about to open).
     */
    fun playBgm(context: Context, @RawRes bgm: Int?) {
        // null stops the BGM rather than leaving the current one playing.
        if (bgm == null) {
            GR.getInstance().stopBGM()
        } else {
            GR.getInstance().playBGM(context, bgm)
        }
    }

    /**
     * The select sound of a menu cell.
     */
    fun playTap() {
        // The sound comes from the app's style, so it follows style2.
        GR.getInstance().oggSoundPlayer.play(AppRegistry.style2.selectStudyObjectResID())
    }
}
