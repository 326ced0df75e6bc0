/*
 * A study object grouping subjects, with a gallery flag and a nullable gallery category.
 */
package jp.co.renmeto.quiz_kit.model.entity.protocol

interface ISubjectGroup : IStudyObject {
    val subjects: List<ISubject>
    val isGalleryEnabled: Boolean
    val galleryQuizCategory: IQuizCategory?
}
