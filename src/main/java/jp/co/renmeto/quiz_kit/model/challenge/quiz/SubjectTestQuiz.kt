/*
 * Test quiz for a subject, using the subject's first quiz category.
 */
package jp.co.renmeto.quiz_kit.model.challenge.quiz

import android.content.Context

import jp.co.renmeto.quiz_kit.model.entity.study.Subject

class SubjectTestQuiz(context: Context, subject: Subject) : TestQuiz(context, subject, subject.firstQuizCategory)
