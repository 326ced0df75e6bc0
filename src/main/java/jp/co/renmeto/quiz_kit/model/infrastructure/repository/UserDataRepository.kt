/*
 * Declares access to per-user stored data: a use counter, sound and course settings, Ankicard
 * data, survival ranking entries keyed by id, per-category award gauge visibility, and whether
 * ad-free mode is on. The counter and both settings are read-write; isEnableAdFree can only be
 * read.
 */
package jp.co.renmeto.quiz_kit.model.infrastructure.repository

import jp.co.renmeto.quiz_kit.model.ankicard.Ankicard
import jp.co.renmeto.quiz_kit.model.challenge.survival.QuizCategorySurvival
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.AnkicardDataType

interface UserDataRepository {

    var useCount: Int

    var isSoundOn: Boolean

    var course: String?

    fun loadAnkicardData(): List<AnkicardDataType>

    fun saveAnkicard(ankicards: List<Ankicard>)

    fun loadRankingData(id: String): QuizCategorySurvival?

    fun saveRankingData(value: QuizCategorySurvival?, id: String)

    fun showAwardGage(categoryId: String)
    fun hideAwardGage(categoryId: String)
    fun isAwardGageHidden(categoryId: String): Boolean

    val isEnableAdFree: Boolean
}
