/*
 * Writes and reads progress in SharedPreferences through a caller's editor or preferences. Keys
 * are built from owner and item ids. On load, CSVIDMigration lets progress stored under an old id
 * still be found.
 */
package jp.co.renmeto.quiz_kit.model.study

import android.content.SharedPreferences
import jp.co.renmeto.quiz_kit.model.entity.study.Quiz
import jp.co.renmeto.quiz_kit.model.migration.CSVIDMigration
import jp.co.renmeto.quiz_kit.model.question.Question

/**
 * Progress kept in SharedPreferences: per question its cleared, challenged and bookmarked flags,
 * per quiz its full-marks count and record time, each under the id of its owner (category or
 * subject) and its own id.
 */
object QuizProgress {
    /**
     * Bit flags packed into one Int per question. Cleared and bookmarked, for example, store 1 or
     * 4 = 5.
     */
    private const val CLEARED = 1
    private const val CHALLENGED = 2
    private const val BOOKMARKED = 4

    /**
     * For example, owner "c1" and question "q5" give the key "question/c1/q5".
     */
    private fun questionKey(ownerID: String, id: String) = "question/$ownerID/$id"
    private fun mantenKey(ownerID: String, id: String) = "quiz/$ownerID/$id/manten_count"
    private fun recordKey(ownerID: String, id: String) = "quiz/$ownerID/$id/record_mill_time"

    fun saveQuestions(editor: SharedPreferences.Editor, ownerID: String, questions: List<Question>) {
        questions.forEach {
            val flags = (if (it.isCleared) CLEARED else 0) or (if (it.isChallenged) CHALLENGED else 0) or
                (if (it.isBookmarked) BOOKMARKED else 0)
            editor.putInt(questionKey(ownerID, it.id), flags)
        }
    }

    fun loadQuestions(pref: SharedPreferences, migration: CSVIDMigration, ownerID: String, questions: List<Question>) {
        questions.forEach { question ->
            val key = migration.idsFor(question.id).map { questionKey(ownerID, it) }.firstOrNull { pref.contains(it) }
            // With no stored key, all three flags are set to false, which overwrites any flags
            // already in memory.
            val flags = if (key != null) pref.getInt(key, 0) else 0
            question.isCleared = flags and CLEARED != 0
            question.isChallenged = flags and CHALLENGED != 0
            question.isBookmarked = flags and BOOKMARKED != 0
        }
    }

    fun saveQuiz(editor: SharedPreferences.Editor, ownerID: String, quiz: Quiz) {
        editor.putInt(mantenKey(ownerID, quiz.id), quiz.mantenCount)
        editor.putLong(recordKey(ownerID, quiz.id), quiz.recordMillTime)
    }

    fun loadQuiz(pref: SharedPreferences, migration: CSVIDMigration, ownerID: String, quiz: Quiz) {
        // A quiz with no stored full-marks count under any of its ids is left unchanged.
        val id = migration.idsFor(quiz.id).firstOrNull { pref.contains(mantenKey(ownerID, it)) } ?: return
        quiz.mantenCount = pref.getInt(mantenKey(ownerID, id), 0)
        // A missing record time reads as -1.
        quiz.recordMillTime = pref.getLong(recordKey(ownerID, id), -1)
    }
}
