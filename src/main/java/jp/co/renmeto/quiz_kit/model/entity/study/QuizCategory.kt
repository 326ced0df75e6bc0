/*
 * Builds one quiz category from a row of CSV columns and ties together the question set, quizzes,
 * survival ranking, bookmarks, gallery and award certificate that belong to it. The init block
 * reflectively creates a challenge activity builder named after column 6, and copies its feature
 * flags into this category. It then hands `this` to each child object while construction is still
 * running. Progress figures such as counts, score and cleared state are not stored here: each
 * getter reads them again from `questions`. Resetting clears the quizzes and questions and
 * replaces the saved ranking with an empty one.
 */
package jp.co.renmeto.quiz_kit.model.entity.study

import android.content.Context

import app.util.getOrEmpty as getColumn

import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.award_certificate.AwardCertificate
import jp.co.renmeto.quiz_kit.model.challenge.survival.QuizCategorySurvival
import jp.co.renmeto.quiz_kit.model.entity.protocol.IQuizCategory
import jp.co.renmeto.quiz_kit.model.entity.type.ChallengeBuilderType
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.UserDataRepository
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.UserDataRepositoryImpl
import jp.co.renmeto.quiz_kit.model.question.KanjiMode
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.QuestionType
import jp.co.renmeto.quiz_kit.model.study.QuizCategoryGallery
import jp.co.renmeto.quiz_kit.model.study.QuizCategoryQuestions
import jp.co.renmeto.quiz_kit.model.study.QuizCategoryQuizzes
import jp.co.renmeto.quiz_kit.model.style.QKStyle
import jp.co.renmeto.quiz_kit.view.challenge.builder.ChallengeActivityBuilderInterface
import jp.co.renmeto.quiz_kit.view.study.builder.StudyContentManager

