/*
 * Declares how challenge content is turned into a list of items.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base;

import java.util.List;

public interface ItemsProvider {
    List provideItems(ChallengeContent challengeContent);
}
