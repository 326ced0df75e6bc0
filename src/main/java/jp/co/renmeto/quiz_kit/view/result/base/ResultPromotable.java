/*
 * Declares a promote step that acts on a ChallengeActivity.
 */
package jp.co.renmeto.quiz_kit.view.result.base;

import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity;

public interface ResultPromotable {
    void promote(ChallengeActivity activity);
}
