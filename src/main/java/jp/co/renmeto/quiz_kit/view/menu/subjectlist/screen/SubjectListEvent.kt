package jp.co.renmeto.quiz_kit.view.menu.subjectlist.screen

/**
 * What the subject list screen reports to its presenter; indices are positions in the list the
 * cell came from.
 */
sealed class SubjectListEvent {
    /**
     * A subject cell, by its index in the subject list.
     */
    data class SubjectClick(val index: Int) : SubjectListEvent()
    /**
     * An HTML menu cell, by its index in the HTML menu list.
     */
    data class HtmlMenuClick(val index: Int) : SubjectListEvent()
    /** The promoted product. */
    data object PromotionClick : SubjectListEvent()
    /** A special menu cell: 0 the practice exam page, 1 anki cards. */
    data class MenuItemClick(val index: Int) : SubjectListEvent()
    /** A tool bar item; 0 is the sound button. */
    data class FirstItemSelected(val index: Int) : SubjectListEvent()
    /**
     * Carries no index: every gallery cell sends this same event.
     */
    data object GalleryClick : SubjectListEvent()
    /** The navigation button: the gear menu on the root list, back otherwise. */
    data object OpenSortMenu : SubjectListEvent()
    /** The screen has stopped. */
    data object ClearDialog : SubjectListEvent()
    /** A dialog button, or null when the dialog was dismissed. */
    data class DialogActionClick(val index: Int?) : SubjectListEvent()
    /**
     * A house-ad cell in a banner's place, by its cell index.
     */
    data class AdBannerClick(val index: Int) : SubjectListEvent()
    /** The screen has resumed: sound, subjects and the promotion are read again. */
    data object Refresh : SubjectListEvent()
}
