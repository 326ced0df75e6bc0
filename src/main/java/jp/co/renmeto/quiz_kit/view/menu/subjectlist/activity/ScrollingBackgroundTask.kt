/*
 * Starts an endless sideways scroll of two copies of one image. It must run after layout has given
 * bg1 its width.
 */
package jp.co.renmeto.quiz_kit.view.menu.subjectlist.activity

import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ImageView

class ScrollingBackgroundTask(
    private val container: View,
    private val bg1: ImageView,
    private val bg2: ImageView,
    private val duration: Long,
) : Runnable {
    override fun run() {
        // Before layout this width is 0, and neither image would move.
        val screenWidth = bg1.width.toFloat()

        // Animate bg1: center → right
        val anim1 =
            TranslateAnimation(0f, screenWidth, 0f, 0f).apply {
                this.duration = this@ScrollingBackgroundTask.duration
                this.interpolator = LinearInterpolator()
                repeatCount = Animation.INFINITE
                repeatMode = Animation.RESTART
            }

        // Animate bg2: left → center
        val anim2 =
            TranslateAnimation(-screenWidth, 0f, 0f, 0f).apply {
                this.duration = this@ScrollingBackgroundTask.duration
                this.interpolator = LinearInterpolator()
                repeatCount = Animation.INFINITE
                repeatMode = Animation.RESTART
            }

        bg1.startAnimation(anim1)
        bg2.startAnimation(anim2)
    }
}
