/*
 * Optional inflated view with a visible flag and a listener that is told when the component
 * finishes; layout id 0 gives no view.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

open class ViewComponent(private val listener : Listener?, parent : ViewGroup, layoutResId : Int) {
	val container : ViewGroup? =
		if (layoutResId != 0) LayoutInflater.from(parent.context).inflate(layoutResId, parent, false) as ViewGroup
		else null

	private var visible = false

	/** 表示する View。レイアウトがないときは null */
	val view : View?
		get() = container

	/** 表示を始める。終わったら finish で通知する */
	open fun show() {
		// The base show finishes at once, so visible is cleared and the listener is notified
		// before show returns.
		visible = true
		finish()
	}

	open fun isVisible() : Boolean {
		return visible
	}

	protected fun notifyFinished() {
		listener?.onFinished(this)
	}

	open fun finish() {
		visible = false
		notifyFinished()
	}

	interface Listener {
		fun onFinished(component : ViewComponent)
	}
}
