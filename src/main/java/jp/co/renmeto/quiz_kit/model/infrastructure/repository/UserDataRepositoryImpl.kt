/*
 * Persists user settings and progress through a shared-preferences gateway and a sound manager,
 * behind the UserDataRepository interface. Most properties read or write the gateway on every
 * access. The use count is read once at construction, kept in memory and written back on each
 * assignment. Ad-free status is derived from stored purchases. Hidden award gauges are a set of
 * category IDs. Ranking scores for all categories share one flat list, filtered by category on
 * load and rebuilt on save.
 */
package jp.co.renmeto.quiz_kit.model.infrastructure.repository

import android.content.Context
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.model.ankicard.Ankicard
import jp.co.renmeto.quiz_kit.model.challenge.survival.QuizCategorySurvival
import jp.co.renmeto.quiz_kit.model.challenge.survival.SurvivalRanking
import jp.co.renmeto.quiz_kit.model.common.SoundManager
import jp.co.renmeto.quiz_kit.model.entity.data.RankingScore
import jp.co.renmeto.quiz_kit.model.entity.type.BillingProductType
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.AnkicardDataType
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.InternalStorageGateway
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.InternalStorageGatewayImpl
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.SharedPreferencesGateway
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.SharedPreferencesGatewayImpl
import kotlin.properties.Delegates

/**
 * Every parameter defaults to a shared singleton, so the no-argument construction used by shared
 * works, and other gateways can be passed in.
 */
class UserDataRepositoryImpl (
    private val internalStorageGateway: InternalStorageGateway = InternalStorageGatewayImpl.shared,
    private val sharedPreferencesGateway: SharedPreferencesGateway = SharedPreferencesGatewayImpl.shared,
    private val context: Context = QuizApplication.getInstance().applicationContext,
    private val soundPlayer: SoundManager = SoundManager.getInstance()
): UserDataRepository {


    companion object {
        /**
         * Built on first access, so the application instance and sound manager must be available
         * by then.
         */
        val shared: UserDataRepository by lazy {
            UserDataRepositoryImpl()
        }
    }


    // Course (Common)
    override var course: String?
        get() = sharedPreferencesGateway.course
        set(value) {
            sharedPreferencesGateway.course = value

        }


    // Use count (Common)
    override var useCount: Int by Delegates.observable(sharedPreferencesGateway.useCount) { _, _, newValue ->
        sharedPreferencesGateway.useCount = newValue
    }


    // Ad free (Ad free)
    /**
     * @return true: enabled (contain Ad free | false: disabled (not contain Ad free)
     */
    override val isEnableAdFree: Boolean
        /**
         * True if any stored purchase's productID maps to a BillingProductType with
         * hasAdFreeFunction. IDs with no matching type are skipped, and no purchases gives false.
         * Example: one unknown ID plus one type without ad-free gives false.
         */
        get () {
            val purchases = sharedPreferencesGateway.purchasedProducts
            val products = mutableListOf<BillingProductType>()
            for(purchase in purchases) {
                BillingProductType.fromValue(purchase.productID)?.let {
                    products.add(it)
                }
            }
            if (products.isEmpty()) return false
            for(product in products) {
                if (product.hasAdFreeFunction) return true
            }
            return false
        }


    // Sound (Sound effects)
    override var isSoundOn: Boolean
        get() = soundPlayer.isSoundOn
        set(value) {
            // Writes through the sound manager with the application context, and the getter reads
            // the manager's current value back.
            soundPlayer.setIsSoundOn(context, value)
        }


    // Hidden award categories (Quiz kit)
    override fun isAwardGageHidden(categoryId: String): Boolean =
        (sharedPreferencesGateway.hiddenAwardGageCategoryIds.contains(categoryId))
    override fun hideAwardGage(categoryId: String) {
        // Copies the stored set, adds the ID and assigns the whole set back, so adding an ID
        // already present leaves it unchanged.
        sharedPreferencesGateway.hiddenAwardGageCategoryIds = sharedPreferencesGateway.hiddenAwardGageCategoryIds.toMutableSet().apply {
            add(categoryId)
        }
        return
    }
    override fun showAwardGage(categoryId: String) {
        // Removing an ID that is not in the set writes the same set back.
        sharedPreferencesGateway.hiddenAwardGageCategoryIds = sharedPreferencesGateway.hiddenAwardGageCategoryIds.toMutableSet().apply {
            remove(categoryId)
        }
        return
    }


    // Ankicard (Quiz kit)
    override fun loadAnkicardData(): List<AnkicardDataType> {
        return sharedPreferencesGateway.ankicardTable
    }
    override fun saveAnkicard(ankicards: List<Ankicard>) {
        // Only each card's id and status are stored, and the whole table is replaced, so cards
        // missing from the list are dropped.
        sharedPreferencesGateway.ankicardTable = ankicards.map{
            AnkicardDataType(it.id, it.status)
        }
    }


    // Ranking data (Quiz Challenge Survival)
    override fun loadRankingData(id: String): QuizCategorySurvival? {
        // Keeps this category's scores in stored order, and returns null rather than an empty
        // category when none exist.
        val ranking = sharedPreferencesGateway.rankingScores.filter{
            it.categoryId == id
        }.map{
            SurvivalRanking(it.maruCount, it.userAnswersCount, it.point)
        }.toMutableList()
        if (ranking.isEmpty()) return null
        return QuizCategorySurvival().also{
            it.mRankings = ranking
        }
    }
    override fun saveRankingData(value: QuizCategorySurvival?, id: String) {
        // Drops every stored score for the id and then appends the new ones, so a save replaces
        // that category's rankings and null clears them. Example: stored A, A, B plus two new A
        // scores gives B, A, A.
        val ranking = sharedPreferencesGateway.rankingScores.filter{
            it.categoryId != id
        }.toMutableList()
        value?.let{
            ranking.addAll(it.rankings.map{score ->
                RankingScore(categoryId = id, score.maruCount, score.userAnswersCount, score.point)
            })
        }
        sharedPreferencesGateway.rankingScores = ranking
    }


}
