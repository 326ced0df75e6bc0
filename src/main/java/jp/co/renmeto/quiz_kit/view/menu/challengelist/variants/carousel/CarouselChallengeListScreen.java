package jp.co.renmeto.quiz_kit.view.menu.challengelist.variants.carousel;

import java.util.List;

import jp.co.renmeto.quiz_kit.model.entity.data.Dialog;
import jp.co.renmeto.quiz_kit.model.entity.protocol.IQuizCategory;
import jp.co.renmeto.quiz_kit.model.entity.type.BillingProductType;

import kotlin.jvm.functions.Function0;

/**
 * Challenge queries, dialog factories and cell models for the carousel variant of the challenge
 * list.
 */
public interface CarouselChallengeListScreen {
    List getChallengesForCategory(IQuizCategory category);
    List getChallengesByFlags(boolean enabled, boolean locked);
    List getLockedChallengesForCategory(IQuizCategory category);
    List getFreeChallenges(List categories);
    List getPremiumChallenges(List categories);

    CarouselChallengeListCell.CellModel getProductPresenter(BillingProductType productType);
    Dialog createPurchaseDialog(IQuizCategory category);
    Dialog createUnlockDialog(IQuizCategory category);
    Dialog createResetDialog(IQuizCategory category);
    /**
     * Both callbacks are handed to the dialog, one for the positive button and one for the
     * negative.
     */
    Dialog createConfirmDialog(Function0 onClickPositive, Function0 onClickNegative);
    Dialog createErrorDialog();

    /**
     * Builds the gauge cell model shown for one category in the carousel.
     */
    CarouselChallengeListCell.GageCellModel getCarouselPresenter(IQuizCategory category);
}
