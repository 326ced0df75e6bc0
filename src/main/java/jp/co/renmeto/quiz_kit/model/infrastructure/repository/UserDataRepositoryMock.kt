package jp.co.renmeto.quiz_kit.model.infrastructure.repository

import jp.co.renmeto.quiz_kit.model.ankicard.Ankicard
import jp.co.renmeto.quiz_kit.model.challenge.survival.QuizCategorySurvival
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.AnkicardDataType

class UserDataRepositoryMock: UserDataRepository {


    // Course (Common)
    override var course: String? = null


    // Use count (Common)
    override var useCount = 0


    // Ad free (Ad free)
    override val isEnableAdFree: Boolean = false


    // Sound (Sound effects)
    override var isSoundOn: Boolean = false


    // Hidden award categories (Quiz kit)
    override fun isAwardGageHidden(categoryId: String): Boolean = false
    override fun hideAwardGage(categoryId: String) {}
    override fun showAwardGage(categoryId: String) {}


    // Ankicard (Quiz kit)
    override fun loadAnkicardData(): List<AnkicardDataType> {
        return listOf()
    }
    override fun saveAnkicard(ankicards: List<Ankicard>) {}


    // Ranking data (Quiz Challenge Survival)
    override fun loadRankingData(id: String): QuizCategorySurvival? = null
    override fun saveRankingData(value: QuizCategorySurvival?, id: String) {}


}