open class QuizCategory(
    context: Context,
    override val subject: Subject,
    csvArray: Array<String>,
    val userData: UserDataRepository = UserDataRepositoryImpl.shared,
) :
    StudyObject(
        id = csvArray.getColumn(CSV_COL_ID),
        originName = csvArray.getColumn(CSV_COL_NAME),
        description = csvArray.getColumn(CSV_COL_DESCRIPTION),
        imageResID = imageResIDFromImageName(context, csvArray.getColumn(CSV_COL_IMAGE_NAME)),
    ), IQuizCategory {

    final override val challengeType: ChallengeBuilderType
    val challengeActivityBuilder: ChallengeActivityBuilderInterface
    class QuizCategoryInitializationExeception(
        var quizCategory: QuizCategory,
        var exception: Exception,
    ) : Exception()

    final override val isDaimon: Boolean
    final override val isBookmarksEnabled: Boolean
    final override val isSpecialQuizEnabled: Boolean

    final override var studyContentManagers: List<StudyContentManager>
    final override var challengeTime: Int

    final override var questionType: QuestionType
    final override var kanjiMode: KanjiMode
    var isChallengeQuestionsOrdered: Boolean
    val questionScore: Int

    val questions: QuizCategoryQuestions
    final override val quizzes: QuizCategoryQuizzes
    var survival: QuizCategorySurvival
    final override val bookmarks: QuizCategoryBookmarks
    final override val gallery: QuizCategoryGallery
    final override val awardCertificate: AwardCertificate
    final override val intentSerialIDName: String
    companion object {
        /**
         * A blank field gives no managers; otherwise each '&'-separated segment becomes its own
         * manager, so "a&b" yields two.
         */
        private fun makeStudyContentManagersFrom(field: String): List<StudyContentManager> {
            if (field.isBlank()) {
                return listOf()
            }

            return field.split("&").map {
                StudyContentManager.makeStudyContentManagersFrom(it)
            }
        }
    }

    init {
        // The style may map column 6 to a different builder name; a blank mapping keeps the raw
        // column value.
        var challengeTypeIdValue =
            AppRegistry.style2.getChallengeBuilderClass(csvArray.getColumn(6))
        if (challengeTypeIdValue.isBlank()) {
            challengeTypeIdValue = csvArray.getColumn(6)
        }
        challengeType = ChallengeBuilderType.requireFromCsvString(challengeTypeIdValue)

        // With a type whose className is "X", this becomes "<package
        // resource>.XQuestionChallengeActivityBuilder".
        val challengeBuilderClassName = String.format(
            "%s.%sQuestionChallengeActivityBuilder",
            context.getString(R.string.qk_challenge_activity_builder_class_package_name),
            challengeType.className
        )
        // Class.forName throws if no class has this name, newInstance needs a public no-argument
        // constructor, and the cast throws if the class does not implement the builder interface;
        // any of these aborts construction.
        val clazz: Class<*> = Class.forName(challengeBuilderClassName)
        val challengeActivityBuilderValue: ChallengeActivityBuilderInterface =
            clazz.getDeclaredConstructor().newInstance() as ChallengeActivityBuilderInterface
        challengeActivityBuilder = challengeActivityBuilderValue
        // These three flags are copied from the builder, so they must come after the builder is
        // assigned.
        isDaimon = challengeActivityBuilder.isDaimon
        isBookmarksEnabled = challengeActivityBuilder.isBookmarksQuizEnabled
        isSpecialQuizEnabled = challengeActivityBuilder.isSpecialQuizEnabled

        studyContentManagers = makeStudyContentManagersFrom(csvArray.getColumn(7))
        // A non-numeric column gives 0 rather than failing; column 14 below is read the same way.
        challengeTime = csvArray.getColumn(8).toIntOrNull() ?: 0

        questionType = QuestionType.createFromCSVString(csvArray.getColumn(9))
        kanjiMode = KanjiMode.createFromCSVString(csvArray.getColumn(10))
        // String.toBoolean is true only for "true" in any letter case, so any other text means
        // unordered; column 12 follows the same rule.
        isChallengeQuestionsOrdered = csvArray.getColumn(11).toBoolean()
        questionScore = csvArray.getColumn(14).toIntOrNull() ?: 0
        // Questions and questionScore must be set before bookmarks is created, because its init
        // reads score and maxScore, and those read both of them.
        questions = QuizCategoryQuestions.createQuizCategoryQuestions(
            context, this, csvArray.getColumn(5)
        )
        quizzes = QuizCategoryQuizzes.createQuizCategoryQuizzes(context, this)
        // The saved ranking for this id is reused when present; either way it gets a
        // back-reference to this category.
        survival = userData.loadRankingData(id) ?: QuizCategorySurvival()
        survival.quizCategory = this
        bookmarks = QuizCategoryBookmarks(context, this)
        gallery = QuizCategoryGallery(this, csvArray.getColumn(12).toBoolean())
        awardCertificate = AppRegistry.app.appType.makeQuizCategoryAwardCertificate(this)
        intentSerialIDName = "jp.co.renmeto.quiz_kit.quiz_category_id"
    }

    override val logName: String
        get() = "quiz_categories"

    override val hasBookmarked: Boolean
        get() = bookmarks.questionsCount > 0

    /**
     * Reads the top entry of the survival rankings.
     */
    override val highScore: String
        get() = survival.rankings.first().pointString

    override val hasFirstChallenged: Boolean
        get() = challengedQuestionsCount > 0

    override val unclearedQuestionsCount: Int
        get() = questionsCount - clearedQuestionsCount

    override val challengedQuestionsCount: Int
        get() = questions.challengedQuestionsCount

    override val isAllCleared: Boolean
        get() = questionsCount <= clearedQuestionsCount

    /**
     * If the subject has no categories, the null id never matches, so this is false.
     */
    override val isFirstCategory: Boolean
        get() = subject.quizCategories.firstOrNull()?.id == id

    override val isMax: Boolean
        get() = clearedQuestionsCount >= questionsCount

    override fun questionAtRandom(): Question {
        return questions.random()
    }

    override val remainingQuestionsCount: Int
        get() = questionsCount - clearedQuestionsCount

    override val questionsCount: Int
        get() = questions.questionsCount

    override val clearedQuestionsCount: Int
        get() = questions.clearedQuestionsCount

    /**
     * Example: 7 cleared questions at a questionScore of 10 give 70; maxScore uses the total
     * question count in the same way.
     */
    override val score: Int
        get() = clearedQuestionsCount * questionScore

    override val maxScore: Int
        get() = questionsCount * questionScore

    /**
     * A new survival is linked back to this category, and passing null clears the stored ranking
     * for this id.
     */
    override fun reset() {
        quizzes.reset()
        questions.reset()
        survival = QuizCategorySurvival()
        survival.quizCategory = this
        userData.saveRankingData(null, id)
    }

    override var qkStyle: QKStyle?
        get() = super.qkStyle
        set(value) {
            // The style is also passed to the gallery, so both stay in step.
            super.qkStyle = value
            gallery.qkStyle = value
        }

    fun updateStatus() {
        questions.updateStatus()
    }

    /**
     * A linear search over the loaded questions; gives null when no id matches.
     */
    fun findQuestionByID(ID: String): Question? {
        return questions.loadedQuestions.find { it.id == ID }
    }
}
