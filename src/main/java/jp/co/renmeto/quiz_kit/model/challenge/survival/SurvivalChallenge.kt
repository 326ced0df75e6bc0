package jp.co.renmeto.quiz_kit.model.challenge.survival

import android.content.Context
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.challenge.common.ChallengeInstruction
import jp.co.renmeto.quiz_kit.model.challenge.common.ChallengeResult
import jp.co.renmeto.quiz_kit.model.challenge.common.ChallengeStatus
import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.entity.type.ChallengeBuilderType
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.service.common.ChallengeService
import jp.co.renmeto.quiz_kit.service.survival.SurvivalChallengeService

/**
 * The game mode: questions of the category drawn at random for as long as life lasts. Life (in
 * milliseconds) runs down with time (changeTime), grows with a correct answer and shrinks with a
 * wrong one, by the amounts of the round's entry in param. Every ROUND_QUESTIONS answers a new
 * round starts with a life bonus. A correct answer earns points: a tenth of the life left times
 * the round, plus the combo bonus. The challenge ends when life reaches 0; its result is added to
 * the category's rankings.
 */
class SurvivalChallenge(override val quizCategory: QuizCategory) : Challenge {

    val param: SurvivalChallengeParam = quizCategory.questions.survivalChallengeParam

    /**
     * Life starts at param.initialLife milliseconds.
     */
    override val status: ChallengeStatus = ChallengeStatus(param.initialLife.toLong())

    /** What the last answer changed: points, life, and round (1 when it started a new round). */
    override var diff: ChallengeStatus = newDiff()
        private set

    override var result: ChallengeResult? = null
        private set

    private val _userAnswers = mutableListOf<UserAnswer>()
    override val userAnswers: List<UserAnswer> get() = _userAnswers

    private val deck = ArrayDeque<Question>()

    /**
     * Must be declared after deck, because nextQuestion runs during construction and uses it.
     */
    override var currentQuestion: Question = nextQuestion()
        private set

    /**
     * Pinch starts at pinchLife and includes it.
     */
    val isPinch: Boolean get() = status.life <= param.pinchLife

    override val isFinish: Boolean get() = status.life <= 0

    /** Adds ms (negative: takes away) to life, within 0..maxLife. */
    fun changeTime(ms: Long) {
        // Clamped, so a large gain stops at maxLife and a large loss stops at 0.
        status.life = (status.life + ms).coerceIn(0L, param.maxLife.toLong())
    }

    override fun addUserAnswer(answer: UserAnswer) {
        _userAnswers.add(answer)
        // A fresh diff with round 0 for every answer.
        diff = newDiff()
        // Taken before any change, so diff.life is the net effect of the answer and any round
        // bonus.
        val lifeBefore = status.life
        status.userAnswersCount += 1
        if (answer.answerKind == AnswerKind.MARU) {
            status.maruCount += 1
            status.combo += 1
            // Life grows before the points are computed, so the points use the life after the
            // gain.
            changeTime(param.plusDiffTime.roundValue().toLong())
            // Example: life 30000, round 2, combo 3, comboBonus 100 gives 30000/10*2 + 3*100 =
            // 6300.
            diff.point = status.life / 10 * status.round + status.combo.toLong() * param.comboBonus
            status.point += diff.point
        } else {
            status.combo = 0
            // changeTime adds the value as is, so the param entry must be negative to cost life.
            changeTime(param.minusDiffTime.roundValue().toLong())
        }
        status.index += 1
        // No new round when this answer ended the game, so the bonus cannot bring life back.
        if (status.index >= ROUND_QUESTIONS && !isFinish) {
            status.index = 0
            status.round += 1
            diff.round = 1
            changeTime(param.roundClearBonus.toLong())
        }
        // Clamping can make this smaller than the param amounts.
        diff.life = status.life - lifeBefore
    }

    /**
     * Swaps the record only; points, life, combo and round are not recalculated.
     */
    override fun replaceLastUserAnswer(answer: UserAnswer) {
        if (_userAnswers.isEmpty()) return
        _userAnswers[_userAnswers.size - 1] = answer
    }

    override fun goNext() {
        currentQuestion = nextQuestion()
    }

    override fun addAnsweringMillTime(useTime: Long) {
        status.time += useTime
    }

    /** Once: the points as score, the ranking level as level, and the record added to the rankings. */
    override fun calculateResult() {
        // Runs once; a second call would add the same ranking twice.
        if (result != null) return
        val ranking = SurvivalRanking(status)
        quizCategory.survival.addRanking(ranking)
        result = ChallengeResult().also {
            it.score = status.point
            it.maxScore = 0
            it.maruCount = status.maruCount
            it.level = ranking.level
            it.recordTime = status.time
            it.statusChanged = true
        }
    }

    override fun buildChallengeService(): ChallengeService = SurvivalChallengeService(this)

    override val canChallenge: Boolean get() = quizCategory.questions.questionsCount > 0
    override val challengeID: String get() = "survival/" + quizCategory.id
    /**
     * After the result, the score is appended, for example "survival/c1/6300".
     */
    override val challengeResultID: String get() = result?.let { challengeID + "/" + it.score } ?: challengeID
    override val type: ChallengeBuilderType get() = quizCategory.challengeType
    override val challengeTime: Int get() = 0
    override val hasAnswerExplanation: Boolean get() = quizCategory.questions.hasAnswerExplanation
    override val hasSoundPath: Boolean get() = quizCategory.questions.hasSoundPath
    override val is2Taku: Boolean get() = quizCategory.questions.is2Taku
    override val isMaruBatsu: Boolean get() = quizCategory.questions.isMaruBatsu
    override fun getName(context: Context): String = quizCategory.name
    /**
     * Counts within the round: index 3 leaves 7.
     */
    override val leftQuestionsCount: Int get() = ROUND_QUESTIONS - status.index
    override val isLastQuestion: Boolean get() = false
    override val isFirstQuestion: Boolean get() = _userAnswers.isEmpty()
    // The question counter (DrillAppType's "index / answerCount") counts within the round.
    override val answerCount: Int get() = ROUND_QUESTIONS
    override val isLastChallenge: Boolean get() = true
    override val nextChallenge: Challenge? get() = null
    /**
     * A new challenge on every read.
     */
    override val retryChallenge: Challenge get() = SurvivalChallenge(quizCategory)
    override val instruction: ChallengeInstruction? get() = null
    override fun pauseChallenge() {}
    override fun collectAllQuestions(): List<Question> = _userAnswers.map { it.question }

    /** The entry of the current round; rounds past the end keep the last entry. */
    private fun IntArray.roundValue(): Int = if (isEmpty()) 0 else this[(status.round - 1).coerceIn(0, size - 1)]

    /** Questions in random order, reshuffled when all have been asked. */
    private fun nextQuestion(): Question {
        if (deck.isEmpty()) {
            // Refills with every question in random order, so none repeats until all have been
            // asked.
            deck.addAll(quizCategory.questions.getRandomQuestions(quizCategory.questions.questionsCount))
        }
        // Falls back to a random question when the refill gives none.
        return deck.removeFirstOrNull() ?: quizCategory.questions.random()
    }

    /**
     * round 0 so that diff.round becomes 1 only when an answer starts a new round.
     */
    private fun newDiff(): ChallengeStatus = ChallengeStatus().also { it.round = 0 }

    companion object {
        const val ROUND_QUESTIONS = 10
    }
}
