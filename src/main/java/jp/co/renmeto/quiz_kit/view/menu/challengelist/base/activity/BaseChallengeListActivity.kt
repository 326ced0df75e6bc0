/*
 * Base screen that lists a quiz category's challenges. beforeCreateView reads the category from
 * the launching intent, and every other member reads it afterwards, so that step must run before
 * anything touches quizCategory. The availability checks each pair an app-wide feature switch with
 * a setting on the category. The award certificate button appears only when the navigation-bar
 * switch is on and the category has a certificate.
 */
package jp.co.renmeto.quiz_kit.view.menu.challengelist.base.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import intents.CategoryIntents

import app.ui.helpers.AwardCertificateLauncher

import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.entity.study.StudyObject
import jp.co.renmeto.quiz_kit.model.feature.BookmarksFeature
import jp.co.renmeto.quiz_kit.model.feature.QuestionPlayerFeature
import jp.co.renmeto.quiz_kit.model.feature.QuizCategoryAwardCertificateFeature
import jp.co.renmeto.quiz_kit.model.feature.SpecialQuizFeature
import jp.co.renmeto.quiz_kit.model.feature.SurvivalModeFeature
import jp.co.renmeto.quiz_kit.model.style.QKStyle
import study.view.StudyListActivity

abstract class BaseChallengeListActivity : StudyListActivity() {

    /**
     * Only beforeCreateView sets this, and reading it before then throws because it is lateinit.
     */
    protected lateinit var quizCategory: QuizCategory
        private set

    private val listTableName: String = "quiz_categories"
    override val layoutResId: Int = R.layout.qk_list

    override fun beforeCreateView() {
        quizCategory = CategoryIntents.quizCategoryFrom(intent)
    }

    /**
     * Compares the exact runtime class, so a subclass of the designated study activity is not a
     * root screen. On the root screen, onCreate uses the app name as the title instead of the
     * category name.
     */
    override fun isRootScreen(): Boolean = AppRegistry.app.appType.studyActivityClass() == javaClass

    fun isBookmarksAvailable(): Boolean =
        BookmarksFeature.enabled(this) && quizCategory.isBookmarksEnabled

    /**
     * Unlike the other checks, the category flag is negated here, so categories marked isDaimon
     * never get the question player.
     */
    fun isQuestionPlayerAvailable(): Boolean =
        QuestionPlayerFeature.enabled(this) && !quizCategory.isDaimon

    fun isSpecialQuizAvailable(): Boolean =
        SpecialQuizFeature.enabled(this) && quizCategory.isSpecialQuizEnabled

    /**
     * Survival mode uses the same category flag as special quiz, so a category without special
     * quiz gets neither mode.
     */
    fun isSurvivalModeAvailable(): Boolean =
        SurvivalModeFeature.enabled(this) && quizCategory.isSpecialQuizEnabled

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val studyObject: StudyObject = quizCategory
        title = if (isRootScreen()) getString(R.string.qk_app_name) else studyObject.name
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (!QuizCategoryAwardCertificateFeature.isQuizCategoryAwardCertificateButtonOnNavigationBar(this))
            return super.onCreateOptionsMenu(menu)

        val quizCategory = quizCategory
        if (quizCategory.awardCertificate == null)
            return super.onCreateOptionsMenu(menu)

        // Returning true without calling super means the superclass adds no menu items on this
        // path.
        menuInflater.inflate(R.menu.qk_challenge_list_quiz_category_award_certificate_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.qk_menu_award_certificate) {
            // A null certificate does nothing here, and the event always goes on to super, whose
            // result is returned.
            quizCategory.awardCertificate?.let { certificate ->
                AwardCertificateLauncher.showCertificate(this, certificate, false, true, false, clickLocker)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * This value is the same for every subclass, while pageCategory changes with the category id.
     */
    override val pageName: String get() = listTableName

    override val pageCategory: String get() = quizCategory.id

    override val isFooterAdAllowed: Boolean get() = true

    override fun getStyle(): QKStyle? = quizCategory.qkStyle
}
