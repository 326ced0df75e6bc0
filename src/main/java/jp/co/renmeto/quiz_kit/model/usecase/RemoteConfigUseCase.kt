/*
 * Exposes the award-certificate switch and the menu UI type, plus a debug override that
 * setupForDebug sets.
 */
package jp.co.renmeto.quiz_kit.model.usecase

import jp.co.renmeto.quiz_kit.model.entity.type.ChallengeListMenuUIType

interface RemoteConfigUseCase {
    val awardCertificateConfig: Boolean
    val menuUIConfig: ChallengeListMenuUIType
    val menuUIConfigForDebug: ChallengeListMenuUIType?

    fun setupForDebug(menuUIConfig: ChallengeListMenuUIType?)
}
