/*
 * Returns from a challenge to the study menu: if the app type names a study activity, that
 * activity is brought to the front with the screens above it cleared. The current activity then
 * finishes even when no study activity is named.
 */
package navigation

import android.app.Activity
import android.content.Intent
import jp.co.renmeto.quiz_kit.AppRegistry

/**
 * チャレンジ画面からの画面遷移。
 */
object Navigator {

    /**
     * アプリのトップ（学習メニュー）に戻る。途中の画面は閉じる。
     */
    fun gotoTop(activity: Activity) {
        val studyActivityClass = AppRegistry.app.appType.studyActivityClass()
        if (studyActivityClass != null) {
            val intent = Intent(activity, studyActivityClass)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            activity.startActivity(intent)
        }
        activity.finish()
    }
}
