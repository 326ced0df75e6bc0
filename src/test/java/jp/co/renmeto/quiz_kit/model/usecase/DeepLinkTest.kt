/*
 * One test taps the writing cell of a subject menu twice. The first time, no installed activity
 * handles the dictionary app's scheme, so a dialog offers the store, and its button starts a store
 * page. The second time, an activity and an intent filter for that scheme are registered in the
 * shadow package manager, and the tap starts the dictionary app's URI. The other test checks that
 * a question's deep link URL resolves to the very same question object.
 */
package jp.co.renmeto.quiz_kit.model.usecase

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.useTestSubject
import jp.co.renmeto.quiz_kit.view.menu.subjectlist.activity.DrillStudySubjectGroupActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {

    /**
     * An empty compose rule, because ActivityScenario launches the activities.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theGalleryCellOpensTheDictionaryAppOrElseTheStoreDialogThatLeadsToItsStorePage() {
        useTestSubject("tg_kanji")
        val app = QuizApplication.self
        ActivityScenario.launch(DrillStudySubjectGroupActivity::class.java).use {
            compose.onNode(hasText("書き取り")).performClick()
            compose.onNode(hasText("『漢字検索プラス』")).assertExists()
            compose.onNode(hasText("ストアへ")).performClick()
            // nextStartedActivity takes the intent off the started list; the store URL's "id"
            // parameter must be the dictionary app's package.
            assertEquals("jp.co.valmera.dictionarykanjiplus", shadowOf(app).nextStartedActivity.data?.getQueryParameter("id"))

            val dictionary = ComponentName("jp.co.valmera.dictionarykanjiplus", "jp.co.valmera.dictionarykanjiplus.Main")
            shadowOf(app.packageManager).addActivityIfNotPresent(dictionary)
            // VIEW with the DEFAULT category and the app's scheme is what lets the package manager
            // resolve the cell's implicit intent.
            shadowOf(app.packageManager).addIntentFilterForActivity(dictionary, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme("dictionarykanjiplus")
            })
            compose.onNode(hasText("書き取り")).performClick()
            // The expected URI has grade 0 and the app's label as app_name.
            assertEquals("dictionarykanjiplus://kanjis?grade=0&app_name=${app.packageManager.getApplicationLabel(app.applicationInfo)}",
                shadowOf(app).nextStartedActivity.dataString)
        }
    }

    @Test
    fun aQuestionPathFindsItsQuestionAgain() {
        val model = AppRegistry.model
        val question = model.quizCategories.last().questions.last
        // assertSame: the lookup must return the same instance, not just an equal one.
        assertSame(question, model.findQuestionByQuestionPath(question.deepLinkURL))
        // A path with the same category and question IDs under an "answers" segment must resolve
        // to nothing.
        assertNull(model.findQuestionByQuestionPath("quiz_categories/${question.quizCategory.id}/answers/${question.id}"))
    }
}
