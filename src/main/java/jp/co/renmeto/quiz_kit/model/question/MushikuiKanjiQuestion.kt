/*
 * Fill-in-the-blank kanji question graded by exact string match.
 */
package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory

/**
 * 虫食い系
 */
class MushikuiKanjiQuestion(quizCategory: QuizCategory, csvArray: Array<String>) : Question(quizCategory, csvArray) {
    fun questionCharAtIndex(index: Int): String {
        // Indexes 0 and 1 take the first character of their choice and later ones take the second,
        // e.g. '漢字' at index 2 yields '字'.
        val start = if (index < 2) 0 else 1
        val end = if (index < 2) 1 else 2
        return choices[index].substring(start, end)
    }

    /**
     * Only an exact match with answer is MARU; anything else is BATSU.
     */
    override fun answerForString(string: String): AnswerKind {
        if (string.equals(answer)) {
            return AnswerKind.MARU
        } else {
            return AnswerKind.BATSU
        }
    }

}
