/*
 * Holds the tuning numbers of a survival challenge as a value object with no logic of its own, and
 * offers four ready-made presets in its companion object. The presets are shared single instances,
 * so every caller that picks one, such as NORMAL_PARAM, gets the same object. The two IntArray
 * fields are held by reference and their elements can still be written, which would change that
 * preset for every caller. In all four presets comboBonus is 0 and minusDiffTime holds a single
 * negative entry.
 */
package jp.co.renmeto.quiz_kit.model.challenge.survival

/**
 * The presets below pass arguments by position, so they must follow this order: initialLife,
 * maxLife, pinchLife, roundClearBonus, comboBonus, then plusDiffTime and minusDiffTime.
 */
class SurvivalChallengeParam(val initialLife: Int,
                             val maxLife: Int,
                             val pinchLife: Int,
                             val roundClearBonus: Int,
                             val comboBonus: Int,
                             val plusDiffTime: IntArray,
                             val minusDiffTime: IntArray) {
    companion object {
        /**
         * MC_WORD_PARAM and MC_DESCRIPTION_PARAM share the same life and bonus values and differ
         * only in their arrays: nine plus entries here against thirteen there, and a minus entry
         * of -61000 against -60000.
         */
        val MC_WORD_PARAM = SurvivalChallengeParam(
                200000,
                300000,
                60000,
                50000,
                0,
                intArrayOf(
                        60000,
                        40000,
                        25000,
                        10000,
                        20000,
                        15000,
                        15000,
                        15000,
                        14000,
                ),
                intArrayOf(
                        -61000,
                ),
        )

        val MC_DESCRIPTION_PARAM = SurvivalChallengeParam(
                200000,
                300000,
                60000,
                50000,
                0,
                intArrayOf(
                        80000,
                        70000,
                        45000,
                        60000,
                        40000,
                        40000,
                        30000,
                        30000,
                        30000,
                        20000,
                        20000,
                        20000,
                        15000,
                ),
                intArrayOf(
                        -60000,
                ),
        )

        val NORMAL_PARAM = SurvivalChallengeParam(
                200000,
                400000,
                80000,
                200000,
                0,
                intArrayOf(
                        100000,
                        50000,
                        25000,
                        12000,
                        20000,
                        17000,
                ),
                intArrayOf(
                        -71000,
                ),
        )

        val KANJI_KAKI_PARAM = SurvivalChallengeParam(
                400000,
                600000,
                120000,
                200000,
                0,
                intArrayOf(
                        120000,
                        80000,
                        60000,
                        80000,
                        60000,
                        60000,
                        60000,
                        53000,
                ),
                intArrayOf(
                        -121000,
                ),
        )
    }
}
