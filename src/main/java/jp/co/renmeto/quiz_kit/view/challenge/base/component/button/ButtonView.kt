/*
 * Common contract for board buttons: title, measured size, placed rect, and a cancel sound that
 * defaults to the input sound.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component.button

import android.graphics.Rect

import jp.co.renmeto.quiz_kit.R

interface ButtonView {
	var buttonTitle: String

	fun computeSize(i: Int, i2: Int): Int

	val rect: Rect

	fun setRectAndLayout(rect: Rect)

	val cancelSoundResourceID: Int
		get() = R.raw.qk_challenge_user_io_button_input
}
