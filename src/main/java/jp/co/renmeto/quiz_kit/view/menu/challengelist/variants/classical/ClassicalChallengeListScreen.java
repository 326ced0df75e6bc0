package jp.co.renmeto.quiz_kit.view.menu.challengelist.variants.classical;

import java.util.List;

import jp.co.renmeto.quiz_kit.model.entity.data.Dialog;
import jp.co.renmeto.quiz_kit.model.entity.protocol.IQuizCategory;
import jp.co.renmeto.quiz_kit.model.entity.type.BillingProductType;

/**
 * Challenge queries and dialog factories for the classical list variant of the challenge list.
 */
public interface ClassicalChallengeListScreen {
    List getChallengesForCategory(IQuizCategory category);
    List getChallengesByFlags(boolean enabled, boolean locked);
    List getLockedChallengesForCategory(IQuizCategory category);
    List getFreeChallenges(List categories);
    List getPremiumChallenges(List categories);

    ClassicalChallengeListCell.TextCell getProductPresenter(BillingProductType productType);
    Dialog createPurchaseDialog(IQuizCategory category);
    Dialog createErrorDialog();

    ClassicalChallengeListCell.TextCell getClassicalPresenter(IQuizCategory category);
}
