/*
 * Supplies the drill-style behaviour of AppType: fixed feature flags, which activity opens the
 * study menu, the view models and question bar buttons used on challenge screens, and how award
 * certificates are built. It also builds two settings sections. The reset section has one entry
 * per quiz category when there is exactly one subject, and one entry per subject otherwise. The
 * debug section has entries that rewrite quiz and question progress in AppRegistry.model, call
 * updateStatus, and then persist the result with saveQuiz. The companion functions hold the button
 * and counter-text logic that the matching overrides delegate to.
 */
package jp.co.renmeto.quiz_kit.service.drill

import android.content.Context

import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceScreen

import study.cell.ClickLockedMenuItem
import study.cell.QuizCategoryMenuItem

import config.AppConfig

import java.util.Locale

import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.award_certificate.AllQuestionsClearedAwardCertificate
import jp.co.renmeto.quiz_kit.model.award_certificate.AwardCertificate
import jp.co.renmeto.quiz_kit.model.award_certificate.QuizCategoryQuestionsClearedAwardCertificate
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.challenge.quiz.QuizChallenge
import jp.co.renmeto.quiz_kit.model.challenge.quiz.TestQuiz
import jp.co.renmeto.quiz_kit.model.entity.study.Quiz
import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.entity.study.Subject
import jp.co.renmeto.quiz_kit.service.common.AppType
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.base.component.AnswerNextButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.base.component.BaseMenuItem
import jp.co.renmeto.quiz_kit.view.challenge.base.component.TimeoutButtonItem
import jp.co.renmeto.quiz_kit.view.menu.categorylist.activity.DrillStudySubjectActivity
import jp.co.renmeto.quiz_kit.view.menu.challengelist.base.activity.DrillChallengeListActivity
import jp.co.renmeto.quiz_kit.view.menu.courselist.DrillStudyAppActivity
import jp.co.renmeto.quiz_kit.view.menu.subjectlist.activity.DrillStudySubjectGroupActivity
import jp.co.renmeto.quiz_kit.view.setting.SoundSettingsFragment
import jp.co.renmeto.quiz_kit.view.study.ClickLocker

import ixvaza.PlainQuizViewModel
import ixvaza.QuizViewModel

import reset.ResetSubjectTask

import challenge.result.html.ChallengeResultWebView
import challenge.result.html.ResultWebViewProvider

import util.csv

/**
 * 全問/マンテン形式の AppType 共通実装。
 */
open class DrillAppType : AppType {

    /**
     * These values are the same for every drill app; subclasses can override single flags, as
     * PuzzleDrillAppType does with the review request.
     */
    override val quizEnabled = true
    override val cardEnabled = false
    override val hasTutorial = false
    override val isAnswerOKNG = false
    override val isRequestReviewOnChallengeResult = true
    override val challengeMusicPlayerIsPlayQuizResult2 = true

    /**
     * Chooses the entry screen by the first level the model has: a study app (where the
     * courseSelection config switches from the course list to the subject group list), then
     * subject groups, then subjects, and finally the challenge list. For example, a model with
     * subjects but no groups or study app opens DrillStudySubjectActivity.
     */
    override fun studyActivityClass(): Class<*> = when {
        AppRegistry.model.hasStudyApp -> when {
            AppConfig.instance.courseSelection -> DrillStudySubjectGroupActivity::class.java
            else -> DrillStudyAppActivity::class.java
        }
        AppRegistry.model.hasStudySubjectGroup -> DrillStudySubjectGroupActivity::class.java
        AppRegistry.model.hasStudySubject -> DrillStudySubjectActivity::class.java
        else -> DrillChallengeListActivity::class.java
    }

    override fun challengeListActivityClass(): Class<*> = DrillChallengeListActivity::class.java

    /**
     * Regular quizzes get QuizViewModel and test quizzes get PlainQuizViewModel; both use the
     * caller's ClickLocker so that rows share one click lock.
     */
    override fun buildChallengeListQuizViewModel(quiz: Quiz, clickLocker: ClickLocker): ClickLockedMenuItem =
        QuizViewModel(quiz, clickLocker)

    override fun buildChallengeListTestQuizViewModel(
        quiz: TestQuiz, clickLocker: ClickLocker,
    ): ClickLockedMenuItem = PlainQuizViewModel(quiz, clickLocker)

