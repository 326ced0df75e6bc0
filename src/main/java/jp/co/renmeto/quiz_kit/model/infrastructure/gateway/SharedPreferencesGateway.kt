/*
 * Declares six mutable properties: ankicard rows, an optional course, hidden category ids,
 * purchased products, ranking scores and a use count.
 */
package jp.co.renmeto.quiz_kit.model.infrastructure.gateway

import jp.co.renmeto.quiz_kit.model.entity.data.BillingPurchase
import jp.co.renmeto.quiz_kit.model.entity.data.RankingScore

interface SharedPreferencesGateway {
    var ankicardTable: List<AnkicardDataType>
    var course: String?
    var hiddenAwardGageCategoryIds: Set<String>
    var purchasedProducts: List<BillingPurchase>
    var rankingScores: List<RankingScore>
    var useCount: Int
}
