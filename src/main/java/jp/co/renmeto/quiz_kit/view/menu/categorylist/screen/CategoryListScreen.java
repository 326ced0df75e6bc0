package jp.co.renmeto.quiz_kit.view.menu.categorylist.screen;

import java.util.List;

import jp.co.renmeto.quiz_kit.model.entity.data.Dialog;
import jp.co.renmeto.quiz_kit.model.entity.protocol.ISubject;
import jp.co.renmeto.quiz_kit.model.entity.type.BillingProductType;

import kotlin.jvm.functions.Function0;

/**
 * Queries and dialog factories the category list screen needs. The lists are raw, so callers cast
 * the elements themselves.
 */
public interface CategoryListScreen {
    List getCategoriesForSubject(ISubject subject);
    List getCategoriesForSubjectFiltered(ISubject subject, boolean enabled);
    List getLockedCategoriesForSubject(ISubject s);
    List getCategoriesByEnabled(boolean enabled);
    List getFreeCategories(List categories);
    List getPremiumCategories(List categories);
    CategoryListCell.TextCell getProductPresenter(BillingProductType productType);
    /**
     * The callback is passed into the purchase dialog that gets built.
     */
    Dialog createPurchaseDialog(Function0 callback);
    Dialog createErrorDialog();
}
