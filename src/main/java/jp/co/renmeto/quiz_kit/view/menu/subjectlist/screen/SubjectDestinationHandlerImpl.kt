/*
 * Turns each MenuAction from the subject list into navigation. The when block in
 * setSubjectListListener routes every variant to one private handler, which starts an activity,
 * shows a dialog, opens a link or invokes a callback. Most handlers first cast the single context
 * given at construction to the Activity subtype they need, and do nothing when that cast fails.
 * The deep-link and store handlers go through the injected DeepLinkUseCase, so a caller can supply
 * its own.
 */
package jp.co.renmeto.quiz_kit.view.menu.subjectlist.screen

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import util.AppFlags
import navigation.StudySubjectIntents
import intents.putCategory
import jp.co.renmeto.quiz_kit.model.entity.protocol.IQuizCategory
import jp.co.renmeto.quiz_kit.model.entity.protocol.ISubject
import jp.co.renmeto.quiz_kit.model.entity.study.Subject
import jp.co.renmeto.quiz_kit.model.entity.type.BillingProductType
import jp.co.renmeto.quiz_kit.model.feature.HTMLMenuContent
import jp.co.renmeto.quiz_kit.model.usecase.DeepLinkUseCase
import jp.co.renmeto.quiz_kit.model.usecase.DeepLinkUseCaseImpl
import jp.co.renmeto.quiz_kit.view.ankicard.AnkicardSortingActivity
import jp.co.renmeto.quiz_kit.view.common.activity.SettingsActivity
import jp.co.renmeto.quiz_kit.view.common.activity.SoundMenuActivity
import jp.co.renmeto.quiz_kit.view.gallery.GalleryKanjiKakiQuestionsActivity
import jp.co.renmeto.quiz_kit.view.menu.categorylist.activity.DrillStudySubjectActivity
import jp.co.renmeto.quiz_kit.view.menu.challengelist.base.activity.BaseChallengeListActivity
import jp.co.renmeto.quiz_kit.view.menu.challengelist.base.activity.DrillChallengeListActivity
import jp.co.renmeto.quiz_kit.view.menu.challengelist.base.dialog.BillingProductDialogFragment

/**
 * Encaminha cada MenuAction para a navegação (intents, diálogos) correspondente,
 * a partir do context recebido.
 */
class SubjectDestinationHandlerImpl(
  private val context: Context,
  private val deepLinkUseCase: DeepLinkUseCase = DeepLinkUseCaseImpl.shared,
) : SubjectListHost {

  /**
   * Computed once at construction, and false whenever the context is not a SoundMenuActivity.
   */
  private val isRoot: Boolean =
    (context as? SoundMenuActivity)?.isRootScreen() ?: false

  /**
   * Returns the root-screen flag captured at construction, so isRootScreen is not read again on
   * later calls.
   */
  override fun isSubjectListLoaded(): Boolean = isRoot

  override fun setSubjectListListener(destination: MenuAction) {
    // Each branch passes its handler only the fields of that variant that the handler needs.
    when (destination) {
      is MenuAction.StoreAction -> onStoreAction()
      is MenuAction.NextAction -> onNextAction(destination.subject)
      is MenuAction.BillingAction -> onBillingAction(destination.product)
      is MenuAction.DeepLinkAction -> onDeepLinkAction(destination.grade, destination.failed)
      is MenuAction.GalleryAction -> onGalleryAction(destination.category)
      is MenuAction.AnkiCardAction -> onAnkiCardAction()
      is MenuAction.SukenAction -> onSukenAction()
      is MenuAction.HtmlAction -> onHtmlAction(destination.content)
      is MenuAction.SoundAction -> onSoundAction()
      is MenuAction.MenuAdditionalAction -> onMenuAdditionalAction(destination.additionalAction)
      is MenuAction.BackAction -> onBackAction()
    }
  }

  /**
   * Only a BaseChallengeListActivity context performs back navigation; any other context ignores
   * the action.
   */
  private fun onBackAction() {
    (context as? BaseChallengeListActivity)?.onBackPressedDispatcher?.onBackPressed()
  }

  private fun onAnkiCardAction() {
    (context as? Activity)?.let { activity ->
      activity.startActivity(Intent(activity, AnkicardSortingActivity::class.java))
    }
  }

  private fun onBillingAction(type: BillingProductType) {
    (context as? FragmentActivity)?.let {
      // The dialog gets the product type and the host activity, then is shown through that
      // activity's fragment manager under a fixed tag.
      BillingProductDialogFragment(type, it)
        .show(it.supportFragmentManager, "billingProductDialog")
    }
  }

  /**
   * A subject with exactly one quiz category skips the subject screen and opens that category's
   * challenge list. Otherwise only a concrete Subject opens the study subject screen, so an
   * ISubject with two categories that is not a Subject does nothing.
   */
  private fun onNextAction(subject: ISubject) {
    (context as? Activity)?.let { activity ->
      if (subject.quizCategories.size == 1) {
        val intent = Intent(activity, DrillChallengeListActivity::class.java)
        subject.quizCategories.firstOrNull()?.let {
          intent.putCategory(it)
          activity.startActivity(intent)
        }
      } else if (subject is Subject) {
        val intent = Intent(activity, DrillStudySubjectActivity::class.java)
        StudySubjectIntents.putSubject(intent, subject)
        activity.startActivity(intent)
      }
    }
  }

  private fun onDeepLinkAction(grade: Int?, failed: () -> Unit) {
    val intent = deepLinkUseCase.deepLinkKanjiKensaku(grade)
    // resolveActivity returns null when no installed app handles the intent. In that case failed
    // is called instead of startActivity, which would otherwise throw ActivityNotFoundException.
    if (intent.resolveActivity(context.packageManager) != null) {
      // Uses the raw context with no Activity cast, so this handler runs for any Context type.
      context.startActivity(intent)
      return
    }
    failed()
  }

  private fun onGalleryAction(category: IQuizCategory) {
    (context as? Activity)?.let { activity ->
      val intent = Intent(context, GalleryKanjiKakiQuestionsActivity::class.java)
      intent.putCategory(category)
      activity.startActivity(intent)
    }
  }

  private fun onHtmlAction(content: HTMLMenuContent) {
    (context as? Activity)?.let { activity ->
      content.open(activity)
    }
  }

  private fun onMenuAdditionalAction(additionalAction: Pair<String, () -> Unit>?) {
    (context as? SoundMenuActivity)?.let { activity ->
      additionalAction?.let {
        // The pending action keeps its label, but its callback is wrapped so the gear dialog is
        // dismissed before the caller's action runs.
        activity.gearMenuDialog.setPendingAction(it.first to {
          onCloseGear(activity, it)
        })
      }
      // The dialog is shown even when additionalAction is null; in that case no pending action is
      // set here.
      activity.gearMenuDialog.show(activity.supportFragmentManager, "gearMenuDialog")
    }
  }

  private fun onCloseGear(activity: SoundMenuActivity, additionalAction: Pair<String, () -> Unit>) {
    activity.gearMenuDialog.dismiss()
    additionalAction.second.invoke()
  }

  private fun onSoundAction() {
    (context as? Activity)?.let {
      SettingsActivity.open(it)
    }
  }

  private fun onStoreAction() {
    // No store page is opened when the use case has no app store type.
    deepLinkUseCase.appInStoreType?.let {
      AppFlags.shared.openAppStore(context, it.bundleId)
    }
  }

  private fun onSukenAction() {
    (context as? Activity)?.let {
      AppFlags.shared.openUrl(it, "https://apps.quizsite.example/trainingsuken/suken.html", true, false)
    }
  }
}
