/*
 * Callback contract for reacting when the current challenge changes and when a user answer arrives
 * together with its challenge service.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component;

import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge;
import jp.co.renmeto.quiz_kit.model.question.UserAnswer;
import jp.co.renmeto.quiz_kit.service.common.ChallengeService;

public interface ChallengeListener {
    void onChallengeChanged(Challenge challenge);

    void onAnswer(ChallengeService challengeService, UserAnswer userAnswer);
}
