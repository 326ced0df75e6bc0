package jp.co.renmeto.quiz_kit.view.challenge.variants.shooter.component;

import android.view.animation.Animation;

import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionChangeListener;

/**
 * Callbacks for a shooter component that can be animated, shown or hidden, and enabled, and that
 * also follows question changes.
 */
public interface AnimatedShooterComponent extends QuestionChangeListener {
    void setAnimation(Animation animation);
    void startAnimation(Animation animation);
    void setVisibility(int visibility);
    void setEnabled(boolean enabled);
}
