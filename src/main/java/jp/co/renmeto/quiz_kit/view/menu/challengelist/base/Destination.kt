package jp.co.renmeto.quiz_kit.view.menu.challengelist.base

import jp.co.renmeto.quiz_kit.model.entity.protocol.IQuiz
import jp.co.renmeto.quiz_kit.model.entity.protocol.IQuizCategory
import jp.co.renmeto.quiz_kit.model.entity.type.BillingProductType
import jp.co.renmeto.quiz_kit.view.study.builder.StudyContentManager

/**
 * Where a tap on the challenge list leads; DestinationNavigator takes each one there.
 */
sealed class Destination {
    /**
     * Each case carries what the navigator needs. Settings and Back carry nothing.
     */
    data class Quiz(val quiz: IQuiz) : Destination()
    /** The category's test (special) quiz. */
    data class SpecialQuiz(val category: IQuizCategory) : Destination()
    data class QuestionPlayer(val category: IQuizCategory) : Destination()
    data class SurvivalChallenge(val category: IQuizCategory) : Destination()
    /**
     * Carries its manager together with the category.
     */
    data class StudyContent(val manager: StudyContentManager, val category: IQuizCategory) : Destination()
    /** The bookmarks quiz, started after a short delay. */
    data class DelayedChallenge(val category: IQuizCategory) : Destination()
    data class SurvivalRanking(val category: IQuizCategory) : Destination()
    data object Settings : Destination()
    data class BillingProduct(val type: BillingProductType) : Destination()
    data class AwardCertificate(val category: IQuizCategory) : Destination()
    data object Back : Destination()
}
