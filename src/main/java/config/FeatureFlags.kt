package config

import jp.co.renmeto.quiz_kit.model.entity.type.ChallengeListMenuUIType

/**
 * The app's feature switches. AppConfig reads them from the qk_feature_* resources; the members
 * with a body follow from those.
 */
interface FeatureFlags {
    val deepLink: Boolean
    val courseSelection: Boolean
    val bookmark: Boolean
    val bookmarkHasSubject: Boolean
    val testQuiz: Boolean
    val testQuizHasSubject: Boolean
    val survival: Boolean
    val remoteConfig: Boolean
    val player: Boolean
    val menuUIVersion: ChallengeListMenuUIType
    val awardCertificateOnNavBar: Boolean
    val moreAppsHasSubject: Boolean
    val descriptionIsInCenter: Boolean
    val tegakiMemoDisabledSubjectIndices: List<Int>
    val questionResultEnableParentViewUserInteraction: Boolean
    val answerViewWithDragHandleBarEnabled: Boolean
    val isUseAnkicard: Boolean
    val isResultWebViewEnabled: Boolean

    fun isAnimationEnabled(): Boolean
    fun isRubyEnabled(): Boolean
    fun isMoreAppsEnabled(): Boolean
    fun isTegakiEnabled(): Boolean
    fun isTegakiMemoEnabled(): Boolean
    fun isStoreEnabled(): Boolean
    fun isKanken(): Boolean
    fun isAdFree(): Boolean
    fun isSoundMuted(): Boolean

    /**
     * Highlight, bounce, cell animation and the animated background all follow the one animation
     * switch.
     */
    fun isHighlightEnabled(): Boolean = isAnimationEnabled()
    fun isBounceAnimationEnabled(): Boolean = isAnimationEnabled()
    fun isCellAnimationEnabled(): Boolean = isAnimationEnabled()
    val isAnimatedBackground: Boolean get() = isAnimationEnabled()

    /** The style's cell type decides whether kids cells are used. */
    fun isKidsEnabled(): Boolean = true

    /** The style's background images are shown. */
    fun isBackgroundEnabled(): Boolean = true

    /**
     * Both spellings give the same value.
     */
    val isAnkicardEnabled: Boolean get() = isUseAnkicard
    val isAnkiCardEnabled: Boolean get() = isUseAnkicard

    /** The test quiz as the special quiz of the menus, and its cell per subject. */
    val specialQuiz: Boolean get() = testQuiz
    /**
     * The per-subject special quiz and bookmark cells follow the has_subject resources.
     */
    val isSpecialQuizCellEnabled: Boolean get() = testQuizHasSubject
    val isBookmarkCellEnabled: Boolean get() = bookmarkHasSubject

    /** The extra menu of the subject list is the anki card menu. */
    fun extraMenuEnabled(): Boolean = isUseAnkicard

    /** The special menu of the subject list is the math (MathJax) one; this app has none. */
    fun specialMenuEnabled(): Boolean = false

    /**
     * The sound items of the subject and category lists open the sound screen (on/off, BGM
     * volume), as the app plays BGM on its menus; no lock, no login.
     */
    fun hasSoundSettings(): Boolean = true
    /**
     * These are fixed here, and AppConfig does not override them.
     */
    fun isSoundScreenEnabled(): Boolean = true
    fun isSoundLocked(): Boolean = false
    fun isLoginRequired(): Boolean = false
}
