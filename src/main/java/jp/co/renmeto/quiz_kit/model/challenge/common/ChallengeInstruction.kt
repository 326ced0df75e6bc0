package jp.co.renmeto.quiz_kit.model.challenge.common

/**
 * A note shown before a challenge starts: a title and the instruction text.
 */
class ChallengeInstruction(val title: String, val instruction: String)
