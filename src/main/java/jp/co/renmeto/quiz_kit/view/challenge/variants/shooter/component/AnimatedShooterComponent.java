/*
 * Declares what a shooter-challenge component exposes so callers can run an Animation on it and
 * switch its visibility and enabled state, while it also receives question-change callbacks.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.shooter.component;

import android.view.animation.Animation;

import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionChangeListener;

public interface AnimatedShooterComponent extends QuestionChangeListener {
    Animation getAnimation();
    void setAnimation(Animation animation);
    void startAnimation(Animation animation);
    int getVisibility();
    void setVisibility(int visibility);
    boolean isEnabled();
    void setEnabled(boolean enabled);
}
