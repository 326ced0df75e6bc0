package navigation

import android.content.Intent
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.model.entity.study.StudyObject
import jp.co.renmeto.quiz_kit.model.entity.study.Subject
import jp.co.renmeto.quiz_kit.model.entity.study.SubjectGroup

/**
 * Carries a subject group (or any study object) between screens as its id, under the object's
 * own intent key. Without one, as on a root screen, the model's first group is used, or the model
 * itself (a group of all subjects) when the data has no groups.
 */
object StudyObjectIntents {
    private const val SUBJECT_GROUP_ID = "jp.co.renmeto.quiz_kit.subject_group_id"

    @JvmStatic
    fun putStudyObject(intent: Intent, studyObject: StudyObject): Intent =
        intent.putExtra(studyObject.intentSerialIDName, studyObject.id)

    @JvmStatic
    fun subjectGroupFrom(intent: Intent?): SubjectGroup {
        // A null intent is treated like an intent without the id.
        val id = intent?.getStringExtra(SUBJECT_GROUP_ID)
        val model = AppRegistry.model
        // An unknown id also falls back to the first group, then to the model.
        return id?.let { model.findSubjectGroupByID(it) } ?: model.subjectGroups.firstOrNull() ?: model
    }
}

/**
 * Carries a subject between screens as its id.
 */
object StudySubjectIntents {
    const val SUBJECT_ID = "jp.co.renmeto.quiz_kit.subject_id"

    @JvmStatic
    fun putSubject(intent: Intent, subject: Subject): Intent = intent.putExtra(SUBJECT_ID, subject.id)
}

/**
 * Reads the subject that StudySubjectIntents put; without one, as on a root screen, the model's
 * first subject is used.
 */
object SubjectIntentHelper {
    @JvmStatic
    fun getSubject(intent: Intent?): Subject =
        intent?.getStringExtra(StudySubjectIntents.SUBJECT_ID)?.let { AppRegistry.model.findSubjectByID(it) }
            ?: AppRegistry.model.subjects.first()
}
