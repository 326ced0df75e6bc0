package jp.co.renmeto.quiz_kit.model.common

/**
 * The sound manager under the name some callers use.
 */
typealias SoundManager = GR
