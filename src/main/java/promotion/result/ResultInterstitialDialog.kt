/*
 * Concrete result dialog with the base layout and behaviour; create fills its arguments from the
 * activity, so it is ready to show.
 */
package promotion.result

import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity

class ResultInterstitialDialog: BaseResultInterstitialDialog() {
    companion object {
        fun create(challengeActivity: ChallengeActivity): ResultInterstitialDialog {
            val dialog = ResultInterstitialDialog()
            populateArguments(dialog, challengeActivity)
            return dialog
        }
    }
}
