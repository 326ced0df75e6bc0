/*
 * Builds and shows the dialog in one call and returns it. The OK button has a null listener, so
 * tapping it only dismisses the dialog.
 */
package dialog

import android.app.AlertDialog
import android.view.View
import jp.co.renmeto.quiz_kit.R

/**
 * [view] を中身にしたダイアログを「OK」ボタンだけで出す（チャレンジの使い方の画像など）。
 */
fun showDialog(view: View): AlertDialog {
    return AlertDialog.Builder(view.context)
        .setView(view)
        .setPositiveButton(R.string.qk_ok, null)
        .show()
}
