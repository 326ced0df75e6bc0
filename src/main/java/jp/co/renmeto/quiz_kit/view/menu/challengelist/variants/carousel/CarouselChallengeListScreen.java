/*
 * Contract a carousel-style challenge list uses to turn categories, study content managers, ad
 * banner models and billing product types into ChallengeListModels cells and navigation items, and
 * to build its Dialogs. Besides purchase and error dialogs, it declares per-category unlock and
 * reset dialogs, and a confirm dialog that takes separate positive and negative Function0
 * callbacks. It also supplies one gage cell per category for the carousel.
 */
package jp.co.renmeto.quiz_kit.view.menu.challengelist.variants.carousel;

import java.util.List;

import jp.co.renmeto.quiz_kit.model.entity.data.AdBannerModel;
import jp.co.renmeto.quiz_kit.model.entity.data.Dialog;
import jp.co.renmeto.quiz_kit.model.entity.protocol.IQuizCategory;
import jp.co.renmeto.quiz_kit.model.entity.type.BillingProductType;
import jp.co.renmeto.quiz_kit.view.study.builder.StudyContentManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface CarouselChallengeListScreen {
    List<ChallengeListModels.CellModel> getChallengesForCategory(IQuizCategory category);
    List<ChallengeListModels.NavItemModel> getChallengesByFlags(boolean enabled, boolean locked);
    List<ChallengeListModels.QuizCellModel> getLockedChallengesForCategory(IQuizCategory category);
    List<ChallengeListModels.CellModel> getFreeChallenges(List<StudyContentManager> categories);
    List<ChallengeListModels.CellModel> getPremiumChallenges(List<AdBannerModel> categories);

    ChallengeListModels.CellModel getProductPresenter(BillingProductType productType);
    Dialog createPurchaseDialog(IQuizCategory category);
    Dialog createUnlockDialog(IQuizCategory category);
    Dialog createResetDialog(IQuizCategory category);
    Dialog createConfirmDialog(Function0<Unit> onClickPositive, Function0<Unit> onClickNegative);
    Dialog createErrorDialog();

    ChallengeListModels.GageCellModel getCarouselPresenter(IQuizCategory category);
}
