package jp.co.renmeto.quiz_kit.model.infrastructure.gateway

import jp.co.renmeto.quiz_kit.model.ankicard.AnkicardStatus

/**
 * One stored anki card: its id and the status it was sorted into.
 */
data class AnkicardDataType(val id: String, val status: AnkicardStatus)
