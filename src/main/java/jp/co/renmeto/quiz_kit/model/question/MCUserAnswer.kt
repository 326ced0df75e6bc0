/*
 * Records a multiple-choice pick, taking the choice text and image from the question by number; a
 * time-over answer shows 'TimeOver' and no image.
 */
package jp.co.renmeto.quiz_kit.model.question

import app.util.getOrEmpty

class MCUserAnswer:UserAnswer {
    val choiceIndex: Int
    val number: Int
    constructor(question: Question, answerKind: AnswerKind, choiceIndex: Int, number: Int): super(question, answerKind, question.choices.getOrEmpty(number)) {
        this.choiceIndex = choiceIndex
        this.number = number
    }

    /**
     * Takes the answer kind at number in answerKinds, so a number outside that list throws.
     */
    constructor(question: Question, index: Int, number: Int):this(question, question.answerKinds[number], index, number)  {}

    val description:String get () {
        val desc = question.choices.getOrEmpty(number)
         if (answerKind != AnswerKind.TIMEOVER) {
             return desc
         } else {
             return "TimeOver"
         }
    }
    val imagePath:String get() {
        val imageLink = question.choiceImagePaths.getOrEmpty(number)
        if (answerKind != AnswerKind.TIMEOVER) {
            return imageLink
        } else {
            return ""
        }
    }

    companion object {
        /**
         * Uses number 0, so the superclass still receives the first choice's text, although
         * description reports 'TimeOver'.
         */
        fun createTimeoverChoice(question: Question): MCUserAnswer {
            return MCUserAnswer(question, AnswerKind.TIMEOVER, 0, 0)
        }
    }
}
