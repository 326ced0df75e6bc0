/*
 * Describes a quiz category within a subject. Challenge time, question type, style and study
 * content managers can be reassigned, while the feature flags stay read-only. Each category also
 * exposes its bookmarks and quizzes as separate objects, its gallery and award certificate, and
 * progress values such as the high score and the cleared and remaining counts.
 */
package jp.co.renmeto.quiz_kit.model.entity.protocol

import jp.co.renmeto.quiz_kit.model.award_certificate.AwardCertificate
import jp.co.renmeto.quiz_kit.model.entity.type.ChallengeBuilderType
import jp.co.renmeto.quiz_kit.model.question.KanjiMode
import jp.co.renmeto.quiz_kit.model.question.QuestionType
import jp.co.renmeto.quiz_kit.model.style.QKStyle
import jp.co.renmeto.quiz_kit.view.study.builder.StudyContentManager

interface IQuizCategory : IStudyObject {
    val subject: ISubject

    var challengeTime: Int
    var questionType: QuestionType
    val kanjiMode: KanjiMode
    /**
     * Nullable, so readers must handle a category that has no style set.
     */
    var qkStyle: QKStyle?
    var studyContentManagers: List<StudyContentManager>
    val challengeType: ChallengeBuilderType
    val isSpecialQuizEnabled: Boolean
    val isBookmarksEnabled: Boolean
    val isMax: Boolean
    val isDaimon: Boolean

    val bookmarks: IQuizCategoryBookmarks
    val quizzes: IQuizCategoryQuizzes

    val highScore: String
    val hasFirstChallenged: Boolean
    val isAllCleared: Boolean

    val gallery: IStudyObject

    val awardCertificate: AwardCertificate
    val clearedQuestionsCount: Int
    val remainingQuestionsCount: Int

    val isFirstCategory: Boolean

    val hasBookmarked: Boolean
}
