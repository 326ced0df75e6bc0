/*
 * Describes one quiz run over a category. It covers the run's identity and type, the current
 * question with goNext and isFinish, the user answers recorded so far, a ChallengeStatus, and a
 * nullable result alongside calculateResult. It also exposes nullable next and retry challenges
 * and can build a ChallengeService for itself.
 */
package jp.co.renmeto.quiz_kit.model.challenge.common

import android.content.Context
import jp.co.renmeto.quiz_kit.model.entity.protocol.IQuestion
import jp.co.renmeto.quiz_kit.model.entity.protocol.IQuizCategory
import jp.co.renmeto.quiz_kit.model.entity.type.ChallengeBuilderType
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.service.common.ChallengeService

interface Challenge {

    fun buildChallengeService(): ChallengeService

    val canChallenge: Boolean

    val challengeID: String

    val type: ChallengeBuilderType

    val quizCategory: IQuizCategory

    val challengeTime: Int

    val challengeResultID: String

    /**
     * Unlike status, diff is nullable, so callers must handle a missing value.
     */
    val diff: ChallengeStatus?

    val currentQuestion: IQuestion

    fun goNext()

    val isFinish: Boolean

    val hasAnswerExplanation: Boolean

    fun getName(context: Context): String

    val leftQuestionsCount: Int

    val isLastQuestion: Boolean

    val isFirstQuestion: Boolean

    val status: ChallengeStatus

    val answerCount: Int

    val is2Taku: Boolean

    val isMaruBatsu: Boolean

    val isLastChallenge: Boolean

    val nextChallenge: Challenge?

    val retryChallenge: Challenge?

    val userAnswers: List<UserAnswer>

    val instruction: ChallengeInstruction?

    fun pauseChallenge()

    fun addUserAnswer(answer: UserAnswer)

    fun replaceLastUserAnswer(answer: UserAnswer)

    fun calculateResult()

    /**
     * Declared nullable, so a caller cannot assume it holds a value when reading it.
     */
    val result: ChallengeResult?

    fun collectAllQuestions(): List<Question>

    val hasSoundPath: Boolean

    fun addAnsweringMillTime(useTime: Long)
}
