/*
 * Models one subject as a set of quiz categories loaded from a per-locale CSV raw resource, chosen
 * by the subject's id, and adds up their counts and scores. Fixed totals such as question count,
 * maximum score and gallery categories are computed once during construction. Progress values like
 * score and cleared counts are summed from the categories on every read. A SubjectGroup sets
 * subjectGroup after construction, which changes the display name, the first-subject check and
 * whether this subject offers its own gallery.
 */
package jp.co.renmeto.quiz_kit.model.entity.study

import android.content.Context
import app.util.getOrEmpty as column
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.model.challenge.quiz.SubjectTestQuiz
import jp.co.renmeto.quiz_kit.model.challenge.quiz.TestQuiz
import jp.co.renmeto.quiz_kit.model.entity.protocol.ISubject
import jp.co.renmeto.quiz_kit.model.feature.LocaleEnFeature
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.study.SubjectBookmarks
import util.CsvLoader
import util.HelpDialogPrefs

open class Subject(
    context: Context,
    id: String,
    name: String,
    description: String,
    imageName: String,
    val passingMarkScore: Int,
) : StudyObject(id, name, description, imageResIDFromImageName(context, imageName)), ISubject {

    /**
     * Declared before the other initializers because Kotlin runs them in order, and the totals,
     * gallery list and isDaimon below all read this list.
     */
    override val quizCategories: List<QuizCategory> = createQuizCategories(context)
    override val questionsCount: Int = quizCategories.sumOf { it.questionsCount }
    override val maxScore: Int = quizCategories.sumOf { it.maxScore }
    override val intentSerialIDName = "jp.co.renmeto.quiz_kit.subject_id"
    override val galleryQuizCategories = quizCategories.filter { it.gallery.enabled }
    override val isDaimon = quizCategories.any { it.isDaimon }
    override val testQuiz: TestQuiz = SubjectTestQuiz(context, this)
    override val bookmarks: SubjectBookmarks = SubjectBookmarks(context, this)
    override val logName = "subjects"

    var subjectGroup: SubjectGroup? = null

    // CSVからのロード用
    constructor(
        context: Context,
        csvArray: Array<String>,
    ) : this(
        context,
        csvArray.column(0),
        csvArray.column(1),
        csvArray.column(2),
        csvArray.column(3),
        csvArray.column(5).toIntOrNull() ?: 0,
    )

    private fun createQuizCategories(context: Context): List<QuizCategory> {
        return CsvLoader.load(
            context,
            LocaleEnFeature.getLocaledRawResourceId(context, id),
        ) { array, _ ->
            QuizCategory(context, this, array)
        }
    }

    private fun getGroupFullName(): String {
        return String.format("%s %s", subjectGroup?.name, name)
    }

    override val challengedQuestionsCount: Int
        get() = quizCategories.sumOf { it.challengedQuestionsCount }

    override val clearedQuestionsCount: Int
        get() = quizCategories.sumOf { it.clearedQuestionsCount }

    /**
     * Requires at least one category; an empty list throws IndexOutOfBoundsException, as does
     * lastQuizCategory.
     */
    val firstQuizCategory: QuizCategory get() = quizCategories[0]

    // 表示用フルネーム
    val fullName: String get() {
        val sharp = AppRegistry.model
        // Compared by reference against AppRegistry.model; any other group gives the
        // group-prefixed name, and no group gives the plain name.
        if (subjectGroup == null || subjectGroup === sharp) {
            return name
        } else {
            // 科目グループにある場合
            return getGroupFullName()
        }
    }

    override val score: Int get() = quizCategories.sumOf { it.score }
    /**
     * For example, 50 questions with 20 cleared gives 30.
     */
    override val unclearedQuestionsCount: Int get() = questionsCount - clearedQuestionsCount

    override val isFirstSubject: Boolean get() {
        // False when the subject has no group, since the null chain never equals the id.
        return subjectGroup?.subjects?.firstOrNull()?.id == id
    }

    override val isGalleryEnabled: Boolean get() {
        // When the group exposes a single group-wide gallery category, the subject hides its own
        // gallery so that it is offered only at group level.
        return (subjectGroup?.galleryQuizCategory == null) && galleryQuizCategories.isNotEmpty()
    }

    fun isPassed(): Boolean { return score >= passingMarkScore }

    override fun questionAtRandom(): Question {
        // Picks a category with the shared random source, then lets that category pick a question;
        // an empty category list throws.
        return quizCategories.random(HelpDialogPrefs.random).questionAtRandom()
    }

    override fun reset() {
        quizCategories.forEach { it.reset() }
    }

    override val lastQuizCategory: QuizCategory
        get() = quizCategories[quizCategories.size - 1]

    // Static
    companion object {
        // static methods
        fun createSubjects(context: Context, appID:String): List<Subject> {
            // Builds one Subject per CSV row of the app's locale-chosen resource.
            val subjects = CsvLoader.load(
                context,
                LocaleEnFeature.getLocaledRawResourceId(context, appID)
            ) { array, _ ->
                Subject(context, array)
            }
            return subjects
        }
    }
}
