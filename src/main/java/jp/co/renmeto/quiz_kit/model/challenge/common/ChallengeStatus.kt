/*
 * Holds mutable progress counters for a challenge. A new instance starts at round 1 with the given
 * life. clear() zeroes every counter, including round, but leaves life unchanged.
 */
package jp.co.renmeto.quiz_kit.model.challenge.common

class ChallengeStatus @JvmOverloads constructor(life: Long = 0) {
    var life = life
    var round = 0
    var index = 0
    var time = 0L
    var combo = 0
    var point = 0L
    var userAnswersCount = 0
    var maruCount = 0

    init {
        clear()
        this.life = life
        round = 1
    }

    fun clear() {
        maruCount = 0
        userAnswersCount = 0
        point = 0
        combo = 0
        time = 0
        round = 0
        index = 0
    }
}
