/*
 * Test quiz for one category, passed as both category arguments.
 */
package jp.co.renmeto.quiz_kit.model.challenge.quiz

import android.content.Context

import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory

class QuizCategoryTestQuiz(context: Context, quizCategory: QuizCategory) : TestQuiz(context, quizCategory, quizCategory)
