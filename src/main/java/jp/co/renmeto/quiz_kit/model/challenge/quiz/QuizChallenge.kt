/*
 * Runs one play-through of a quiz. Questions are fixed at construction, addUserAnswer collects
 * answers, and goNext advances the shared status index. calculateResult runs once and builds the
 * result in four steps. First it tallies weighted points per answer kind and marks questions
 * cleared or challenged. For a writing question it then takes the score from the writing-scoring
 * use case. Next it stores the rounded point in the status. Last it builds the ChallengeResult,
 * persists changed status and asks the certificate maker for an award.
 */
package jp.co.renmeto.quiz_kit.model.challenge.quiz

import android.content.Context

import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.challenge.common.ChallengeInstruction
import jp.co.renmeto.quiz_kit.model.challenge.common.ChallengeResult
import jp.co.renmeto.quiz_kit.model.challenge.common.ChallengeStatus
import jp.co.renmeto.quiz_kit.model.entity.study.Quiz
import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.entity.type.ChallengeBuilderType
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.QuestionType
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.model.usecase.WritingScoringUseCase
import jp.co.renmeto.quiz_kit.model.usecase.WritingScoringUseCaseImpl
import jp.co.renmeto.quiz_kit.service.common.ChallengeService
import jp.co.renmeto.quiz_kit.service.quiz.QuizChallengeService
import kotlin.math.ceil
import kotlin.math.min

open class QuizChallenge(val quiz: Quiz): Challenge {

	override val answerCount: Int
		get() = this.quiz.answerCount

	override val challengeID: String
		get() = "quiz/" + this.quiz.id

	override val type: ChallengeBuilderType
		get() = if (this.hasWritingQuestion) ChallengeBuilderType.WRITING else this.quizCategory.challengeType

	override val challengeResultID: String
        get() = this.result?.let {"quiz/" + this.quiz.id + "/" + it.score} ?: this.challengeID

	override fun getName(context: Context): String = quiz.name

    override val canChallenge: Boolean
        get() = !this.questions.isEmpty()

	override var result: ChallengeResult? = null

	override val userAnswers: List<UserAnswer>
		get() = this._userAnswers

	override val instruction: ChallengeInstruction? =
		if (quiz.instruction.isNotBlank()) ChallengeInstruction(quiz.name, quiz.instruction) else null

	override val status: ChallengeStatus
		get() = this._status

	override fun pauseChallenge() {}

	override fun addUserAnswer(userAnswer: UserAnswer) {
		// A MARU answer extends the combo and the count; any other kind resets the combo.
		// setupStatus later overwrites maruCount from the tallied answers.
		this._userAnswers.add(userAnswer)
		if (userAnswer.answerKind == AnswerKind.MARU) {
			this._status.combo += 1
			this._status.maruCount += 1
		} else {
			this._status.combo = 0
		}
	}

	override fun replaceLastUserAnswer(userAnswer: UserAnswer) {
		// Replaces only the stored answer; combo and maruCount keep the values from the earlier
		// addUserAnswer. Does nothing when there are no answers.
		if (this._userAnswers.isEmpty()) {
			return
		}
		this._userAnswers.removeAt(this.userAnswers.size - 1)
		this._userAnswers.add(userAnswer)
	}

	override val diff: ChallengeStatus?
		get() = null

	override fun buildChallengeService(): ChallengeService {
		return QuizChallengeService(this)
	}

	override val currentQuestion: Question
		get() = this.getQuestionAt(this._status.index)

    override val challengeTime: Int
        get() = this.quiz.quizCategory.challengeTime

	override val hasAnswerExplanation: Boolean
		get() {
			return this.quizCategory.questions.hasAnswerExplanation
		}

	override val is2Taku: Boolean
		get() {
			return this.quizCategory.questions.is2Taku
		}

	override val hasSoundPath: Boolean
		get() {
			return this.quizCategory.questions.hasSoundPath
		}

