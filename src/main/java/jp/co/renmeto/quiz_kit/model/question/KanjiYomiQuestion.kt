package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory

class KanjiYomiQuestion(quizCategory: QuizCategory, csvArray: Array<String>) : Question(quizCategory, csvArray) {
    val myAnswerExplanation:String  by lazy {
        // The reading is inserted after description2 when present, else after the whole
        // description; e.g. "山" with answer "やま" becomes "山(やま)".
        val base = if (super.getDescription2().isBlank()) super.getDescription() else super.getDescription2()
        super.getDescription().replace(base, "$base($answer)") + "\n" +
        super.getAnswerExplanation() + "\n" + super.getExtraDescription()
    }

    override fun getAnswerExplanation(): String {
        return myAnswerExplanation
    }
}
