/*
 * Declares what an app style must supply: sound and layout resource IDs, cell renderers for drill
 * menus and billing products, a result interstitial, result images per challenge, background and
 * bar resources, and whether more-apps entries may be added on group, app and subject screens.
 * Nullable members let a style leave a renderer, promoter or resource unset, while DefaultStyle
 * returns non-null renderers and leaves the properties to its subclasses.
 */
package jp.co.renmeto.quiz_kit.model.style

import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.common.Model
import jp.co.renmeto.quiz_kit.model.entity.study.StudyObject
import jp.co.renmeto.quiz_kit.model.entity.study.Subject
import jp.co.renmeto.quiz_kit.model.entity.study.SubjectGroup
import jp.co.renmeto.quiz_kit.model.entity.type.BillingProductType
import jp.co.renmeto.quiz_kit.view.result.base.ResultPromotable
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer

interface Style {

  fun selectQuizResID(): Int
  fun selectStudyObjectResID(): Int
  fun challengeQuestionSoundResID(): Int
  fun buttonSoundResID(): Int
  fun requiredSoundResIDs(): IntArray
  fun getChallengeBuilderClass(className: String): String

  fun drillBillingProductCellViewRenderer(product: BillingProductType): QKViewModelCellRenderer

  /**
   * Nullable, so a style may return no promoter at all.
   */
  fun challengeResultInterstitialPromoter(): ResultPromotable?

  val drillChallengeListProgressQuizImageResIDs: IntArray
  val drillChallengeListQuizImageResIDs: IntArray
  /**
   * A null value leaves the matching background or bar resource unset.
   */
  val categoryCellHasImageBackground: Int?
  val subjectCellHasImageBackground: Int?
  val categoryCellBackground: Int?
  val subjectCellBackground: Int?
  val barRedID: Int?
  val barGrayID: Int?
  val barHasImageRedID: Int?
  val barHasImageGrayID: Int?

  fun drillMenuCellNativeAdLayoutResID(): Int
  fun drillMenuCellNativeAdSubjectLayoutResID(): Int
  fun drillMenuCellNativeAdQuizCategoryLayoutResID(): Int
  fun drillHouseAdSubjectLayoutResID(): Int
  fun drillHouseAdQuizCategoryLayoutResID(): Int

  fun drillSubjectLayoutResID(): Int
  fun drillSubjectHasImageLayoutResID(): Int
  fun drillSubjectCellViewRenderer(): QKViewModelCellRenderer?
  fun drillSubjectHasImageCellViewRenderer(): QKViewModelCellRenderer?
  fun drillQuizCategoryCellViewRenderer(): QKViewModelCellRenderer?
  fun drillQuizCategoryHasImageCellViewRenderer(): QKViewModelCellRenderer?
  fun challengeResultImageResourceID(challenge: Challenge): Int

  /**
   * Each check takes the screen's entity plus isTop and answers whether more-apps entries may be
   * added there.
   */
  fun canAddMoreAppsOnStudyGroupFor(subjectGroup: SubjectGroup, isTop: Boolean): Boolean
  fun canAddMoreAppsOnStudyAppFor(model: Model, isTop: Boolean): Boolean
  fun canAddMoreAppsOnStudySubjectFor(subject: Subject, isTop: Boolean): Boolean
}
