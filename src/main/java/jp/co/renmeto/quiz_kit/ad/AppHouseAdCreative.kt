/*
 * A house ad creative for another app: its tracking IDs use the app/ prefix and promoting opens
 * that app's page by id.
 */
package jp.co.renmeto.quiz_kit.ad

import android.content.Context
import util.AppFlags

class AppHouseAdCreative(
        id: String,
        resID: Int
): HouseAdCreative(
        id = id,
        resID = resID
) {
    override val impID: String = "app/$id/imp"
    override val clickID: String = "app/$id/click"
    override fun promote(context: Context) {
        AppFlags.shared.openAppPage(context, id)
    }

}
