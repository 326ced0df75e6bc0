/*
 * Side-screen navigation, reached as ActivityNavigator or ActivityNavigator.shared. The inquiry
 * mail goes through InquiryMailer, web pages and sharing go through AppFlags, and the trademark
 * page goes through TextActivity. Each method starts its screen at once and keeps no state.
 */
package navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.annotation.StringRes
import app.ui.helpers.InquiryMailer
import app.ui.helpers.PopupTransitions
import jp.co.renmeto.app_kit.ShareType
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.view.common.activity.TextActivity
import util.AppFlags

/**
 * Opens the app's side screens: the inquiry mail, the text pages, the privacy policy and the
 * share sheet that recommends the app.
 */
object ActivityNavigator {

    val shared: ActivityNavigator
        get() = this

    /** The mail names the question (category, id and text) when there is one. */
    fun openInquiry(activity: Activity, question: Question?, userInfo: String? = null) {
        // Example: category k1, id q5 and a description give "k1/q5" on the first line and the
        // description on the next; with no question this is null.
        val questionText = question?.let { "${it.quizCategory.id}/${it.id}\n${it.description}" }
        // A missing userInfo is sent as an empty string.
        InquiryMailer.create(activity, userInfo ?: "", questionText).send(activity)
    }

    fun showQuestionInquiry(activity: Activity, question: Question) {
        openInquiry(activity, question)
    }

    fun slideBack(activity: Activity) {
        PopupTransitions.slideOutBottom(activity)
    }

    fun openPrivacyPolicy(context: Context) {
        // Opens in the app's HTML screen because inApp is true; the toolbar flag is passed, but
        // AppFlags does not pass it on.
        AppFlags.openUrl(context, context.getString(R.string.qk_developer_privacy_policy_url), true, true)
    }

    fun openRecommendToFriends(activity: Activity) {
        val app = AppRegistry.app
        val message = app.getShareAppMessage(activity, activity.getString(R.string.qk_finish_interstitial_recommend))
        AppFlags.share(activity, ShareType.Others, app.getShareTitle(activity), message, null)
    }

    fun openTrademark(activity: Activity, @StringRes title: Int, @StringRes text: Int) {
        // The strings are resolved here, so TextActivity receives text rather than resource ids.
        val intent = Intent(activity, TextActivity::class.java)
            .putExtra("jp.co.renmeto.quiz_kit.title_name", activity.getString(title))
            .putExtra("jp.co.renmeto.quiz_kit.text", activity.getString(text))
        activity.startActivity(intent)
    }
}
