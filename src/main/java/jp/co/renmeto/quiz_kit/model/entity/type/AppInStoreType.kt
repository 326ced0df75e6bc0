package jp.co.renmeto.quiz_kit.model.entity.type

import jp.co.renmeto.quiz_kit.R

/**
 *  ストアで紹介するアプリ
 *  @param bundleId : アプリのパッケージID
 *  @param  iconResId : 画像ファイルのリソースID
 *  @param  appName : アプリ名
 *  @param  description : 説明文
 *  @param  description2 : 説明文2
 *
 */
enum class AppInStoreType(val bundleId: String, val iconResId: Int, val appName: String, val description: String, val description2: String) {
    KANJIKENSAKUPLUS("jp.co.valmera.dictionarykanjiplus", R.drawable.store_dialog_kannji_kensaku_plus, "『漢字検索プラス』", "漢字辞典", "無料・漢字辞典アプリ"),
    DICTIONARYEIWA ("jp.co.valmera.dictionaryeiwa",     R.drawable.store_dialog_eiwa, "『英和辞典 - 英語辞書アプリ』", "英和辞典", "無料・英和辞典アプリ"),
    /**
     * No icon resource and empty texts for this entry, so it has nothing to show in a store
     * dialog.
     */
    DICTIONARYSMART ("jp.co.valmera.dictionarysmart",     0, "", "", ""),
}
