/*
 * Extends the study-object data with a quiz's answer count, recording flag, writable progress
 * counters, record time, maten count and questions.
 */
package jp.co.renmeto.quiz_kit.model.entity.protocol

import jp.co.renmeto.quiz_kit.model.question.Question

interface IQuiz : IStudyObject {
    val quizRecordable: Boolean
    val answerCount: Int
    var cachedClearedQuestionsCount: Int
    var cachedChallengedQuestionsCount: Int
    val recordTimeString: String
    val mantenCount: Int
    var indexInQuizCategory: Int
    val questions: List<Question>
}
