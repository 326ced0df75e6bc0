/*
 * Two Compose modifiers that pulse an element's scale when a Boolean flag becomes true, then call
 * a callback. Each keeps a remembered Animatable, drives it in a LaunchedEffect keyed on the flag,
 * and applies its current value through scale.
 */
package jp.co.renmeto.quiz_kit.view.common.animation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.scale

/**
 * boolean の値が true になったときに scale の動きを繰り返すアニメーション関数
 *
 * @param trigger アニメーションの発動を切り替えるための変数を指定
 * @param onAnimationEnd アニメーション終了時に呼び出すラムダ
 *
 */
fun Modifier.repeatedScalingAnimation(
    trigger: Boolean,
    onAnimationEnd: () -> Unit
) = composed {
    val scale = remember { Animatable(1f) }
    // Keyed on trigger, so changing it restarts the effect; turning it false cancels a running
    // pulse and skips onAnimationEnd.
    LaunchedEffect(trigger) {
        if (trigger) {
            repeat(3) {
                // Each cycle takes 120 + 120 = 240 ms, so three cycles last about 720 ms.
                scale.animateTo(1.2f, animationSpec = tween(120))
                scale.animateTo(1f, animationSpec = tween(120))
            }
            // The effect only restarts when trigger changes, so trigger must go false before
            // another true can pulse again.
            onAnimationEnd()
        }
    }
    this.scale(scale.value)
}

/**
 * 可変の scale の動きを与えるときの関数
 *
 * @param trigger アニメーションの発動を切り替えるための変数
 * @param onAnimationEnd アニメーション終了時に呼び出すラムダ
 */
fun Modifier.scalingAnimation(
    trigger: Boolean,
    onAnimationEnd: () -> Unit
) = composed {
    val scale = remember { Animatable(1f) }
    LaunchedEffect(trigger) {
        if (trigger) {
            repeat(1) {
                // A single 240 ms pulse to 1.1.
                scale.animateTo(1.1f, animationSpec = tween(120))
                scale.animateTo(1f, animationSpec = tween(120))
            }
            onAnimationEnd()
        }
    }
    this.scale(scale.value)
}
