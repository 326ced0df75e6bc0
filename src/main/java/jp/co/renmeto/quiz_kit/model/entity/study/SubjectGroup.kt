/*
 * Groups several subjects, sums their scores and counts, and records itself as each subject's
 * group during initialization. The group-wide gallery category is chosen once at construction. It
 * exists only when exactly one member subject has gallery categories, and Subject.isGalleryEnabled
 * then turns that subject's own gallery off. Totals are fixed at construction, while progress is
 * summed from the subjects on every read.
 */
package jp.co.renmeto.quiz_kit.model.entity.study

import android.content.Context
import app.util.getOrEmpty as column
import jp.co.renmeto.quiz_kit.model.common.Model
import jp.co.renmeto.quiz_kit.model.entity.protocol.IQuizCategory
import jp.co.renmeto.quiz_kit.model.entity.protocol.ISubjectGroup
import jp.co.renmeto.quiz_kit.model.question.Question
import util.HelpDialogPrefs

open class SubjectGroup(
    context: Context,
    id: String,
    name: String,
    description: String,
    imageName: String,
    override val subjects: List<Subject>,
) : StudyObject(id, name, description, imageResIDFromImageName(context, imageName)),
    ISubjectGroup {

    init {
        // Sets the back-reference each subject reads for fullName and isFirstSubject; a subject
        // placed in two groups keeps whichever group was built last.
        subjects.forEach { it.subjectGroup = this }
    }

    override val maxScore: Int = subjects.sumOf { it.maxScore }
    override val intentSerialIDName = "jp.co.renmeto.quiz_kit.subject_group_id"
    override val questionsCount: Int = subjects.sumOf { it.questionsCount }
    /**
     * Score is summed on each read, like the challenged and cleared counts below.
     */
    override val score: Int get() = subjects.sumOf {it.score }
    override val logName = "subject_groups"

    override val galleryQuizCategory: IQuizCategory? = findAppGalleryQuizCategory(subjects)

    // CSVからのロード用
    // ------------------
    constructor(
        context: Context,
        model: Model,
        csvArray: Array<String>,
    ) : this(
        context,
        csvArray.column(0),
        csvArray.column(1),
        csvArray.column(2),
        csvArray.column(3),
        csvArray.column(CSV_SUBJECT_IDS_COL).split(",").map {
            // Column 4 is split on commas with no trimming, so ids must match exactly; any unknown
            // id stops loading with IllegalStateException.
            model.findSubjectByID(it)
                ?: error(String.format("Subject(%s) it not found in model.subjects", it))
        },
    )

    /**
     * False when there is no subject or when the first subject has no category.
     */
    val categoriesTopHasImage: Boolean get() { return subjects.firstOrNull()?.quizCategories?.firstOrNull()?.hasImage ?: false }

    override val challengedQuestionsCount: Int get() = subjects.sumOf { it.challengedQuestionsCount }

    override val clearedQuestionsCount: Int get() = subjects.sumOf { it.clearedQuestionsCount }

    val subjectsTopHasImage: Boolean get() { return subjects.firstOrNull()?.hasImage ?: false }

    override val isGalleryEnabled: Boolean get() {
        subjects.forEach { if (it.galleryQuizCategories.isNotEmpty()) return true }
        return false
    }

    override fun questionAtRandom(): Question {
        return subjects.random(HelpDialogPrefs.random).questionAtRandom()
    }

    override fun reset() {
        subjects.forEach { it.reset() }
    }

    // Static
    // -----------
    companion object {
        const val CSV_SUBJECT_IDS_COL = 4

        // static methods
        private fun findAppGalleryQuizCategory(subjects: List<Subject>): QuizCategory? {
            val galleryEnabledSubjects = subjects.filter { it.galleryQuizCategories.isNotEmpty() }
            // For example, if only one of three subjects has gallery categories, its first gallery
            // category is returned; with two or none, the result is null.
            return if (galleryEnabledSubjects.count() == 1)
                galleryEnabledSubjects.firstOrNull()?.galleryQuizCategories?.firstOrNull()
            else
                null
        }
    }
}