    /**
     * The category is added to root before it is filled. When subjects is empty, the else branch
     * runs over nothing and the category stays empty.
     */
    override fun createResetSettings(
        settingsFragment: SoundSettingsFragment,
        root: PreferenceScreen,
    ): PreferenceCategory {
        // activity is nullable, so each title falls back to an empty string when the fragment has
        // no activity.
        val context = settingsFragment.activity
        val category = PreferenceCategory(root.context)
        category.setTitle(R.string.qk_settings_reset)
        root.addPreference(category)

        // With a single subject, reset works per quiz category of that subject. With any other
        // count, it works per whole subject.
        if (AppRegistry.model.subjects.size == 1) {
            AppRegistry.model.subjects[0].quizCategories.forEach { quizCategory ->
                val preference = settingsFragment.preferenceManager.createPreferenceScreen(root.context)
                val activity = settingsFragment.activity
                val settingTitle = activity?.getString(R.string.qk_settings_reset_study_object, quizCategory.name) ?: ""
                // Only this branch passes the title through csv; the subject titles below are used
                // as returned by getString.
                preference.title = settingTitle.csv
                // The listener returns true to report the click as handled; the confirmation
                // dialog comes from QuizCategoryMenuItem.
                preference.setOnPreferenceClickListener {
                    val dialog = QuizCategoryMenuItem(quizCategory, settingsFragment.clickLocker)
                    dialog.showResetDialog(root.context)
                    true
                }
                category.addPreference(preference)
            }
        } else {
            AppRegistry.model.subjects.forEach { subject: Subject ->
                val preference = settingsFragment.preferenceManager.createPreferenceScreen(root.context)
                val settingTitle = context?.getString(R.string.qk_settings_reset_study_object, subject.fullName) ?: ""
                preference.title = settingTitle
                preference.setOnPreferenceClickListener {
                    // Whole-subject resets use ResetSubjectTask's dialog instead of the
                    // per-category one.
                    val dialog = ResetSubjectTask(subject, settingsFragment.clickLocker)
                    dialog.showResetDialog(root.context)
                    true
                }
                category.addPreference(preference)
            }
        }

        return category
    }

    /**
     * Builds the "正解状態" category with two global entries. Each subject also gets a separate
     * sub-category with two entries per quiz category.
     */
    override fun createDebugSettings(
        settingsFragment: SoundSettingsFragment,
        root: PreferenceScreen,
    ): PreferenceCategory {
        val category = PreferenceCategory(root.context)
        category.title = "正解状態"
        root.addPreference(category)

        // 適当な正解数にする（スクリーンショット用）
        category.addPreference(createRandomClearPreference(settingsFragment, root))

        category.addPreference(createChallengeListConfictQuizStatusPreference(settingsFragment, root))

        // 教科ごとのテスト正解機能
        AppRegistry.model.subjects.forEach { subject ->
            val subCategory = PreferenceCategory(root.context)
            
            // 教科名の表示形式を決定（科目グループが複数ある場合は 【科目グループ名】 を付加）
            val subjectTitle = if (AppRegistry.model.subjectGroups.size > 1) {
                // Uses the first group whose subjects contain this subject's id. For example,
                // subject 国語 in group 中学 becomes "教科: 国語 【中学】". If no group contains the subject,
                // the plain title is used.
                AppRegistry.model.subjectGroups
                    .firstOrNull { group -> group.subjects.any { it.id == subject.id } }
                    ?.let { "教科: ${subject.name} 【${it.name}】" }
                    ?: "教科: ${subject.name}"
            } else {
                "教科: ${subject.name}"
            }
            subCategory.title = subjectTitle
            root.addPreference(subCategory)

            // Every quiz category gets a forward entry and a reverse entry, which differ in which
            // quiz is left uncleared.
            subject.quizCategories.forEach {
                subCategory.addPreference(createAllClearPreference(settingsFragment, root, quizCategory = it))
                subCategory.addPreference(createReverseAllClearPreference(settingsFragment, root, quizCategory = it))
            }
        }

        return category
    }

