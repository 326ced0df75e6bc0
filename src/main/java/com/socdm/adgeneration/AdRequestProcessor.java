package com.socdm.adgeneration;

import jp.obnotia.sscore.type.Optional;

/**
 * 広告リクエストを処理するインターフェースです。
 */
interface AdRequestProcessor {

    /**
     * AdRequest に保持している情報をもとに広告リクエストを処理します。
     *
     * @param adRequest 広告リクエストに必要な情報を含む AdRequest のインスタンス
     */
    Optional process(AdRequest adRequest);
}
