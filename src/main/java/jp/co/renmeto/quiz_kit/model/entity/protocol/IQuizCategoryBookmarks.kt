/*
 * Category bookmarks as a study object that can build a Quiz from a Context.
 */
package jp.co.renmeto.quiz_kit.model.entity.protocol

import android.content.Context

import jp.co.renmeto.quiz_kit.model.entity.study.Quiz

interface IQuizCategoryBookmarks : IStudyObject {
    fun createQuiz(context: Context): Quiz
}
