/*
 * Opens the question gallery screen for one question, filling the intent from either a quiz
 * category or a challenge service, depending on which constructor was used.
 */
package app.ui.helpers

import android.app.Activity
import android.content.Intent

import intents.QuizIntentHelper

import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.service.common.ChallengeService
import jp.co.renmeto.quiz_kit.view.gallery.KanjiKakiQuestionGalleryActivity

/**
 * The private constructor only stores the question; each public constructor sets exactly one of
 * the two sources.
 */
class QuestionGalleryLauncher private constructor(private val question: Question) {

    private var challengeService: ChallengeService? = null
    private var quizCategory: QuizCategory? = null

    constructor(challengeService: ChallengeService, question: Question) : this(question) {
        this.challengeService = challengeService
    }

    constructor(quizCategory: QuizCategory, question: Question) : this(question) {
        this.quizCategory = quizCategory
    }

    fun launch(activity: Activity) {
        val intent = Intent(activity, KanjiKakiQuestionGalleryActivity::class.java)

        // putExtra returns the intent, so this let is non-null and the challenge branch runs only
        // when quizCategory is null; only the category path requests music.
        quizCategory?.let { category ->
            QuizIntentHelper.addCategoryExtras(intent, category, question)
            intent.putExtra("jp.co.renmeto.is_play_music", true)
        } ?: challengeService?.let { service ->
            QuizIntentHelper.addChallengeExtras(activity, intent, service, question)
        }

        activity.startActivity(intent)
    }
}
