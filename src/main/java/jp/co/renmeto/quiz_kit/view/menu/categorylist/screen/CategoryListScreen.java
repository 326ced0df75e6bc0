/*
 * Contract the category list uses to turn subjects, menu contents, ad banner models and billing
 * product types into UiState cells and toolbar items, and to build its purchase and error Dialogs.
 * Subject queries come in full, enabled-filtered and locked forms. The purchase dialog takes a
 * Function0 callback from the caller.
 */
package jp.co.renmeto.quiz_kit.view.menu.categorylist.screen;

import java.util.List;

import jp.co.renmeto.quiz_kit.model.entity.data.AdBannerModel;
import jp.co.renmeto.quiz_kit.model.entity.data.Dialog;
import jp.co.renmeto.quiz_kit.model.entity.protocol.ISubject;
import jp.co.renmeto.quiz_kit.model.entity.type.BillingProductType;
import jp.co.renmeto.quiz_kit.model.feature.HTMLMenuContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Queries and dialog factories the category list screen needs.
 */
public interface CategoryListScreen {
    List<UiState.CategoryCell> getCategoriesForSubject(ISubject subject);
    List<UiState.TextCell> getCategoriesForSubjectFiltered(ISubject subject, boolean enabled);
    List<UiState.TextCell> getLockedCategoriesForSubject(ISubject s);
    List<UiState.ToolbarItem> getCategoriesByEnabled(boolean enabled);
    List<UiState.TextCell> getFreeCategories(List<HTMLMenuContent> categories);
    List<UiState.TextCell> getPremiumCategories(List<AdBannerModel> categories);
    UiState.TextCell getProductPresenter(BillingProductType productType);
    Dialog createPurchaseDialog(Function0<Unit> callback);
    Dialog createErrorDialog();
}
