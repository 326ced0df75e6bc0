/*
 * Kanji question that reuses all KanjiKakiQuestion column parsing and furigana placement
 * unchanged.
 */
package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory

class MachigaiKanjiQuestion(quizCategory: QuizCategory, csvArray: Array<String>) : KanjiKakiQuestion(quizCategory, csvArray) {

}
