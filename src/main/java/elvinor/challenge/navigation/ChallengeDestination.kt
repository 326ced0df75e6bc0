/*
 * Single callback through which Compose challenge screens hand off navigation actions that leave
 * the screen.
 */
package elvinor.challenge.navigation

import jp.co.renmeto.quiz_kit.view.challenge.base.ChallengeNavigationAction

/**
 * Compose のチャレンジ画面から、画面の外への移動（戻る、結果へ）を受け持つもの。
 */
interface ChallengeDestination {
    fun navigate(destination: ChallengeNavigationAction)
}
