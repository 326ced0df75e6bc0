/*
 * Lets a host receive the Destination listener for the challenge list.
 */
package jp.co.renmeto.quiz_kit.view.menu.challengelist.base;

public interface ChallengeListHost {
    void setChallengeListListener(Destination d);
}
