/*
 * A subject holding its quiz categories and a separate gallery list, bookmark and test entries,
 * its last category and a cleared count.
 */
package jp.co.renmeto.quiz_kit.model.entity.protocol

interface ISubject : IStudyObject {
    val isGalleryEnabled: Boolean
    val isDaimon: Boolean
    val isFirstSubject: Boolean
    val lastQuizCategory: IQuizCategory
    val quizCategories: List<IQuizCategory>
    val galleryQuizCategories: List<IQuizCategory>
    val bookmarks: IStudyObject
    val testQuiz: IStudyObject
    val clearedQuestionsCount: Int
}