	override val isMaruBatsu: Boolean
		get() {
			return this.quizCategory.questions.isMaruBatsu
		}

	override fun addAnsweringMillTime(time: Long) {
		this._status.time += time
	}

	override fun goNext() {
		this._status.index += 1
	}

	override fun calculateResult() {
        // A second call returns early because result is already set. The writing branch checks
        // only the question at the current status index.
        if (this.result != null) {
            return
        }
		val scoreInfo = this.setupScoreInfo()
		if (this.currentQuestion.questionType == QuestionType.WRITING) {
			this.setupWritingQuestion(scoreInfo)
		}
		this.setupStatus(scoreInfo)
		this.setupResult(scoreInfo)
	}

	private fun setupScoreInfo(): ScoreInfo {
		// ScoreInfo weights are set so that all MARU answers add up to 100.
		val scoreInfo = ScoreInfo(this.answerCount)
        if (this.quizCategory.bookmarks.isUpdated) {
            scoreInfo.statusChanged = true
        }
		this.userAnswers.forEach {answer ->
			scoreInfo.score += scoreInfo.scores[answer.answerKind.intValue]
			scoreInfo.answerCount[answer.answerKind.intValue] += 1

            // Flags are written only when the quiz records questions. Each first-time change sets
            // statusChanged so that status is persisted in setupResult.
            if (this.quiz.questionRecordable) {
                val question = answer.question;
                if (answer.answerKind == AnswerKind.MARU && !question.isCleared) {
                    question.isCleared = true
                    scoreInfo.statusChanged = true;
                }
                if (!question.isChallenged) {
                    question.isChallenged = true
                    scoreInfo.statusChanged = true
                }
            }
        }
		return scoreInfo
	}

	private fun setupWritingQuestion(scoreInfo: ScoreInfo, useCase: WritingScoringUseCase = WritingScoringUseCaseImpl.shared) {
		// Replaces the tallied score: judge A gives 90, B gives 50 and anything else gives 0. A
		// use-case score equal to its total forces 100. With no use-case result the tallied score
		// stays, but statusChanged is still set.
		val result = useCase.result
		result?.let {result ->
			if (result.judge == "A") {
				scoreInfo.score = 90f
				this.currentQuestion.isCleared = true
				if (useCase.score != useCase.total) this.quiz.mantenCount += 1
			} else if (result.judge == "B") {
				scoreInfo.score = 50f
				this.currentQuestion.isCleared = true
				if (useCase.score != useCase.total) this.quiz.mantenCount += 1
			} else {
				scoreInfo.score = 0f
			}
			if (useCase.score == useCase.total) {
				scoreInfo.score = 100f
			}
		}

		scoreInfo.statusChanged = true
	}

	private fun setupStatus(scoreInfo: ScoreInfo) {
	    // Rounds up, then caps at 100. For example, 3 MARU out of 7 gives 3 × 14.2857 = 42.857,
	    // stored as 43.
	    val ceiledScore = ceil(scoreInfo.score.toDouble()).toLong()
		this._status.point = min(ceiledScore, 100L)
		this._status.maruCount = scoreInfo.answerCount[AnswerKind.MARU.intValue]
	}

	private fun setupResult(scoreInfo: ScoreInfo) {
		val result = ChallengeResult()

		result.minScore = 0
		result.maxScore = 100
		result.score = this._status.point
		result.maruCount = this._status.maruCount

		// Bands: below 20 is 0, 20–29 is 1, 30–59 is 2, 60–79 is 3, 80–99 is 4 and 100 is 5. A
		// score of 43 gives level 2.
		result.level = if (result.score < 20) {
			0
		} else if (result.score < 30) {
			1
		} else if (result.score < 60) {
			2
		} else if (result.score < 80) {
			3
		} else if (result.score < 100) {
			4
		} else {
			5
		}

		// Only a perfect score clears the quiz. updateRecordMillTime runs only when challengeTime
		// is positive, so untimed categories never report a new record.
		if (result.level == 5) { // full mantan
			result.isClear = true
			this.quiz.addMantenCount()
			result.isNewRecordTime = this.challengeTime > 0 && this.quiz.updateRecordMillTime(this._status.time)
            result.recordTime = this._status.time
			scoreInfo.statusChanged = true;
		}

		result.statusChanged = scoreInfo.statusChanged
		// The category is updated before the quiz, and neither is updated unless something
		// changed.
		if (result.statusChanged) {
			this.quizCategory.updateStatus()
			this.quiz.updateStatus()
		}

		// Called after the status updates above, so the maker sees the state after them.
		result.awardCertificate = this.awardCertificateMaker.makeAwardCertifcate()

		this.result = result
	}

