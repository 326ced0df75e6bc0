/*
 * Records one survival result (correct count, answers count and points) and derives two transient
 * grades from the points: level, which picks a title from the app's ranking names, and
 * recordLevel. Both are computed in commonInit. It runs from the init block on construction and
 * from readObject after deserialization, because Java deserialization of this class runs none of
 * its constructors and transient fields come back as 0.
 */
package jp.co.renmeto.quiz_kit.model.challenge.survival

import java.io.IOException
import java.io.Serializable

import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.model.challenge.common.ChallengeStatus

import kotlin.jvm.JvmStatic
import kotlin.jvm.Transient

class SurvivalRanking(var maruCount: Int, var userAnswersCount: Int, var point: Long) :
        Serializable {
    companion object {
        @JvmStatic
        /**
         *  無効なSurvivalRankingを生成する
         *
         * @return 無効なSurvivalRanking
         */
        fun createInvalidSurvivalRanking(): SurvivalRanking {
            // With point 0 this ranking gets level 0 and recordLevel 0, isValid is false, and both
            // name and pointString show "-".
            return SurvivalRanking(0, 0, 0)
        }

        private const val serialVersionUID = 7848949914693477280L

        /**
         * Ascending upper bounds for level: a point below entry i gives level i + 1, so these
         * eleven bounds yield levels 1 to 12.
         */
        val POINT_INDEXES = listOf(
                100000,
                250000,
                500000,
                800000,
                1100000,
                1500000,

                2300000,
                3000000,
                4000000,
                5500000,
                6500000)
    }

    /**
     * ユーザーのレベル　未挑戦の場合は 0
     */
    @Transient
    var level: Int = 0

    /**
     * ユーザーの達成記録レベル <br></br>
     * <br></br>
     * 0 = 30,000pt 未満<br></br>
     * 1 = 100,000pt 未満<br></br>
     * 2 = 1,000,000pt 未満<br></br>
     * 3 = 1,000,000pt 以上
     */
    @Transient
    var recordLevel: Int = 0

    constructor(status: ChallengeStatus) : this(status.maruCount, status.userAnswersCount, status.point)

    init {
        commonInit()
    }

    @Throws(IOException::class, ClassNotFoundException::class)
    private fun readObject(s: java.io.ObjectInputStream) {
        s.defaultReadObject()
        commonInit()
    }

    private fun commonInit() {
        setLevelOnInit()

        setRecordLevelOnInit()
    }

    private fun setLevelOnInit() {
        level = 0
        // Zero points keep level 0, which name shows as "-".
        if (point == 0L) {
            return
        }

        // Example: point 600000 is not below 100000, 250000 or 500000 and is first below 800000 at
        // i = 3, giving level 4; point 7000000 is below no entry and reaches level 12 after the
        // loop.
        for (i in POINT_INDEXES.indices) {
            if (point < POINT_INDEXES[i]) {
                level = i + 1
                return
            }
        }
        level = POINT_INDEXES.size + 1
    }

    private fun setRecordLevelOnInit() {
        recordLevel = when {
            point < 30000 -> 0
            point < 100000 -> 1
            point < 1000000 -> 2
            else -> 3
        }
    }

    @Throws(IOException::class)
    private fun writeObject(s: java.io.ObjectOutputStream) {
        s.defaultWriteObject()
    }

    val name: String
        /**
         * ユーザーのこれまでの挑戦の達成記録に与えられる称号を返す
         *
         * @return ユーザーの称号
         */
        get() {
            val rankingNames = AppRegistry.app.rankingNames
            // Uses level as a 1-based index into rankingNames; level 0 or an empty list gives "-".
            return if (level == 0 || rankingNames.isEmpty())
                "-"
            else
                rankingNames[level - 1]
        }

    /**
     * 記録（獲得ポイント）を表示用 String に変換する
     *
     * @return 記録
     */
    val pointString: String
        get() {
            return if (point == 0L) "-" else "" + point
        }

    /**
     * この SurvivalRanking が有効なものかを返す <br></br>
     *
     * point が0より大きい -> 有効だとする
     *
     * @return この SurvivalRanking が有効なものか
     */
    val isValid: Boolean
    get() = point > 0
}