    /**
     * Edits only the first quiz category. first() throws NoSuchElementException when the model has
     * no quiz categories.
     */
    private fun createChallengeListConfictQuizStatusPreference(settingsFragment: SoundSettingsFragment, root: PreferenceScreen): PreferenceScreen {
        val preference = settingsFragment.preferenceManager.createPreferenceScreen(root.context)
        preference.title = "クイズ正解状態矛盾設定"
        // 説明
        preference.summary = "\"一番最初のカテゴリを、クイズの満点回数が1以上で、正解数が問題数未満の状態に変更する。カテゴリ内の最初のクイズは、満点回数1、正解数0。続いて、満点回数が2,3,4,2,3,4・・・となり正解数がクイズの所属問題数-1になる。どの場合も進捗マーク表示。"
        preference.setOnPreferenceClickListener {
            val firstCategory = AppRegistry.model.quizCategories.first()
            firstCategory.quizzes.loadedQuizzes.forEachIndexed { i, quiz ->
                quiz.mantenCount = 1 + i % 4       // 1, 2, 3, 4, 1, 2, 3, 4・・・
                // Quiz 0 keeps mantenCount 1 while none of its questions are challenged or
                // cleared.
                if (i == 0) {
                    quiz.questions.forEach {
                        it.challenged = false
                        it.cleared = false
                    }
                }
                // Every later quiz has all questions challenged and cleared except the last one,
                // so its cleared count is the question count minus one. last() needs at least one
                // question.
                if (1 <= i) {
                    quiz.questions.forEach {
                        it.challenged = true
                        it.cleared = true
                    }
                    quiz.questions.last().cleared = false
                }
                // updateStatus runs after the question flags change so that the quiz status
                // reflects them. The category is updated only after all of its quizzes.
                quiz.updateStatus()
            }
            firstCategory.updateStatus()
            // Persists the edited progress; without this call the changes live only in memory.
            AppRegistry.model.saveQuiz()    // DEBUG:終了時に保存
            true
        }

        return preference
    }

    /**
     * Sets progress by category position: category 0 fully cleared, category 1 its first half,
     * category 2 its first third, and every later category nothing cleared.
     */
    private fun createRandomClearPreference(settingsFragment: SoundSettingsFragment, root: PreferenceScreen): PreferenceScreen {
        val preference = settingsFragment.preferenceManager.createPreferenceScreen(root.context)
        preference.title = "適当な正解数にする（トップ画面スクリーンショット用）"
        preference.setOnPreferenceClickListener {
            // The quiz steps do not set challenged, so those flags keep their earlier values.
            AppRegistry.model.quizCategories.forEachIndexed { i, category ->
                when (i) {
                    0 ->
                        category.quizzes.loadedQuizzes.forEach { quiz ->
                            quiz.mantenCount = 1
                            quiz.questions.forEach { it.cleared = true }
                            quiz.updateStatus()
                        }

                    1 -> {
                        // The split size comes from quizzes.size, but the loop runs over
                        // loadedQuizzes. Integer division rounds down, so 7 quizzes give halfCount
                        // 3: quizzes 0 to 2 are cleared and 3 to 6 are not.
                        val halfCount = category.quizzes.size / 2
                        category.quizzes.loadedQuizzes.forEachIndexed { quizIndex, quiz ->
                            if (quizIndex < halfCount) {
                                quiz.mantenCount = 1
                                quiz.questions.forEach { it.cleared = true }
                            } else {
                                quiz.mantenCount = 0
                                quiz.questions.forEach { it.cleared = false }
                            }
                            quiz.updateStatus()
                        }
                    }

                    2 -> {
                        // For example, 10 quizzes give oneThirdCount 3, and 2 quizzes give 0, so
                        // none are cleared.
                        val oneThirdCount = category.quizzes.size / 3
                        category.quizzes.loadedQuizzes.forEachIndexed { quizIndex, quiz ->
                            if (quizIndex < oneThirdCount) {
                                quiz.mantenCount = 1
                                quiz.questions.forEach { it.cleared = true }
                            } else {
                                quiz.mantenCount = 0
                                quiz.questions.forEach { it.cleared = false }
                            }
                            quiz.updateStatus()
                        }
                    }

                    else ->
                        category.quizzes.loadedQuizzes.forEach { quiz ->
                            quiz.mantenCount = 0
                            quiz.questions.forEach { it.cleared = false }
                            quiz.updateStatus()
                        }
                }
            }
            AppRegistry.model.saveQuiz()    // DEBUG:終了時に保存
            true
        }

        return preference
    }

