/*
 * Contract for one challenge's result and pause screens: resource IDs for titles, messages and
 * images, HTML for the main and an optional sub score, flags for which buttons and retry ad
 * appear, and saving.
 */
package jp.co.renmeto.quiz_kit.service.common

import android.content.Context

import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge

interface ChallengeService {
    val challenge: Challenge

    val challengeResultTitleResID: Int
    val pauseTitleResID: Int
    val cannotChallengeMessageResID: Int
    val challengeResultImageResID: Int
    val pauseMessageResID: Int
    val pauseActionResID: Int
    fun getScoreHTML(context: Context): String

    fun hasRetryAd(): Boolean

    fun save()

    fun hasNextButton(): Boolean

    fun hasSubScore(): Boolean
    fun getSubScoreHTML(context: Context): String

    fun hasRetryButton(): Boolean

    fun hasGotoTopButton(): Boolean
}
