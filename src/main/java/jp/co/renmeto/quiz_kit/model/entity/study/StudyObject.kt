/*
 * Base class for every study item: it holds the id, the display texts and the image id, and it
 * derives progress values from the counts that subclasses supply. The CSV column indices for those
 * shared fields are kept here, so subclasses can read their first four columns.
 */
package jp.co.renmeto.quiz_kit.model.entity.study

import android.content.Context

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.entity.protocol.IStudyObject
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.style.QKStyle
import jp.co.renmeto.quiz_kit.util.ScreenMetrics

abstract class StudyObject(
    override val id: String,
    val originName: String,
    override val description: String,
    override val imageResID: Int = 0
) : IStudyObject {
    companion object {
        const val CSV_COL_ID = 0
        const val CSV_COL_NAME = 1
        const val CSV_COL_DESCRIPTION = 2
        const val CSV_COL_IMAGE_NAME = 3

        /**
         * An empty name gives 0, which means no image; otherwise the drawable is looked up, with
         * qk_kari as the fallback.
         */
        fun imageResIDFromImageName(context: Context, imageName: String): Int {
            return if (imageName.isNotEmpty())
                ScreenMetrics.getDrawableIdOrDefault(context, imageName, R.drawable.qk_kari)
            else 0
        }
    }

    open var qkStyle: QKStyle? = null

    /**
     * 0 is the sentinel for no image, both here and in imageResIDOrNull.
     */
    val hasImage: Boolean get() = imageResID != 0
    override val imageResIDOrNull: Int? get() = if (imageResID != 0) imageResID else null
    abstract fun questionAtRandom(): Question
    open val intentSerialIDName: String = ""
    /**
     * For "A<br />B", name is "AB" and modifiedName is "A\nB"; both are computed once from
     * originName.
     */
    override val name: String = originName.replace("<br />", "")
        .replace("\n", "")
    override val modifiedName: String = originName.replace("<br />", "\n")
    abstract override val logName: String
    /**
     * Float division, so when there are no questions the result is NaN or Infinity instead of an
     * exception.
     */
    val clearedRatio: Float
        get() = clearedQuestionsCount.toFloat() / questionsCount

    open val isCleared: Boolean get() = unclearedQuestionsCount <= 0
    /**
     * True once every question has been challenged, or when there are no questions.
     */
    val isFinished: Boolean get() = unchallengedQuestionsCount == 0
    abstract val clearedQuestionsCount: Int
    abstract val challengedQuestionsCount: Int
    abstract override val questionsCount: Int
    val unchallengedQuestionsCount: Int get() = questionsCount - challengedQuestionsCount
    open val unclearedQuestionsCount: Int get() = questionsCount - clearedQuestionsCount
    abstract val score: Int
    abstract val maxScore: Int
    abstract fun reset()
}