	override val leftQuestionsCount: Int
		get() = (this.answerCount - this._status.index)

	override val isFirstQuestion: Boolean
		get() = (this._status.index == 0)

	override val isLastQuestion: Boolean
		get() = (this._status.index == (this.answerCount - 1))

	override val isLastChallenge: Boolean
		get() {
			// Identity comparison: true only for the exact object held last in the category's
			// quizzes.
			return this.quiz === this.quiz.quizCategory.quizzes.last
		}

	override val nextChallenge: Challenge?
		get() = this.quiz.nextQuiz()?.let {nextQuiz ->
			 AppRegistry.app.appType.buildQuizChallengeFrom(nextQuiz)
		}

	override val retryChallenge: Challenge?
		get() = this.quiz.sameQuiz()?.let { sameQuiz ->
            AppRegistry.app.appType.buildQuizChallengeFrom(sameQuiz)
		}

	override val isFinish: Boolean
        get() = this.userAnswers.size >= this.answerCount

	override fun collectAllQuestions(): List<Question> {
		val result = mutableListOf<Question>()
		// Returns answerCount questions, repeating when fewer exist. For example, 3 questions with
		// answerCount 5 gives q0, q1, q2, q0, q1.
		for (i in 0 until this.answerCount) {
			result.add(this.getQuestionAt(i))
		}
		return result
	}

	override val quizCategory: QuizCategory
		get() = quiz.quizCategory

	// Indexes past the end wrap around to the start of the question list
	private fun getQuestionAt(at: Int): Question {
		// Needs a non-empty list: with zero questions the modulo throws ArithmeticException, so
		// canChallenge should be checked first.
		return this.questions[if (at >= this.questions.size) at % this.questions.size else at]
	}

	/**
	 * A category with its own certificate gets the category-aware maker, which takes its cleared
	 * snapshot now, at challenge creation.
	 */
	open val awardCertificateMaker: QuizChallengeAwardCertificateMaker = if (this.quizCategory.awardCertificate != null) QuizCategoryQuizChallengeAwardCertificateMaker(this.quizCategory) else ModelQuizChallengeAwardCertificateMaker()

	/**
	 * Fetched once, so every index lookup during the challenge sees the same list.
	 */
	private val questions = this.quiz.challengeQuestions()

	private val _status = ChallengeStatus()

	private val _userAnswers = mutableListOf<UserAnswer>()

    /**
     * Must stay declared after questions and _status, because currentQuestion reads both during
     * initialization.
     */
    private val hasWritingQuestion = this.questions.isNotEmpty() && this.currentQuestion.questionType == QuestionType.WRITING

	class ScoreInfo(answerCount: Int) {
		var statusChanged = false
		var score: Float = 0f

		/**
		 * Half of a MARU's weight. With 5 answers it is 10, so MARU scores 20, the kind with
		 * intValue 1 scores 10 and the other kinds score 0.
		 */
		private val sankakuScore = 100f / (answerCount * 2f)
		val scores = floatArrayOf(2f * sankakuScore, 1f * sankakuScore, 0f, 0f)
		/**
		 * Answer counts per kind, indexed by intValue like scores.
		 */
		val answerCount = intArrayOf(0, 0, 0, 0)
	}

	var quizChallengeStatusProcessing = false

}
