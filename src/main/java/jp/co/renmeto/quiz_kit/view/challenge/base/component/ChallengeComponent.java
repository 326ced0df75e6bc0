package jp.co.renmeto.quiz_kit.view.challenge.base.component;

import android.view.View;

import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge;
import jp.co.renmeto.quiz_kit.model.question.UserAnswer;

/**
 * A view piece that shows one challenge and the user's answer to it.
 */
public interface ChallengeComponent {
    void bindChallenge(Challenge challenge, UserAnswer userAnswer);

    /**
     * Clears what bindChallenge set so the view can be reused.
     */
    void reset();

    View getView();
}
