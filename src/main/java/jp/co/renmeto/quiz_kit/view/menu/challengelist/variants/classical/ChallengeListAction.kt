package jp.co.renmeto.quiz_kit.view.menu.challengelist.variants.classical

/**
 * What the classical challenge list reports to its store. Indices are the cells' types or list
 * positions.
 */
internal sealed class ChallengeListAction {
    /** A house-ad cell in a banner's place. */
    data class AdBannerClicked(val index: Int) : ChallengeListAction()
    /** The screen has stopped: the music stops. */
    data object ClearDialog : ChallengeListAction()
    /** A dialog button, or null when the dialog was dismissed. */
    data class DialogActionSelected(val index: Int?) : ChallengeListAction()
    /**
     * The back button.
     */
    data object NavigateBack : ChallengeListAction()
    /** The award certificate cell. */
    data object NavigateToChallengeDetail : ChallengeListAction()
    /** A special cell, by its type. */
    data class CellSelected(val index: Int) : ChallengeListAction()
    /** A tool bar item: 0 sound, 1 award certificate. */
    data class MenuItemSelected(val index: Int) : ChallengeListAction()
    /** The screen has resumed: sound and progress are read again. */
    data object RefreshSoundAndCertificate : ChallengeListAction()
    /**
     * A study content cell, by its list position.
     */
    data class StudyContentSelected(val index: Int) : ChallengeListAction()
    /** The promoted product. */
    data object PromotionClicked : ChallengeListAction()
    /**
     * A quiz, by its list position.
     */
    data class QuizSelected(val index: Int) : ChallengeListAction()
}
