/*
 * A house ad creative that opens a URI: its tracking IDs use the web/ prefix, so they differ from
 * an app creative with the same id, and promoting sends an ACTION_VIEW intent through AppFlags.
 */
package jp.co.renmeto.quiz_kit.ad

import android.content.Context
import android.content.Intent
import android.net.Uri
import util.AppFlags

class WebHouseAdCreative(
        id: String,
        val uri: Uri,
        resID: Int
): HouseAdCreative(
        id = id,
        resID = resID
) {
    override val impID: String = "web/$id/imp"
    override val clickID: String = "web/$id/click"
    override fun promote(context: Context) {
        AppFlags.shared.startActivity(context, Intent(Intent.ACTION_VIEW, uri))
    }

}
