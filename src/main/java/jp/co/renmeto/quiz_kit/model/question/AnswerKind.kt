package jp.co.renmeto.quiz_kit.model.question

/**
 * How a question was answered. intValue indexes the score weights and answer counts of a
 * challenge, so MARU is 0 and SANKAKU 1.
 */
enum class AnswerKind(val intValue: Int, val romajiValue: String) {
    MARU(0, "maru"),
    SANKAKU(1, "sankaku"),
    /**
     * intValue must stay equal to the position, since it is used as an index.
     */
    BATSU(2, "batsu"),
    TIMEOVER(3, "timeover");
}
