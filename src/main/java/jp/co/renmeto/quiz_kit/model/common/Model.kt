package jp.co.renmeto.quiz_kit.model.common

import android.content.Context
import android.content.SharedPreferences
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.award_certificate.AwardCertificate
import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.entity.study.Subject
import jp.co.renmeto.quiz_kit.model.entity.study.SubjectGroup
import jp.co.renmeto.quiz_kit.model.feature.HTMLMenuContent
import jp.co.renmeto.quiz_kit.model.feature.LocaleEnFeature
import jp.co.renmeto.quiz_kit.model.migration.CSVIDMigration
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.study.QuizProgress
import jp.co.renmeto.quiz_kit.util.ScreenMetrics
import util.CsvLoader

/**
 * The whole quiz data of the app: a subject group over every subject of raw `<app.id>`, with the
 * subject groups of raw `<app.id>_subject_groups` (if the app has one), the HTML menu contents of
 * raw `html_menu_contents`, and the saved progress, loaded at construction.
 */
class Model(
    private val context: Context,
    app: ApplicationInformation,
    subjects: List<Subject>,
) : SubjectGroup(context, app.id, context.getString(R.string.qk_app_name), "", "", subjects) {

    override val logName = "apps"

    /**
     * The lambda passes this model to SubjectGroup while the model is still being constructed, so
     * that constructor must not read model properties declared below this line.
     */
    val subjectGroups: List<SubjectGroup> = loadCsv(context, id + SUBJECT_GROUPS_SUFFIX) { SubjectGroup(context, this, it) }

    private val htmlMenuContents: List<HTMLMenuContent> = loadCsv(context, HTML_MENU_CONTENTS) { HTMLMenuContent(it) }

    /**
     * Categories in subject order, then in each subject's category order.
     */
    val quizCategories: List<QuizCategory> = subjects.flatMap { it.quizCategories }

    /**
     * Rebuilt on every read, and holds only the questions each category has loaded.
     */
    val questions: List<Question> get() = quizCategories.flatMap { it.questions.loadedQuestions }

    /** Several subject groups: the first screen is the course (group) list. */
    val hasStudyApp: Boolean get() = subjectGroups.size > 1

    /** One subject group, or several subjects: the first screen is a subject list. */
    val hasStudySubjectGroup: Boolean get() = subjectGroups.size == 1 || subjects.size > 1

    /** One subject with several categories: the first screen is that subject's category list. */
    val hasStudySubject: Boolean get() = subjects.size == 1 && subjects[0].quizCategories.size > 1

    val awardCertificate: AwardCertificate? = app.appType.makeModelAwardCertificate()

    /**
     * Draws from the shared Random of HelpDialogPrefs, and throws when there are no categories.
     */
    val quizCategoryAtRandom: QuizCategory get() = quizCategories.random(util.HelpDialogPrefs.random)

    /**
     * Looked up on every access rather than kept.
     */
    private val preferences: SharedPreferences
        get() = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * This block must stay below the property initializers, because loadQuiz reads quizCategories
     * and subjects, which would not be set yet if it ran earlier.
     */
    init {
        loadQuiz()
    }

    fun findSubjectByID(id: String): Subject? = subjects.find { it.id == id }

    /**
     * The model is a subject group itself, so its own id finds the model.
     */
    fun findSubjectGroupByID(id: String): SubjectGroup? = if (id == this.id) this else subjectGroups.find { it.id == id }

    fun findQuizCategoryByID(id: String): QuizCategory? = quizCategories.find { it.id == id }

    /**
     * A question path is the tail of Question.deepLinkURL, "quiz_categories/<category id>/questions/<question id>";
     * anything before "quiz_categories" is ignored.
     */
    fun findQuestionByQuestionPath(path: String): Question? {
        // E.g. "x/quiz_categories/c1/questions/q7" gives category "c1" and question "q7". Only the
        // first "quiz_categories" counts, and a path missing any of these parts gives null.
        val parts = path.split("/")
        val at = parts.indexOf("quiz_categories")
        if (at < 0 || parts.getOrNull(at + 2) != "questions") return null
        val categoryID = parts.getOrNull(at + 1) ?: return null
        val questionID = parts.getOrNull(at + 3) ?: return null
        return findQuizCategoryByID(categoryID)?.findQuestionByID(questionID)
    }

    /** The HTML menu contents whose study object ids hold the given subject group or subject id. */
    fun htmlMenuContentsFor(id: String): List<HTMLMenuContent> = htmlMenuContents.filter { it.studyObjectIds.contains(id) }

    /** Writes the progress of every category (quizzes, questions, bookmarks) and of the subjects' test quizzes. */
    fun saveQuiz() {
        // One editor for all writes, applied once at the end in the background.
        val editor = preferences.edit()
        quizCategories.forEach { it.quizzes.save(editor) }
        subjects.forEach { QuizProgress.saveQuiz(editor, it.id, it.testQuiz) }
        editor.apply()
    }

    private fun loadQuiz() {
        val pref = preferences
        // One migration for the app id, shared by every category load and every subject load.
        val migration = CSVIDMigration(context, id)
        quizCategories.forEach {
            it.quizzes.load(migration, pref)
            // Runs after the load, so the status reflects the saved progress.
            it.updateStatus()
        }
        subjects.forEach { QuizProgress.loadQuiz(pref, migration, it.id, it.testQuiz) }
    }

    companion object {
        const val SUBJECT_GROUPS_SUFFIX = "_subject_groups"
        const val HTML_MENU_CONTENTS = "html_menu_contents"
        const val PREFERENCES_NAME = "quiz_progress"

        /** Rows of an optional raw CSV (by name, with the locale suffix); none when the app has no such file. */
        private fun <T> loadCsv(context: Context, name: String, transform: (Array<String>) -> T): List<T> {
            // The locale-suffixed name is checked before its id is looked up, so a file that does
            // not exist yields no rows and does not throw.
            val localedName = LocaleEnFeature.getLocaledName(context, name)
            if (!ScreenMetrics.hasRawResource(context, localedName)) return emptyList()
            return CsvLoader.load(context, ScreenMetrics.getRawId(context, localedName)) { row, _ -> transform(row) }
        }
    }
}
