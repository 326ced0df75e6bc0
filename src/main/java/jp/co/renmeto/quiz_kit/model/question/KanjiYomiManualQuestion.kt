package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory

/**
 * 漢字系の Question
 *    csvArray[0]	        : ID(単元ID)
 *    csvArray[1]	        : 問題タイトル
 *    csvArray[2]	        : C: 選択肢[+ランダム]
 *    csvArray[3]	        : 正解
 *    csvArray[4]	        : 選択肢画像
 *    csvArray[5]	        : 正解のタイプ
 *    csvArray[6]	        : 結果解説
 *    csvArray[7]	        : おまけ解説
 *    csvArray[8]	        : メモ用
 *    csvArray[9]	        : 問題文(LaTex)
 *    csvArray[10]	        : 問題画像1
 *    csvArray[11]	        : 問題画像2
 *    csvArray[12]	        : 問題画像3
 *    csvArray[13]	        : 問題画像4
 */
class KanjiYomiManualQuestion(quizCategory: QuizCategory, csvArray: Array<String>) : Question(quizCategory, csvArray) {
}
