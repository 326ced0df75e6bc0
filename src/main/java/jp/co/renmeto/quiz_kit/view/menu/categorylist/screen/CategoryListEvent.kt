package jp.co.renmeto.quiz_kit.view.menu.categorylist.screen

/**
 * What the category list screen reports to its view model. Indices count within the list the
 * cell came from.
 */
sealed class CategoryListEvent {
    /** The screen has resumed: the state is refreshed. */
    data object ResumeEvent : CategoryListEvent()
    /** The screen has stopped: an open dialog is dropped. */
    data object StopEvent : CategoryListEvent()
    data object BackEvent : CategoryListEvent()
    /** A toolbar item; index 0 is the sound button. */
    data class CategoryClickEvent(val index: Int) : CategoryListEvent()
    /** The billing promotion cell. */
    data object PurchaseEvent : CategoryListEvent()
    /**
     * Banner, HTML menu, quiz and gallery cells each count their index in their own list.
     */
    data class AdBannerClick(val index: Int) : CategoryListEvent()
    data class HtmlMenuClick(val index: Int) : CategoryListEvent()
    /** A special cell: 0 anki cards, 1 bookmarks, 2 test. */
    data class MenuItemClick(val index: Int) : CategoryListEvent()
    data class QuizCategoryClick(val index: Int) : CategoryListEvent()
    data class GalleryCategoryClick(val index: Int) : CategoryListEvent()
    /** A dialog button, or null when the dialog was dismissed. */
    data class DialogChoiceEvent(val index: Int?) : CategoryListEvent()
}
