/*
 * Declares, without implementing, the values the quiz screens read for styling, sounds, ads and
 * the app name, plus two yes/no checks on adding more apps. Every member is read-only, so callers
 * only query it. Callers supply the isTop flag on each check.
 */
package jp.co.renmeto.quiz_kit.model.infrastructure.repository

import jp.co.renmeto.quiz_kit.model.entity.study.Subject
import jp.co.renmeto.quiz_kit.model.entity.study.SubjectGroup
import jp.co.renmeto.quiz_kit.model.entity.type.StyleType

interface StylePropertyRepository {
    /**
     * Both checks take the same isTop flag. One works on a whole SubjectGroup and the other on a
     * single Subject, so the caller picks by the level it shows.
     */
    fun canAddMoreAppsOnStudyGroupFor(subjectGroup: SubjectGroup, isTop: Boolean): Boolean
    fun canAddMoreAppsOnStudySubjectFor(subject: Subject, isTop: Boolean): Boolean
    /**
     * The next, go-to-top and retry actions each pair an Int with a nullable text, so callers must
     * handle a missing text for any of the three.
     */
    val nextImage: Int
    val nextText: String?
    val nextArrowIcon: Int
    val goToTopImage: Int
    val goToTopText: String?
    val retryImage: Int
    val retryText: String?
    val grayoutImage: Int
    val actionButtonBackground: Int
    val actionButtonTextColor: Int
    val smallTextSize: Float
    val listHeight: Int
    /**
     * Padding and cell spacing each come as two Ints in one Pair rather than as separate
     * properties.
     */
    val listPadding: Pair<Int, Int>
    val cellSpace: Pair<Int, Int>
    /**
     * The subject and category lists mirror each other: a list of background Ints, gray and red
     * bar IDs and a column count, then cell width, height, optional background and menu cell
     * style.
     */
    val subjectListBackground: List<Int>
    val subjectListBarGrayID: Int
    val subjectListBarRedID: Int
    val subjectListColumn: Int
    val categoryListBackground: List<Int>
    val categoryListBarGrayID: Int
    val categoryListBarRedID: Int
    val categoryListColumn: Int
    val subjectListCellWidth: Int
    val subjectListCellHeight: Int
    val subjectListCellBackground: Int?
    val subjectListCellStyleType: StyleType.MenuCellStyleType
    val categoryListCellWidth: Int
    val categoryListCellHeight: Int
    val categoryListCellBackground: Int?
    val categoryListCellStyleType: StyleType.MenuCellStyleType
    val categoryListBookmarkCellIcon: Int
    val galleryCellBackground: Int
    val specialCellBackground: Int
    /**
     * The premium, arrow, triangle and billing icons are nullable and may be absent, so callers
     * must check them before use.
     */
    val premiumIcon: Int?
    val specialCellLockFunctionIsEnabled: Boolean
    val categoryListSpecialCellHasIcon: Boolean
    val categoryListSpecialCellTextColor: Int
    val arrowIcon: Int?
    val challengeListCellHeight: Int
    val challengeListSpecialCellTextColor: Int
    val tripsTriangleImage: Int?
    val menuBackgroundColor: Int
    val listCellTextColor: Int
    val listCellDescriptionSize: Int
    val listBillingCellTextColor: Int
    val listBillingIcon: Int?
    val billingCellBackground: Int
    val billingCellPadding: Int
    val answerMaruIcon: Int
    val answerBatsuIcon: Int
    val answerTimeoverIcon: Int
    val answerSankakuIcon: Int
    val se: Int
    val quizSE: Int
    val resultBackground: Int
    val resultCellHeight: Float
    val resultCellFontSize: Float
    val bookmarkOnIcon: Int
    val bookmarkOffIcon: Int
    val appName: String
    val nativeAd: Int
    val subjectNativeAd: Int
}
