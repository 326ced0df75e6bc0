package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory

/**
 * 複数選択肢系の問題の殻クラス
 */
open class MCQuestion(quizCategory: QuizCategory, csvArray: Array<String>) : Question(quizCategory, csvArray)
