/*
 * A candidate button: its sound path, its linked output slot, its owning board and its default
 * input sound.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component.button

import jp.co.renmeto.quiz_kit.R

interface InputButton : ButtonView {
	var dataSoundPath: String

	var outputButton: OutputButton?

	val owner: AnswerBoardView?

	val inputSoundResourceID: Int
		get() = R.raw.qk_challenge_user_io_button_input
}
