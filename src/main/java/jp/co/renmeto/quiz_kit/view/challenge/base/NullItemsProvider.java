/*
 * Supplies an empty item list for null and for three specific content kinds, and throws for any
 * other kind, so no recognised content ever gets items here.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;

public final class NullItemsProvider implements ItemsProvider {
    @Override
    public List provideItems(ChallengeContent challengeContent) {
        // Null is accepted alongside the three content subtypes and returns the same empty list,
        // so callers never need to check for null first.
        if (challengeContent instanceof ChallengeContent.KanjiKakiContent || challengeContent instanceof ChallengeContent.MultipleChoiceContent || challengeContent instanceof ChallengeContent.WritingContent || challengeContent == null) {
            return CollectionsKt.emptyList();
        }
        // Reached only by a ChallengeContent subtype not listed above, which Kotlin's
        // NoWhenBranchMatchedException reports as an unmatched case.
        throw new NoWhenBranchMatchedException();
    }
}
