package jp.co.renmeto.quiz_kit.model.feature

/**
 * One entry of data_meta/longest_questions.json: a name and the question paths it lists.
 */
data class LongestQuestionsInfo(val name: String, val questionPaths: List<String>)
