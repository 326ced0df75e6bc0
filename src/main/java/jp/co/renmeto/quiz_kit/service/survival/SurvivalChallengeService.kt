/*
 * Survival-mode ChallengeService with fixed button flags and resource IDs. Its score strings come
 * from a SurvivalRanking that is rebuilt from the challenge's current status on each call. save()
 * writes the category's survival ranking through the user data repository only once per service
 * instance: the first time a result is present. Every later call does nothing.
 */
package jp.co.renmeto.quiz_kit.service.survival

import android.content.Context
import java.util.Locale
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.challenge.survival.SurvivalChallenge
import jp.co.renmeto.quiz_kit.model.challenge.survival.SurvivalRanking
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.UserDataRepository
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.UserDataRepositoryImpl
import jp.co.renmeto.quiz_kit.service.common.ChallengeService

class SurvivalChallengeService(var mChallenge:SurvivalChallenge) : ChallengeService{
    /**
     * Keeps the ranking from being written more than once after the challenge ends.
     */
    var mChangedStatusSaved: Boolean = false

    override val challenge: Challenge
        get() = mChallenge

    override fun hasRetryButton(): Boolean = true

    override fun hasRetryAd(): Boolean = true

    override fun hasNextButton(): Boolean = false

    override fun hasGotoTopButton(): Boolean = true

    override fun hasSubScore(): Boolean = true

    override val challengeResultTitleResID: Int
        get() = R.string.qk_challenge_survival_wrong_questions

    override val challengeResultImageResID: Int
        get() = 0

    override fun getScoreHTML(context: Context): String {
        // The point value is wrapped in one small tag, and the unit in four nested small tags, so
        // the unit renders markedly smaller than the number.
        val ranking = SurvivalRanking(mChallenge.status)
       return String.format(Locale.JAPAN, "<small>%d</small><small><small><small><small>%s</small></small></small></small>", ranking.point, context.getString(R.string.qk_challenge_survival_point))
    }

    override fun getSubScoreHTML(context: Context): String {
        val ranking = SurvivalRanking(mChallenge.status)
        // The inner format fills the correct-answer template with maruCount. The outer format
        // appends the ranking name in red.
        return String.format(Locale.JAPAN, "%s <font color=#FF0000>%s</font>",String.format(Locale.JAPAN, context.getString(R.string.qk_challenge_survival_num_of_correct_answers), ranking.maruCount), ranking.name)
    }

    override val pauseTitleResID: Int
        get() = R.string.qk_challenge_pause

    override val pauseMessageResID: Int
        get() = R.string.qk_challenge_give_up_message

    override val pauseActionResID: Int
        get() = R.string.qk_challenge_give_up

    override val cannotChallengeMessageResID: Int
        get() {
            return 0
        }

    override fun save() {
        // Calls made before the result exists are ignored, and do not set the flag.
        if (mChallenge.result != null && !mChangedStatusSaved) {
            mChangedStatusSaved = true
            saveRanking()
        }
    }

    /**
     * The shared repository is the default, and a caller can supply another one. The category's
     * survival data is saved under the category id.
     */
    private fun saveRanking(userDataRepository: UserDataRepository = UserDataRepositoryImpl.shared) {
        val category = mChallenge.quizCategory
        userDataRepository.saveRankingData(category.survival, category.id)
    }

}
