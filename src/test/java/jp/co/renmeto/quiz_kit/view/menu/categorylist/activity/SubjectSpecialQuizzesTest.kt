/*
 * Plays the quizzes that do not start from a single quiz cell: the subject-wide bookmark and test
 * cells of a category list, and a RandomQuiz and a QuickStartQuiz launched directly through
 * ChallengeLauncher. Each test builds the subject-group screen, drains the intents it started, and
 * then opens or launches a challenge. It checks the challenge's counter text, that the shown
 * question comes from the expected pool, and that a right answer shows a 正解 text.
 */
package jp.co.renmeto.quiz_kit.view.menu.categorylist.activity

import app.ui.helpers.ChallengeLauncher
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.model.challenge.quiz.QuickStartQuiz
import jp.co.renmeto.quiz_kit.model.challenge.quiz.RandomQuiz
import jp.co.renmeto.quiz_kit.view.ScreenDriver.answer
import jp.co.renmeto.quiz_kit.view.ScreenDriver.idle
import jp.co.renmeto.quiz_kit.view.ScreenDriver.launchStarted
import jp.co.renmeto.quiz_kit.view.ScreenDriver.next
import jp.co.renmeto.quiz_kit.view.ScreenDriver.open
import jp.co.renmeto.quiz_kit.view.ScreenDriver.question
import jp.co.renmeto.quiz_kit.view.ScreenDriver.started
import jp.co.renmeto.quiz_kit.view.ScreenDriver.texts
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.menu.subjectlist.activity.DrillStudySubjectGroupActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The subject's bookmark and test cells of the category list start their quizzes over the subject's categories. */
@RunWith(RobolectricTestRunner::class)
class SubjectSpecialQuizzesTest {

    @Test
    fun theSubjectsBookmarkCellPlaysItsBookmarksAndTheTestCellATestOverItsCategories() {
        val subject = AppRegistry.model.subjects.first()
        val bookmarked = subject.quizCategories.last().questions.loadedQuestions.first()
        // One question of the last category is bookmarked before any screen is built, so the
        // subject's bookmark quiz holds exactly one question and reads 1 / 1.
        subject.quizCategories.last().bookmarks.setIsBookmarked(bookmarked, true)
        val groups = Robolectric.buildActivity(DrillStudySubjectGroupActivity::class.java).setup().get()
        idle()
        val categories = open(groups, "Chapter 1")

        // Each started() call takes the next started intent, so looping until it returns null
        // empties the queue. The intents checked afterwards then come only from the taps below.
        while (started() != null) Unit // the notification permission request of the root screen

        val bookmarks = open(categories, "ブックマークした問題") as ChallengeActivity
        assertTrue(texts(bookmarks).toString(), texts(bookmarks).contains("1 / 1"))
        assertEquals(bookmarked, question(bookmarks))

        val test = open(categories, "テスト") as ChallengeActivity
        val all = subject.quizCategories.flatMap { it.questions.loadedQuestions }
        // The test quiz is capped at ten questions. With 25 questions over the subject's
        // categories the counter reads 1 / 10; with 4 questions it reads 1 / 4.
        assertTrue(texts(test).toString(), texts(test).contains("1 / ${minOf(10, all.size)}"))
        assertTrue(question(test) in all)
        answer(test, true)
        assertTrue(texts(test).any { it.contains("正解") })
    }

    @Test
    fun aRandomQuizPlaysOneQuizOfItsCategoryUnrecordedAndAQuickStartQuizFiveQuestionsOfOneCategory() {
        val groups = Robolectric.buildActivity(DrillStudySubjectGroupActivity::class.java).setup().get()
        idle()
        while (started() != null) Unit

        val category = AppRegistry.model.quizCategories.first()
        // The RandomQuiz is built over the first category of the whole model, so the question it
        // plays must lie in one of that category's quizzes.
        ChallengeLauncher.launchChallenge(groups, RandomQuiz(groups, category))
        idle()
        val random = launchStarted() as ChallengeActivity
        val played = question(random)
        assertTrue(category.quizzes.loadedQuizzes.any { played in it.questions })
        answer(random, true)
        assertTrue(texts(random).any { it.contains("正解") })
        next(random)
        assertFalse(played.isChallenged || played.isCleared) // a random quiz records no progress

        val quickStart = QuickStartQuiz()
        ChallengeLauncher.launchChallenge(groups, quickStart)
        idle()
        val quick = launchStarted() as ChallengeActivity
        assertTrue(texts(quick).toString(), texts(quick).contains("1 / 5"))
        // Every question the quick-start challenge holds must come from the one category that the
        // QuickStartQuiz reports as its quizCategory after launch.
        assertTrue(quickStart.quizCategory.questions.loadedQuestions.containsAll(quick.challengeResolver.challenge.collectAllQuestions()))
        answer(quick, true)
        assertTrue(texts(quick).any { it.contains("正解") })
    }
}
