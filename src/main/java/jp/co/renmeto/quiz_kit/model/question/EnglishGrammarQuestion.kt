package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory

/**
 * An English question with a typed answer: the input matches when it equals the answer apart from
 * letter case and runs of spaces.
 */
open class EnglishGrammarQuestion(quizCategory: QuizCategory, csvArray: Array<String>) : Question(quizCategory, csvArray) {

    override fun answerForString(string: String): AnswerKind =
        if (normalize(normalizedAnswer) == normalize(string)) AnswerKind.MARU else AnswerKind.BATSU

    /**
     * "  I  Am  here " and "i am HERE" both become "i am here".
     */
    private fun normalize(text: String): String = text.trim().replace(Regex("\\s+"), " ").lowercase()
}
