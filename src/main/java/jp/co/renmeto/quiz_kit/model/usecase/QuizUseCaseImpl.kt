/*
 * Supplies the challenge-list image, count text and title for a quiz. By default it takes its
 * dependencies from the application resources, AppRegistry and the shared ResourceGateway. manten
 * resolves a title only for Quiz instances; mantenCount and mantenName build on it, and imageResID
 * picks either a stamp or a cycled list image from mantenCount and the cached progress counts.
 */
package jp.co.renmeto.quiz_kit.model.usecase

import android.content.res.Resources
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.entity.protocol.IQuiz
import jp.co.renmeto.quiz_kit.model.entity.study.Quiz
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.ResourceGateway
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.ResourceGatewayImpl
import jp.co.renmeto.quiz_kit.model.question.QuestionType
import jp.co.renmeto.quiz_kit.model.style.Style
import jp.co.renmeto.quiz_kit.service.common.AppType

class QuizUseCaseImpl private constructor(
    private val resources: Resources = QuizApplication.getInstance().applicationContext.resources,
    private val style: Style = AppRegistry.style2,
    private val appType: AppType = AppRegistry.app.appType,
    private val resource: ResourceGateway = ResourceGatewayImpl.shared
): QuizUseCase {

    companion object {
        val shared: QuizUseCase = QuizUseCaseImpl()
    }

    /**
     * Any IQuiz that is not a Quiz yields "", which leaves a leading space in mantenCount.
     */
    private fun manten(quiz: IQuiz) : String = when (quiz) {
        is Quiz -> resources.getString(appType.mantenNameResIDFromQuiz(quiz))
        // Quiz 以外は空文字
        else -> ""
    }

    override fun imageResID(quiz: IQuiz) : Int {
        // This check runs before the stamps. For example, mantenCount 2 with 8 of 10 cleared shows
        // the progress image, not the perfect stamp.
        return if (quiz.mantenCount >= 1 && quiz.cachedClearedQuestionsCount < quiz.answerCount) {
            return style.drillChallengeListProgressQuizImageResIDs[quiz.indexInQuizCategory % AppRegistry.style2.drillChallengeListQuizImageResIDs.size]
        } else {
            // Stamps are chosen by mantenCount: 3 or more, 2, or 1. A count of 0 falls through to
            // the list images.
            if (quiz.mantenCount >= 3) { // 免許皆伝
                return R.drawable.qk_challenge_list_stamp_master
            } else if (quiz.mantenCount == 2) { // 満点
                return R.drawable.qk_challenge_list_stamp_perfect
            } else if (quiz.mantenCount == 1) {
                return R.drawable.qk_challenge_list_stamp_good
            }
            // The index is taken modulo the list size, so index 7 with 3 images uses image 1; both
            // image lists must be non-empty.
            val quizzes = style.drillChallengeListQuizImageResIDs

            // チャレンジ中
            return if (quiz.cachedChallengedQuestionsCount > 0) {
                style.drillChallengeListProgressQuizImageResIDs[quiz.indexInQuizCategory % quizzes.size]
            } else {
                // 未着手
                style.drillChallengeListQuizImageResIDs[quiz.indexInQuizCategory % quizzes.size]
            }
        }
    }

    /**
     * The result is "<manten> <count> <qk_count string>". For a non-Quiz with count 2, this gives
     * " 2 " plus the resource text.
     */
    override fun mantenCount(quiz: IQuiz) : String {
        return "${this.manten(quiz)} " +
            "${quiz.mantenCount} " +
            resource.getString(R.string.qk_count)
    }

    override fun mantenName(quiz: IQuiz) : String {
        // A single WRITING question is enough to return the fixed title instead of manten.
        return if (quiz.questions.any { it.questionType == QuestionType.WRITING }) {
            "合格"
        } else {
            this.manten(quiz)
        }
    }
}
