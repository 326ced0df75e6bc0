package jp.co.renmeto.quiz_kit.view.menu.challengelist.variants.carousel

/**
 * What the carousel challenge list reports to its presenter. Indices and ids count within the
 * list the cell came from.
 */
sealed class ChallengeListAction {
    /**
     * The back button.
     */
    data object NavigateBack : ChallengeListAction()
    /** The screen has stopped: an open dialog is dropped. */
    data object ClearAlert : ChallengeListAction()
    /** A house-ad cell in a banner's place. */
    data class AdClick(val index: Int) : ChallengeListAction()
    /** The screen has resumed: sound and progress are read again. */
    data object RefreshSettings : ChallengeListAction()
    /** A dialog button, or null when the dialog was dismissed. */
    data class DialogActionSelected(val index: Int?) : ChallengeListAction()
    /** A tool bar item: 0 sound, 1 award certificate. */
    data class MenuItemClick(val index: Int) : ChallengeListAction()
    /**
     * A quiz row, by its position in the list the row came from.
     */
    data class QuizClick(val index: Int) : ChallengeListAction()
    /** A special cell: 0 award, 1 player, 2 bookmarks, 3 test, 4 game mode. */
    data class OptionSelected(val index: Int) : ChallengeListAction()
    /**
     * A study content cell; its index counts within the study content alone, not after the special
     * cells before it.
     */
    data class StudyContentClick(val index: Int) : ChallengeListAction()
    /** The award gauge. */
    data object ChallengeClick : ChallengeListAction()
    /** The promoted product. */
    data object PromotionClick : ChallengeListAction()
}
