/*
 * Hook run after the result screen. The ad variant asks the challenge activity for its next
 * full-screen ad and passes an empty completion callback.
 */
package challenge.result.html

import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity

/**
 * 結果の画面を出したあとに行う、広告の処理。
 */
interface PostAdResultHandler {
    fun handle(challengeActivity: ChallengeActivity)
}

/**
 * 結果の画面のあとに、次へ進むときの全面広告（読み込み済みのもの）を出す。
 */
class AdPostAdResultHandler : PostAdResultHandler {
    override fun handle(challengeActivity: ChallengeActivity) {
        challengeActivity.showNextWallAd { }
    }
}
