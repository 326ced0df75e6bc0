package jp.co.renmeto.quiz_kit.model.challenge.survival

import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory

/**
 * The survival (game mode) records of one category, best first, at most MAX_RANKINGS of them.
 * rankings is never empty: with no record it holds one invalid (zero point) ranking.
 */
class QuizCategorySurvival {
    lateinit var quizCategory: QuizCategory

    var mRankings: MutableList<SurvivalRanking> = mutableListOf()

    /**
     * The placeholder is built on each read and never stored.
     */
    val rankings: List<SurvivalRanking>
        get() = mRankings.ifEmpty { listOf(SurvivalRanking.createInvalidSurvivalRanking()) }

    /** Adds a valid record in its place by points; a record below the kept ones drops out. */
    fun addRanking(ranking: SurvivalRanking) {
        // Invalid records are never stored, so mRankings never holds the placeholder.
        if (!ranking.isValid) return
        mRankings.add(ranking)
        // The sort is stable: on equal points, a new record goes below the older ones.
        mRankings.sortByDescending { it.point }
        // Trims to 10, so an 11th record, the lowest, drops out.
        while (mRankings.size > MAX_RANKINGS) mRankings.removeAt(mRankings.size - 1)
    }

    companion object {
        const val MAX_RANKINGS = 10
    }
}
