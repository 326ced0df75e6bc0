/*
 * An answer slot: its linked candidate, its enabled and selected state, input acceptance,
 * highlighting and show.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component.button

interface OutputButton : ButtonView {
	var inputButton: InputButton?

	fun isEnabled(): Boolean

	fun setSelected(z: Boolean)

	/** 入力を受け付けるかどうか */
	var inputEnabled: Boolean

	fun show()

	/** 入力を受け付けていて、まだ何も入っていないかどうか */
	fun isAvailable(): Boolean

	/** 次に入る場所として強調するかどうか */
	fun setHighlighted(highlighted: Boolean)
}
