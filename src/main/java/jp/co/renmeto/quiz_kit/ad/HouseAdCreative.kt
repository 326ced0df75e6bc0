/*
 * Base for a house ad image: subclasses supply tracking IDs and the promote action.
 */
package jp.co.renmeto.quiz_kit.ad

import android.content.Context

abstract class HouseAdCreative(
    val id: String,
    val resID: Int
) {
    abstract val impID: String
    abstract val clickID: String
    abstract fun promote(context: Context)
}