    /**
     * Marks every loaded quiz in every category as manten 1 with all questions cleared. The
     * exception is the first loaded quiz of the chosen category, which is reset to manten 0 with
     * no questions cleared.
     */
    private fun createAllClearPreference(settingsFragment: SoundSettingsFragment, root: PreferenceScreen, quizCategory: QuizCategory): PreferenceScreen {
        val preference = settingsFragment.preferenceManager.createPreferenceScreen(root.context)
        preference.title = quizCategory.name
        // 説明
        preference.summary = "5問だけ残して全問正解にする"
        preference.setOnPreferenceClickListener {
            // The flag is turned off at the first match, so only one quiz is exempted even though
            // the matching category has several.
            var initial = true
            AppRegistry.model.quizCategories.forEach { category ->
                category.quizzes.loadedQuizzes.forEach { quiz ->
                    if (quizCategory === category && initial) {
                        initial = false
                        quiz.mantenCount = 0
                        quiz.questions.forEach { it.cleared = false }
                    } else {
                        quiz.mantenCount = 1
                        quiz.questions.forEach { it.cleared = true }
                    }
                    quiz.updateStatus()
                }
            }
            AppRegistry.model.saveQuiz()    // DEBUG:終了時に保存
            true
        }

        return preference
    }

    /**
     * Same as the forward entry, except the quiz left uncleared is the chosen category's last quiz
     * instead of its first.
     */
    private fun createReverseAllClearPreference(settingsFragment: SoundSettingsFragment, root: PreferenceScreen, quizCategory: QuizCategory): PreferenceScreen {
        val preference = settingsFragment.preferenceManager.createPreferenceScreen(root.context)
        preference.title = quizCategory.name
        // 説明
        preference.summary = "5問だけ残して全問正解にする(逆から)"
        preference.setOnPreferenceClickListener {
            AppRegistry.model.quizCategories.forEach { category ->
                category.quizzes.loadedQuizzes.forEach { quiz ->
                    if (quizCategory === category && quiz === category.quizzes.last) {
                        quiz.mantenCount = 0
                        quiz.questions.forEach { it.cleared = false }
                    } else {
                        quiz.mantenCount = 1
                        quiz.questions.forEach { it.cleared = true }
                    }
                    quiz.updateStatus()
                }
            }
            AppRegistry.model.saveQuiz()    // DEBUG:終了時に保存
            true
        }

        return preference
    }

    /**
     * Drill apps always use the manten label, whatever the quiz's answer count.
     */
    override fun mantenNameResIDFromQuiz(quiz: Quiz): Int =
        R.string.qk_manten

    override fun buildQuestionBarButtonItem(hasAnswerView: Boolean): BaseMenuItem =
        drillBuildQuestionBarButtonItem(hasAnswerView)

    override fun getChallengeQuestionIndexString(context: Context, challenge: Challenge): String =
        drillGetChallengeQuestionIndexString(context, challenge)

    /**
     * Returns null when the result web view is disabled in AppConfig, so callers must handle a
     * missing provider.
     */
    override fun buildResultWebViewProvider(challengeActivity: ChallengeActivity): ResultWebViewProvider? =
        when {
            AppConfig.instance.isResultWebViewEnabled -> ChallengeResultWebView(challengeActivity)
            else -> null
        }

    override fun isChallengedQuestionsEnabled(context: Context): Boolean =
        true

    override fun buildQuizChallengeFrom(quiz: Quiz): QuizChallenge =
        QuizChallenge(quiz)

    override fun makeQuizCategoryAwardCertificate(quizCategory: QuizCategory): AwardCertificate =
        QuizCategoryQuestionsClearedAwardCertificate(quizCategory)

    override fun makeModelAwardCertificate(): AwardCertificate =
        AllQuestionsClearedAwardCertificate()

    companion object {
        // When an answer view is present, the bar shows a TimeoutButtonItem labelled with the
        // answer string; otherwise it shows AnswerNextButtonItem.
        fun drillBuildQuestionBarButtonItem(hasAnswerView: Boolean): BaseMenuItem =
            when {
                hasAnswerView -> TimeoutButtonItem(R.string.qk_answer)
                else -> AnswerNextButtonItem()
            }

        // The status index is zero-based, so one is added for display. With the long-index flag
        // the text is "Question.3". Otherwise, 20 answers give "3 / 20", and 120 answers give
        // "3/120".
        fun drillGetChallengeQuestionIndexString(context: Context, challenge: Challenge): String {
            val index = challenge.status.index + 1
            if (context.resources.getBoolean(R.bool.qk_feature_drill_index_is_long)) {
                return String.format(Locale.JAPAN, "Question.%d", index)
            }
            val answerCount = challenge.answerCount
            return when {
                // 3桁以上では区切りの空白を詰める
                answerCount < 100 -> String.format(Locale.JAPAN, "%d / %d", index, answerCount)
                else -> String.format(Locale.JAPAN, "%d/%d", index, answerCount)
            }
        }
    }
}
