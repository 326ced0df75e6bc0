/*
 * Builds the ruby-annotated result title for a question and decides whether the plain answer
 * should be shown next to it. resultTitle picks one of four layouts from the question's type and
 * content, and resultAnswer builds that title again to check whether it has a strong part. A
 * single shared instance is exposed through the companion object.
 */
package jp.co.renmeto.quiz_kit.model.usecase

import androidx.compose.ui.graphics.Color
import jp.co.renmeto.quiz_kit.model.entity.data.AnnotatedStringWithRuby
import jp.co.renmeto.quiz_kit.model.entity.data.buildAnnotatedStringWithRuby
import jp.co.renmeto.quiz_kit.model.question.KanjiKakiQuestion
import jp.co.renmeto.quiz_kit.model.question.KanjiYomiManualQuestion
import jp.co.renmeto.quiz_kit.model.question.KanjiYomiQuestion
import jp.co.renmeto.quiz_kit.model.question.Question

class QuestionUseCaseImpl private constructor(
) : QuestionUseCase {

    companion object {
        val shared: QuestionUseCase = QuestionUseCaseImpl()
    }

    /// 結果表記に強調部分が無い場合のみ解答を返します
    override fun resultAnswer(question: Question) : String? {
        // The title is rebuilt on every call, so the answer is returned only when the layout
        // chosen by resultTitle leaves strong null or empty.
        return if (resultTitle(question).strong.isNullOrEmpty()) {
            question.answer
        } else {
            null
        }
    }

    /// 問題文を元に結果表示用のルビ付き表記を組み立てます
    override fun resultTitle(question: Question) : AnnotatedStringWithRuby {
        val string = question.description
        if (question is KanjiKakiQuestion) {
            // Only a non-negative furiganaLocation keeps the ruby range; -1 or any other negative
            // value passes null to setRuby.
            val hasFurigana = question.furiganaLocation != -1
                    && question.furiganaLocation >= 0
            // IntRange is inclusive, so location 2 with length 3 gives 2..5, covering length + 1
            // indices.
            val furiganaIRange = IntRange(
                question.furiganaLocation,
                question.furiganaLocation + question.furiganaLength)

            return buildAnnotatedStringWithRuby {
                // The one character at anaIchi is replaced by the answer, which is red with the
                // flag set. For example, description "A□C" with anaIchi 1 and answer "B" gives
                // "A", "B", "C".
                addText(string.substring(0, question.anaIchi))
                addText(question.answer, Color.Red, true)
                addText(string.substring(question.anaIchi + 1))
                setRuby(question.furigana, if (hasFurigana) furiganaIRange else null)
            }
        } else if (question is KanjiYomiQuestion || question is KanjiYomiManualQuestion) {

            // An empty description2 makes indexOf return 0 and length fall back to the whole
            // description, so the entire description is highlighted.
            var ichi = string.indexOf(question.description2)
            val length: Int =
                if (question.description2.isNotEmpty()) question.description2.length else question.description.length
            val furiganaIRange = IntRange(ichi, ichi + length)

            return if (ichi != -1) {
                buildAnnotatedStringWithRuby {
                    addText(string.substring(0, ichi))
                    addText(string.substring(ichi, ichi + length), Color.Red, true)
                    addText(string.substring(ichi + length))
                    // The answer is set as ruby over the highlighted range.
                    setRuby(question.answer, furiganaIRange)
                }
            } else {
                buildAnnotatedStringWithRuby {
                    addText(string)
                }
            }
        } else if (isKanji(question.answer) && question.description2.isNotEmpty() && string.contains(question.description2)) {
            val ichi = string.indexOf(question.description2)

            return buildAnnotatedStringWithRuby {
                addText(string.substring(0, ichi))
                addText(string.substring(ichi, ichi + question.description2.length), null, false, true)
                addText(question.answer, Color.Red)
                addText(string.substring(ichi + question.description2.length))
            }
        } else {
            // result[1] = "A"
            // result[2] = "B"
            // result[3] = "C"
            // ex.) "A<u>B</u>C"
            val result = Regex("(.*?)<u>(.*?)</u>(.*)").find(string)
            result?.let {
                return buildAnnotatedStringWithRuby {
                    addText(result.groupValues[1])
                    addText(result.groupValues[2], null, true)
                    addText(result.groupValues[3])
                }
            } ?: run {
                // A description with no <u>…</u> pair is shown unchanged.
                return buildAnnotatedStringWithRuby {
                    addText(string)
                }
            }
        }
    }
}
