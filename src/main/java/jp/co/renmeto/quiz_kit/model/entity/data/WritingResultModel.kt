package jp.co.renmeto.quiz_kit.model.entity.data

/**
 * The outcome of scoring one written answer: the model answer, the user's answer, the overall
 * judge ("A", "B", ...), the scorer's general comment and the score of each criterion.
 */
data class WritingResultModel(
    val modelAnswer: String,
    val answer: String,
    val judge: String,
    val preScoring: String,
    val scores: List<Score>,
) {
    /**
     * One scoring criterion, e.g. content or grammar, with its points out of total.
     */
    data class Score(
        val title: String = "",
        val description: String = "",
        val score: Int = 0,
        val total: Int = 0,
        val comment: String = "",
    )

    /**
     * E.g. criteria of 3/5 and 4/5 give score 7 and total 10. With no criteria, both are 0.
     */
    val score: Int get() = scores.sumOf { it.score }

    val total: Int get() = scores.sumOf { it.total }
}
