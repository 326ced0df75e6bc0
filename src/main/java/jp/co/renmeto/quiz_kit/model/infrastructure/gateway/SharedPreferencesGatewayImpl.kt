/*
 * Stores app state in SharedPreferences under fixed string keys. Ranking scores, ankicard
 * statuses, purchased products and hidden category ids are kept as Gson JSON strings, the course
 * as a plain string and a use count as an int. Each property getter reads and decodes its key on
 * every access, and each setter encodes and writes the whole value, so nothing is cached in
 * memory. The init block writes an empty JSON array under each list key that is still unset, so
 * later reads find JSON rather than nothing.
 */
package jp.co.renmeto.quiz_kit.model.infrastructure.gateway

import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import jp.co.renmeto.quiz_kit.model.ankicard.AnkicardStatus
import jp.co.renmeto.quiz_kit.model.entity.data.BillingPurchase
import jp.co.renmeto.quiz_kit.model.entity.data.RankingScore

/**
 * By default the preferences come from the shared app info gateway; passing another
 * SharedPreferences points every property at that store instead.
 */
class SharedPreferencesGatewayImpl(private val appInfo: AppInfoGateway = AppInfoGatewayImpl.shared, val preferences: SharedPreferences = appInfo.preference):
    SharedPreferencesGateway {

    companion object {
        /**
         * lazy creates one instance on first access, so the seeding in init runs once for this
         * shared instance.
         */
        val shared: SharedPreferencesGateway by lazy { SharedPreferencesGatewayImpl() }
    }

    /**
     * Each value is the actual preference key, so renaming one leaves data stored under the old
     * key unread.
     */
    enum class Key(val value: String) {
        Scores(value = "quiz_category_survival.scores"),
        Ankicards("ankicard.ankicards"),
        Course("subject_group.course"),
        PurchasedProducts("billing_client.purchased_products"),
        REVIEW_SERVICE_USE_COUNT("review_service_use_count"),
        HiddenAwardGageCategoryIds("award_gage.hidden_category_ids");
    }

    private fun saveString(value: String?, key: Key) {
        // apply() queues the write and returns without waiting for it to reach disk.
        this.preferences.edit().putString(key.value, value).apply()
    }
    private fun saveInt(value: Int, key: Key) {
        val editor = this.preferences.edit()
        editor.putInt(key.value, value)
        editor.apply()
    }

    private fun <T> saveObject(value: T, key: Key) {
        this.saveString(Gson().toJson(value), key)
    }

    private fun loadString(key: Key): String? {
        return this.preferences.getString(key.value, null)
    }
    private fun loadInt(key: Key): Int {
        // An unset count reads as 0.
        return this.preferences.getInt(key.value, 0)
    }
    private inline fun <reified T> loadObject(key: Key): T? {
        val jsonString = this.loadString(key)
        // reified T lets the anonymous TypeToken carry the full generic type to Gson.
        return Gson().fromJson<T>(jsonString, object : TypeToken<T>() {}.type)
    }

    private fun <T> registerObject(value: T, key: Key) {
        // Writes only when the key is unset, so a stored value is never replaced.
        if (this.loadString(key) == null) {
            this.saveObject(value, key)
        }
    }
    private fun registerString(value: String?, key: Key) {
        if (this.preferences.getString(key.value, null) == null) {
            this.saveString(value, key)
        }
    }

    /**
     * The list keys get "[]" when missing; course and the use count stay unset.
     */
    init {
        if (this.loadString(Key.Scores) == null) {
            val scores = listOf<Any>()
            this.saveObject(scores, Key.Scores)
        }

        if (this.loadString(Key.Ankicards) == null) {
            val ankicards = listOf<Any>()
            this.saveObject(ankicards, Key.Ankicards)
        }

        if (this.loadString(Key.PurchasedProducts) == null) {
            val purchasedProducts: List<Any> = listOf()
            this.saveObject(purchasedProducts, Key.PurchasedProducts)
        }

        this.registerObject(listOf<String>(), Key.HiddenAwardGageCategoryIds)

    }

    override var hiddenAwardGageCategoryIds: Set<String>
        get(): Set<String> {
            val jsonString = this.loadString(Key.HiddenAwardGageCategoryIds)
            // A null decode, for example from an unset key, gives an empty set, and the stored
            // list collapses duplicate ids on read.
            val array: List<String>? = Gson().fromJson(jsonString, HiddenAwardGageCategoryIdsTypeToken().type)
            return array?.toSet() ?: emptySet()
        }
        set(value: Set<String>) {
            this.saveObject(value.toList(), Key.HiddenAwardGageCategoryIds)
        }

    override var rankingScores: List<RankingScore>
        get(): List<RankingScore> {
            val scores = this.loadString(Key.Scores)
            // Every field is stored as a string and cast back before parsing, so {"maruCount":"7"}
            // gives maruCount 7; the stored field userChoicesCount fills userAnswersCount.
            val list = Gson().fromJson<List<Map<String, Any>>>(scores, object : TypeToken<List<Map<String, Any>>>() {}.type)
            // If the key decodes to null, the getter returns an empty list.
            val result = list?.map {
                RankingScore(
                    categoryId = it["categoryId"] as String,
                    maruCount = (it["maruCount"] as String).toInt(),
                    userAnswersCount = (it["userChoicesCount"] as String).toInt(),
                    point = (it["point"] as String).toLong()
                )
            } ?: return listOf()
            return result
        }
        set(value) {
            // Numbers are written with toString() to match the getter's String casts; raw numbers
            // would come back from Gson as Double and fail those casts.
            val list = value.map {
                mapOf(
                    "categoryId" to it.categoryId,
                    "maruCount" to it.maruCount.toString(),
                    "userChoicesCount" to it.userAnswersCount.toString(),
                    "point" to it.point.toString()
                )
            }
            this.saveObject(ArrayList(list), Key.Scores)
        }


    override var ankicardTable: List<AnkicardDataType>
        get() {
            val scores = this.loadString(Key.Ankicards)
            val list = Gson().fromJson<List<Map<String, Any>>?>(scores, object : TypeToken<List<Map<String, Any>>>() {}.type)
            val result = list?.map {
                AnkicardDataType(
                    id = it["id"] as String? ?: "",
                    status = AnkicardStatus.fromCaseName(it["status"] as String? ?: "") ?: AnkicardStatus.UNCHALLENGED
                )
            } ?: return listOf()
            return result
        }
        set(value) {
            // The status is saved as its lowercased enum name, which the getter passes to
            // fromCaseName.
            val list = value.map {
                mapOf(
                    "id" to it.id,
                    "status" to it.status.name.lowercase()
                )
            }
            this.saveObject(list, Key.Ankicards)
        }

    override var course: String?
        get(): String? {
            return this.loadString(Key.Course)
        }
        set(value) {
            this.saveString(value, Key.Course)
        }

    override var purchasedProducts: List<BillingPurchase>
        get(): List<BillingPurchase> {
            val products = this.loadString(Key.PurchasedProducts)
            val list = Gson().fromJson<List<Map<String, Any>>?>(products, object : TypeToken<List<Map<String, Any>>>() {}.type)
            // Missing fields become empty strings and a missing purchaseTime becomes 0;
            // purchaseTime is stored as a string and parsed with toLong.
            val result = list?.map {
                BillingPurchase(
                    orderID = it["orderID"] as String? ?: "",
                    productID = it["productID"] as String? ?: "",
                    packageName = it["packageName"] as String? ?: "",
                    purchaseTime = (it["purchaseTime"] as String? ?: "0").toLong(),
                    token = it["token"] as String? ?: ""
                )
            } ?: return listOf()
            return result
        }
        set(value) {
            val list = value.map {
                mapOf(
                    "orderID" to it.orderID,
                    "productID" to it.productID,
                    "packageName" to it.packageName,
                    "purchaseTime" to it.purchaseTime.toString(),
                    "token" to it.token
                )
            }
            this.saveObject(list, Key.PurchasedProducts)
        }

    override var useCount: Int
        get(): Int {
            // The count is kept as an int under its own key.
            return this.loadInt(Key.REVIEW_SERVICE_USE_COUNT)
        }
        set(value: Int) {
            this.saveInt(value, Key.REVIEW_SERVICE_USE_COUNT)
        }
}
