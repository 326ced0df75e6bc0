/*
 * Turns each CategoryListAction raised by the category list into a navigation step: starting an
 * activity, showing a dialog, launching a quiz, opening a deep link or closing the screen. The
 * handler keeps only the Context it was built with. Most branches first cast that Context to
 * Activity, FragmentActivity or SoundMenuActivity and do nothing when the cast fails. App type and
 * deep-link use case default to shared instances but can be passed in. The root-screen flag is
 * read once at construction.
 */
package jp.co.renmeto.quiz_kit.view.menu.categorylist.screen

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.fragment.app.FragmentActivity

import app.ui.helpers.ChallengeLauncher

import intents.putCategory

import util.AppFlags

import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.model.challenge.quiz.TestQuiz
import jp.co.renmeto.quiz_kit.model.entity.protocol.IQuizCategory
import jp.co.renmeto.quiz_kit.model.entity.protocol.ISubject
import jp.co.renmeto.quiz_kit.model.entity.type.BillingProductType
import jp.co.renmeto.quiz_kit.model.feature.HTMLMenuContent
import jp.co.renmeto.quiz_kit.model.study.SubjectBookmarks
import jp.co.renmeto.quiz_kit.model.usecase.DeepLinkUseCase
import jp.co.renmeto.quiz_kit.model.usecase.DeepLinkUseCaseImpl
import jp.co.renmeto.quiz_kit.service.common.AppType
import jp.co.renmeto.quiz_kit.view.ankicard.AnkicardSortingActivity
import jp.co.renmeto.quiz_kit.view.common.activity.SettingsActivity
import jp.co.renmeto.quiz_kit.view.common.activity.SoundMenuActivity
import jp.co.renmeto.quiz_kit.view.gallery.GalleryKanjiKakiQuestionsActivity
import jp.co.renmeto.quiz_kit.view.menu.challengelist.base.dialog.BillingProductDialogFragment

class MenuDestinationHandler(
    private val context: Context,
    private val appType: AppType = AppRegistry.app.appType,
    private val deepLinkUseCase: DeepLinkUseCase = DeepLinkUseCaseImpl.shared,
) : CategoryListHost {

    /**
     * Evaluated once when the handler is created; any Context that is not a SoundMenuActivity
     * yields false, and later changes in the activity are not seen.
     */
    private val isRoot: Boolean = (context as? SoundMenuActivity)?.isRootScreen() ?: false

    /**
     * Returns the root flag captured at construction.
     */
    override fun isCategoryListLoaded(): Boolean = isRoot

    /**
     * Each action subtype maps to exactly one private method, and its payload fields are passed
     * straight through.
     */
    override fun setCategoryListListener(screenModel: CategoryListAction) {
        when (screenModel) {
            is CategoryListAction.Store         -> openAppStore()
            is CategoryListAction.Billing       -> showBillingProductDialog(screenModel.product)
            is CategoryListAction.ChallengeList -> openChallengeList(screenModel.category)
            is CategoryListAction.Deeplink      -> openKanjiKensaku(screenModel.grade, screenModel.failed)
            is CategoryListAction.Gallery       -> openKanjiKakiGallery(screenModel.category)
            is CategoryListAction.AnkiCard      -> startAnkicardSorting()
            is CategoryListAction.Bookmark      -> startBookmarkQuiz(screenModel.subject)
            is CategoryListAction.Test          -> startTestQuiz(screenModel.subject)
            is CategoryListAction.Html2         -> openHtmlContent(screenModel.content)
            is CategoryListAction.Sound         -> openSettings()
            is CategoryListAction.Menu2         -> showGearMenu()
            is CategoryListAction.Back          -> finishActivity()
        }
    }

    private fun openAppStore() {
        // When the use case has no store type, the action is ignored; otherwise the store is
        // opened for that type's bundleId.
        deepLinkUseCase.appInStoreType?.let { storeType ->
            AppFlags.shared.openStore(context, storeType.bundleId)
        }
    }

    /**
     * The dialog is attached to the activity's support fragment manager under the tag
     * "billingProductDialog".
     */
    private fun showBillingProductDialog(product: BillingProductType) {
        (context as? FragmentActivity)?.also { activity ->
            BillingProductDialogFragment(product, activity).show(activity.supportFragmentManager, "billingProductDialog")
        }
    }

    private fun openChallengeList(category: IQuizCategory) {
        (context as? Activity)?.also { activity ->
            Intent(activity, appType.challengeListActivityClass()).apply {
                // The category is written into the intent extras before the start call, so the
                // target activity can read it on creation.
                putCategory(category)
                activity.startActivity(this)
            }
        }
    }

    // Falls back to the callback when no app can handle the deep link.
    private fun openKanjiKensaku(grade: Int?, notHandled: (() -> Unit)?) {
        // The intent is built first so it can be checked against the package manager before
        // launching.
        val deeplink = deepLinkUseCase.deepLinkKanjiKensaku(grade)
        // resolveActivity returns null when no installed activity matches the intent; in that case
        // the launch is skipped.
        deeplink.resolveActivity(context.packageManager)?.also {
            context.startActivity(deeplink)
            // Returning here keeps the fallback callback from also running after a successful
            // launch.
            return
        }
        // A null callback means an unresolvable deep link is simply dropped.
        notHandled?.also { it() }
    }

    private fun openKanjiKakiGallery(category: IQuizCategory) {
        (context as? Activity)?.also {
            // The category travels in the intent extras, as it does for the challenge list.
            context.startActivity(Intent(context, GalleryKanjiKakiQuestionsActivity::class.java).apply {
                putCategory(category)
            })
        }
    }

    /**
     * Without an Activity context, nothing is started.
     */
    private fun startAnkicardSorting() {
        (context as? Activity)?.startActivity(Intent(context, AnkicardSortingActivity::class.java))
    }

    /**
     * Only bookmarks of type SubjectBookmarks can build a quiz; any other bookmark type makes this
     * a no-op.
     */
    private fun startBookmarkQuiz(subject: ISubject) {
        (context as? Activity)?.also {
            (subject.bookmarks as? SubjectBookmarks)?.let { bookmarks ->
                ChallengeLauncher.launchChallenge(it, bookmarks.createQuiz(context))
            }
        }
    }

    private fun startTestQuiz(subject: ISubject) {
        (context as? Activity)?.also { activity ->
            (subject.testQuiz as? TestQuiz)?.let {
                // The subject's testQuiz is launched only when it is a TestQuiz instance.
                ChallengeLauncher.launchChallenge(activity, it)
            }
        }
    }

    /**
     * The content opens itself against the activity.
     */
    private fun openHtmlContent(content: HTMLMenuContent) {
        (context as? Activity)?.let { activity ->
            content.open(activity)
        }
    }

    private fun openSettings() {
        (context as? Activity)?.let { activity ->
            SettingsActivity.start(activity)
        }
    }

    /**
     * The dialog instance belongs to the activity and is shown under the tag "gearMenuDialog".
     */
    private fun showGearMenu() {
        (context as? SoundMenuActivity)?.also { activity ->
            activity.gearMenuDialog.show(activity.supportFragmentManager, "gearMenuDialog")
        }
    }

    /**
     * Closes the hosting screen when the Context is an Activity; otherwise nothing happens.
     */
    private fun finishActivity() {
        (context as? Activity)?.finish()
    }
}
