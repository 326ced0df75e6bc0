/*
 * Contract the classical challenge list uses to turn categories, study content managers, ad banner
 * models and billing product types into ChallengeListUiState quiz cells, text cells and toolbar
 * items, and to build purchase and error Dialogs. Per-category queries come in full and locked
 * forms, and flag lookups take separate enabled and locked switches.
 */
package jp.co.renmeto.quiz_kit.view.menu.challengelist.variants.classical;

import java.util.List;

import jp.co.renmeto.quiz_kit.model.entity.data.AdBannerModel;
import jp.co.renmeto.quiz_kit.model.entity.data.Dialog;
import jp.co.renmeto.quiz_kit.model.entity.protocol.IQuizCategory;
import jp.co.renmeto.quiz_kit.model.entity.type.BillingProductType;
import jp.co.renmeto.quiz_kit.view.study.builder.StudyContentManager;

public interface ClassicalChallengeListScreen {
    List<ChallengeListUiState.QuizCell> getChallengesForCategory(IQuizCategory category);
    List<ChallengeListUiState.ToolbarItem> getChallengesByFlags(boolean enabled, boolean locked);
    List<ChallengeListUiState.QuizCell> getLockedChallengesForCategory(IQuizCategory category);
    List<ChallengeListUiState.TextCell> getFreeChallenges(List<StudyContentManager> categories);
    List<ChallengeListUiState.TextCell> getPremiumChallenges(List<AdBannerModel> categories);

    ChallengeListUiState.TextCell getProductPresenter(BillingProductType productType);
    Dialog createPurchaseDialog(IQuizCategory category);
    Dialog createErrorDialog();

    ChallengeListUiState.TextCell getClassicalPresenter(IQuizCategory category);
}
