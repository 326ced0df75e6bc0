/*
 * Supplies the flat look by extending DefaultStyle: the same row layout renderer is passed for
 * both of its constructor slots, and the overrides return flat layouts, drawables, sounds and
 * class names. Each has-image background and bar id reuses a plain value through properties
 * declared one after another. Kotlin runs these initializers in declaration order, so each one
 * reads a field that is already set, and reordering them would make a copy read 0.
 */
package jp.co.renmeto.quiz_kit.style

import study.cell.StudyObjectCellRenderer
import jp.co.renmeto.quiz_kit.R.raw
import jp.co.renmeto.quiz_kit.model.entity.study.StudyObject
import jp.co.renmeto.quiz_kit.model.entity.type.BillingProductType
import jp.co.renmeto.quiz_kit.model.style.DefaultStyle
import jp.co.renmeto.quiz_kit.style.flat.R.drawable
import jp.co.renmeto.quiz_kit.style.flat.R.layout
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer

/**
 * Flat（フラット）スタイル実装。
 *
 * フラットデザインの UI を提供し、各種リソースやレンダラの差し替えを行います。
 */
open class FlatStyle : DefaultStyle(
    StudyObjectCellRenderer(layout.qk_flat_study_object_row),
    StudyObjectCellRenderer(layout.qk_flat_study_object_row)
) {

    /**
     * 指定した課金商品を表示する Drill 用セルのレンダラを返します。
     * @param product 課金商品の種類
     * @return 課金商品セルのレンダラ
     */
    override fun drillBillingProductCellViewRenderer(product: BillingProductType): QKViewModelCellRenderer {
        // A new renderer is built on each call and bound to the given product, whose text becomes
        // the cell's name.
        return DrillProductCellRenderer(product)
    }

    /** Drill ハウスアド大分類用レイアウトリソース ID を返します。 */
    override fun drillHouseAdQuizCategoryLayoutResID(): Int {
        // The category and subject house-ad cells both use the same special cell layout as the
        // billing product cell.
        return layout.qk_study_object_special_cell
    }

    /** Drill ハウスアド中分類用レイアウトリソース ID を返します。 */
    override fun drillHouseAdSubjectLayoutResID(): Int {
        return layout.qk_study_object_special_cell
    }

    /**
     * Single-element arrays: the flat style supplies one image for the plain challenge list and
     * one for the progress list.
     */
    override val drillChallengeListQuizImageResIDs: IntArray =
        intArrayOf(drawable.qk_flat_challenge_list_quiz_1)

    override val drillChallengeListProgressQuizImageResIDs: IntArray =
        intArrayOf(drawable.qk_flat_challenge_list_progress_quiz_1)

    /** カテゴリセルの背景リソース ID を返します。 */
    override val categoryCellBackground: Int = drawable.qk_flat_cell_background

    /** 画像を伴うカテゴリセルの背景リソース ID を返します。 */
    override val categoryCellHasImageBackground: Int = categoryCellBackground

    /** サブジェクトセルの背景リソース ID を返します。 */
    override val subjectCellBackground: Int = categoryCellHasImageBackground

    /** 画像付きサブジェクトセルの背景リソース ID を返します。 */
    override val subjectCellHasImageBackground: Int = subjectCellBackground

    /** 赤いバー画像のリソース ID を返します。 */
    override val barRedID: Int = drawable.qk_study_object_cell_bar_red

    /** 画像付き赤いバー画像のリソース ID を返します。 */
    override val barHasImageRedID: Int = barRedID

    /** グレーのバー画像のリソース ID を返します。 */
    override val barGrayID: Int = drawable.qk_study_object_cell_bar_grey

    /** 画像付きグレーのバー画像のリソース ID を返します。 */
    override val barHasImageGrayID: Int = barGrayID

    /**
     * challenge で必要な効果音のリソース ID をすべて返します。
     * @return リソース ID の配列
     */
    override fun requiredSoundResIDs(): IntArray {
          // A fresh array of the 22 raw sounds is returned on each call, covering buttons, answer
          // marks, result levels 0 to 5, hints, ticks and undo; a challenge sound left out of this
          // list is not part of the set reported as required.
          return intArrayOf(
            raw.qk_app_button,
            raw.qk_challenge_button_input,
            raw.qk_challenge_question_answer_batsu,
            raw.qk_challenge_question_answer_maru,
            raw.qk_challenge_question,
            raw.qk_challenge_result_level_0,
            raw.qk_challenge_result_level_1,
            raw.qk_challenge_result_level_2,
            raw.qk_challenge_result_level_3,
            raw.qk_challenge_result_level_4,
            raw.qk_challenge_result_level_5,
            raw.qk_challenge_user_io_button_cancel,
            raw.qk_challenge_user_io_button_input_result_batsu,
            raw.qk_challenge_user_io_button_input,
            raw.qk_challenge_show_answer,
            raw.qk_challenge_tick,
            raw.qk_challenge_tegaki_user_clear,
            raw.qk_challenge_undo,
            raw.qk_challenge_input,
            raw.qk_challenge_result_image_move,
            raw.qk_challenge_hint,
            raw.qk_challenge_question_user_input_answer_maru)
    }

    /**
     * 指定したクラス名から、チャレンジビルダーに渡す正規のクラス名を取得します。
     * @param className 元のクラス名
     * @return 対応するクラス名
     */
    override fun getChallengeBuilderClass(className: String): String {
        // Exact, case-sensitive match: only "KanjiYomi" is redirected, to "ButtonKanjiYomi";
        // "kanjiyomi" or any other name is returned as is.
        return when(className) {
            "KanjiYomi" -> "ButtonKanjiYomi"
            else -> className
        }
    }
}
