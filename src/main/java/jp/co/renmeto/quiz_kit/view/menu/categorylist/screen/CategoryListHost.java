/*
 * Registers a CategoryListAction listener and reports whether the category list is loaded.
 */
package jp.co.renmeto.quiz_kit.view.menu.categorylist.screen;

public interface CategoryListHost {
    void setCategoryListListener(CategoryListAction l);
    boolean isCategoryListLoaded();
}
