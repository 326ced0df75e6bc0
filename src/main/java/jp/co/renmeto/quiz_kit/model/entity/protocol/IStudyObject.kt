/*
 * Identity, display and question-count data that every study entity interface here extends.
 */
package jp.co.renmeto.quiz_kit.model.entity.protocol

interface IStudyObject {
    val logName: String
    val id: String
    val name: String
    val modifiedName: String
    val description: String
    val imageResID: Int
    val imageResIDOrNull: Int?
    val questionsCount: Int
}
