package jp.co.renmeto.quiz_kit

import jp.co.renmeto.quiz_kit.model.common.Model
import jp.co.renmeto.quiz_kit.model.entity.study.Subject

/**
 * Puts the model of one test-data subject (raw `<subjectID>` in src/test/res/raw) in place of the
 * app's own, as QuizApplication's start would load it.
 */
fun useTestSubject(subjectID: String): Model {
    val app = QuizApplication.self
    // One row shaped like a subject CSV row, with the same ID in the first two columns.
    val model = Model(app, AppRegistry.app, listOf(Subject(app, arrayOf(subjectID, subjectID, "", "", "", "0"))))
    // AppRegistry.model is replaced through reflection, so every later read in this process sees
    // the test model.
    AppRegistry::class.java.getDeclaredField("model").apply { isAccessible = true }.set(AppRegistry, model)
    return model
}
