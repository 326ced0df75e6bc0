package study.view

/**
 * Base of the study menu screens (course, subject group and subject lists): a list of menu cells
 * under the sound menu, with the footer banner.
 */
abstract class BaseQuizActivity : StudyListActivity()
