/*
 * Supplies the default presentation choices of Style: sound and layout resource IDs, list cell
 * renderers, the billing product cell, the result interstitial, the result image and the rules for
 * adding more-apps entries. The four cell renderers come in through the constructor and are handed
 * back unchanged by the drill renderer getters, so a subclass fixes them once at construction. The
 * property members of Style are not defined here, which is why the class stays abstract and
 * subclasses must supply them.
 */
package jp.co.renmeto.quiz_kit.model.style

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.common.Model
import jp.co.renmeto.quiz_kit.model.entity.study.StudyObject
import jp.co.renmeto.quiz_kit.model.entity.study.Subject
import jp.co.renmeto.quiz_kit.model.entity.study.SubjectGroup
import jp.co.renmeto.quiz_kit.model.entity.type.BillingProductType
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.result.base.ResultPromotable
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer
import promotion.result.ResultInterstitialDialog
import study.cell.ClickLockedMenuItem
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import kotlin.random.Random

abstract class DefaultStyle(
  private val subjectCellRenderer: QKViewModelCellRenderer,
  private val subjectHasImageCellRenderer: QKViewModelCellRenderer,
  private val quizCategoryCellRenderer: QKViewModelCellRenderer,
  private val quizCategoryHasImageCellRenderer: QKViewModelCellRenderer,
) : Style {

  /**
   * Shares one renderer between plain and has-image cells: the subject renderer fills both subject
   * slots and the category renderer fills both category slots.
   */
  constructor(
    subjectCellRenderer: QKViewModelCellRenderer,
    quizCategoryCellRenderer: QKViewModelCellRenderer,
  ): this(
    subjectCellRenderer,
    subjectCellRenderer,
    quizCategoryCellRenderer,
    quizCategoryCellRenderer,
  )

  override fun selectQuizResID(): Int {
    return R.raw.qk_app_button
  }

  override fun selectStudyObjectResID(): Int {
    return R.raw.qk_app_button
  }

  override fun challengeQuestionSoundResID(): Int {
    return R.raw.qk_challenge_question
  }

  override fun buttonSoundResID(): Int {
    return R.raw.qk_app_button
  }

  /**
   * Names every raw sound this style uses, including the ones returned by the single-sound getters
   * above, and builds a new array on each call.
   */
  override fun requiredSoundResIDs(): IntArray {
    return intArrayOf(
      R.raw.animation_bounce,
      R.raw.qk_app_button,
      R.raw.qk_challenge_button_input,
      R.raw.qk_challenge_question_answer_batsu,
      R.raw.qk_challenge_question_answer_maru,
      R.raw.qk_challenge_question,
      R.raw.qk_challenge_result_level_0,
      R.raw.qk_challenge_result_level_1,
      R.raw.qk_challenge_result_level_2,
      R.raw.qk_challenge_result_level_3,
      R.raw.qk_challenge_result_level_4,
      R.raw.qk_challenge_result_level_5,
      R.raw.qk_challenge_user_io_button_cancel,
      R.raw.qk_challenge_user_io_button_input_result_batsu,
      R.raw.qk_challenge_user_io_button_input,
      R.raw.qk_challenge_show_answer,
      R.raw.qk_challenge_tick,
      R.raw.qk_challenge_tegaki_user_clear,
      R.raw.qk_challenge_undo,
      R.raw.qk_challenge_input,
      R.raw.qk_challenge_result_image_move,
      R.raw.qk_challenge_hint,
      R.raw.qk_challenge_question_user_input_answer_maru,
      R.raw.qk_challenge_user_io_button_batsu,
    )
  }

  /**
   * Returns the given class name unchanged, so no builder class is substituted.
   */
  override fun getChallengeBuilderClass(className: String): String {
    return className
  }

  /**
   * Builds a new renderer on each call that captures the product, so the cell text is fixed from
   * product.text when the view is created.
   */
  override fun drillBillingProductCellViewRenderer(product: BillingProductType): QKViewModelCellRenderer {
    return object : QKViewModelCellRenderer {

      override fun newView(parent: ViewGroup, inflater: LayoutInflater): View {
        // View作成
        val view: View = inflater.inflate(
          R.layout.qk_study_object_special_cell,
          parent,
          false
        )
        // The background drawable goes on the inner qk_study_object_cell view, not on the inflated
        // root.
        view.findViewById<View>(R.id.qk_study_object_cell)
          .setBackgroundResource(R.drawable.qk_study_subject_cell_background)
        val nameText: TextView = view.findViewById<TextView>(R.id.qk_study_object_cell_name)
        nameText.text = product.text
        nameText.setTextColor(Color.parseColor("#126101"))
        // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps setTextSize from scaling
        // the value again as it would with the default SP unit.
        nameText.setTextSize(
          TypedValue.COMPLEX_UNIT_PX,
          nameText.getResources().getDimension(R.dimen.qk_challenge_list_title_text_size)
        )
        // A null typeface with BOLD makes Android use the default family in its bold style.
        nameText.setTypeface(null, Typeface.BOLD)
        return view
      }

      override fun bindView(view: View, viewModel: ClickLockedMenuItem, position: Int) {
      }
    }
  }

  override fun challengeResultInterstitialPromoter(): ResultPromotable {
    return object : ResultPromotable {
      override fun promote(activity: ChallengeActivity) {
        val dialog = ResultInterstitialDialog.create(activity)
        // The dialog is shown through the activity's fragment manager under the tag
        // resultInterstitial.
        dialog.show(activity.supportFragmentManager, "resultInterstitial")
      }
    }
  }

  /**
   * The plain and has-image subject screens share the same layout.
   */
  override fun drillSubjectLayoutResID(): Int {
    return R.layout.qk_study
  }

  override fun drillSubjectHasImageLayoutResID(): Int {
    return R.layout.qk_study
  }

  /**
   * Android never assigns 0 as a resource ID, so these ad layout getters name no layout.
   */
  override fun drillMenuCellNativeAdLayoutResID(): Int {
    return 0
  }

  override fun drillMenuCellNativeAdSubjectLayoutResID(): Int {
    return 0
  }

  override fun drillMenuCellNativeAdQuizCategoryLayoutResID(): Int {
    return 0
  }

  override fun drillHouseAdSubjectLayoutResID(): Int {
    return 0
  }

  override fun drillHouseAdQuizCategoryLayoutResID(): Int {
    return 0
  }

  override fun drillSubjectCellViewRenderer(): QKViewModelCellRenderer {
    return subjectCellRenderer
  }

  override fun drillSubjectHasImageCellViewRenderer(): QKViewModelCellRenderer {
    return subjectHasImageCellRenderer
  }

  override fun drillQuizCategoryCellViewRenderer(): QKViewModelCellRenderer {
    return quizCategoryCellRenderer
  }

  override fun drillQuizCategoryHasImageCellViewRenderer(): QKViewModelCellRenderer {
    return quizCategoryHasImageCellRenderer
  }

  /**
   * Levels 0 to 4 each map to their own image; a null result, a null level or any other level
   * falls to else, which flips a coin on every call, so level 3 gives qk_challenge_result_level_3
   * while level 7 or no result gives either level-5 drawable.
   */
  override fun challengeResultImageResourceID(challenge: Challenge): Int {
    return when (challenge.result?.level) {
      0 -> R.drawable.qk_challenge_result_level_0
      1 -> R.drawable.qk_challenge_result_level_1
      2 -> R.drawable.qk_challenge_result_level_2
      3 -> R.drawable.qk_challenge_result_level_3
      4 -> R.drawable.qk_challenge_result_level_4
      else -> if (Random.nextBoolean()) {
        R.drawable.qk_challenge_result_level_5
      } else {
        R.drawable.qk_challenge_result_level_5_2
      }
    }
  }

  /**
   * Group and app screens allow more-apps entries only when they are not the top screen, while
   * subject screens always allow them.
   */
  override fun canAddMoreAppsOnStudyGroupFor(subjectGroup: SubjectGroup, isTop: Boolean): Boolean {
    return !isTop
  }

  override fun canAddMoreAppsOnStudyAppFor(model: Model, isTop: Boolean): Boolean {
    return !isTop
  }

  override fun canAddMoreAppsOnStudySubjectFor(subject: Subject, isTop: Boolean): Boolean {
    return true
  }
}
