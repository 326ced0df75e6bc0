package jp.co.renmeto.quiz_kit.view.menu.categorylist.activity

import app.ui.helpers.ChallengeLauncher
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.model.challenge.quiz.QuickStartQuiz
import jp.co.renmeto.quiz_kit.model.challenge.quiz.RandomQuiz
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.menu.MenuScreens
import jp.co.renmeto.quiz_kit.view.menu.challengelist.ChallengeListSteps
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
        val question = subject.quizCategories.last().questions.loadedQuestions.first()
        subject.quizCategories.last().bookmarks.setIsBookmarked(question, true)
        val groups = Robolectric.buildActivity(DrillStudySubjectGroupActivity::class.java).setup().get()
        MenuScreens.idle()
        val categories = MenuScreens.launch(MenuScreens.tapCompose(groups, "Chapter 1")!!)

        while (MenuScreens.started() != null) Unit // the notification permission request of the root screen

        val bookmarks = MenuScreens.launch(MenuScreens.tapCompose(categories, "ブックマークした問題")!!) as ChallengeActivity
        assertTrue(MenuScreens.texts(bookmarks).toString(), MenuScreens.texts(bookmarks).contains("1 / 1"))
        assertEquals(question, ChallengeListSteps.currentQuestion(bookmarks))

        val test = MenuScreens.launch(MenuScreens.tapCompose(categories, "テスト")!!) as ChallengeActivity
        val all = subject.quizCategories.flatMap { it.questions.loadedQuestions }
        assertTrue(MenuScreens.texts(test).toString(), MenuScreens.texts(test).contains("1 / ${minOf(10, all.size)}"))
        assertTrue(ChallengeListSteps.currentQuestion(test) in all)
        ChallengeListSteps.answer(test, true)
        assertTrue(MenuScreens.texts(test).any { it.contains("正解") })
    }

    @Test
    fun aRandomQuizPlaysOneQuizOfItsCategoryUnrecordedAndAQuickStartQuizFiveQuestionsOfOneCategory() {
        val groups = Robolectric.buildActivity(DrillStudySubjectGroupActivity::class.java).setup().get()
        MenuScreens.idle()
        while (MenuScreens.started() != null) Unit

        val category = AppRegistry.model.quizCategories.first()
        ChallengeLauncher.launchChallenge(groups, RandomQuiz(groups, category))
        MenuScreens.idle()
        val random = MenuScreens.launch(MenuScreens.started()!!) as ChallengeActivity
        val question = ChallengeListSteps.currentQuestion(random)
        assertTrue(category.quizzes.loadedQuizzes.any { question in it.questions })
        ChallengeListSteps.answer(random, true)
        assertTrue(MenuScreens.texts(random).any { it.contains("正解") })
        ChallengeListSteps.goOn(random)
        assertFalse(question.isChallenged || question.isCleared) // a random quiz records no progress

        val quickStart = QuickStartQuiz()
        ChallengeLauncher.launchChallenge(groups, quickStart)
        MenuScreens.idle()
        val quick = MenuScreens.launch(MenuScreens.started()!!) as ChallengeActivity
        assertTrue(MenuScreens.texts(quick).toString(), MenuScreens.texts(quick).contains("1 / 5"))
        assertTrue(quickStart.quizCategory.questions.loadedQuestions.containsAll(quick.challengeResolver.challenge.collectAllQuestions()))
        ChallengeListSteps.answer(quick, true)
        assertTrue(MenuScreens.texts(quick).any { it.contains("正解") })
    }
}
