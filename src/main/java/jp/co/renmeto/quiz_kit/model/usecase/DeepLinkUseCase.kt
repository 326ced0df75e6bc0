/*
 * Declares the deep-link Intents and store-dialog texts; appInStoreType may be null, a kanji link
 * takes a grade or a Question, and deepLinkEiwa takes a word.
 */
package jp.co.renmeto.quiz_kit.model.usecase

import android.content.Intent
import jp.co.renmeto.quiz_kit.model.entity.type.AppInStoreType
import jp.co.renmeto.quiz_kit.model.question.Question

interface DeepLinkUseCase {
    val appInStoreType: AppInStoreType?

    val storeDialogTitle: String

    val storeDialogMessage: String

    val storeDialogDescription: String

    fun deepLinkKanjiKensaku(grade: Int?): Intent
    fun deepLinkKanjiKensaku(question: Question): Intent

    fun deepLinkEiwa(word: String): Intent
}
