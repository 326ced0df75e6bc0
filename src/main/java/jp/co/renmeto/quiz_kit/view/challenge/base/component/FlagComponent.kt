/*
 * Abstract base that only stores a private enabled flag.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component

abstract class FlagComponent(private val isEnabled : Boolean) {
	companion object
}
