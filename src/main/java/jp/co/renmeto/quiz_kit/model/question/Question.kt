/*
 * Question builds one question from a CSV row. The init block reads fixed column indexes into
 * text, media, choice, answer and type fields, and the first columns are indexed directly, so a
 * shorter row throws. The derived getters judge answers, build maru/batsu results and compose
 * display strings, and subclasses change behaviour by overriding choices, answerArray,
 * normalizedAnswer, answerKinds and the build methods. The mutable state is quiz, which is
 * assigned after construction and feeds indexOnQuiz and the category string, plus the cleared,
 * challenged and bookmark flags and userInputAnswer, which selects which accepted answer `answer`
 * returns.
 */
package jp.co.renmeto.quiz_kit.model.question

import app.util.getOrEmpty as column
import app.util.collectNonBlank as columns
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.model.entity.protocol.IQuestion
import jp.co.renmeto.quiz_kit.model.entity.study.Quiz
import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.entity.type.ScoringCriteriaType
import java.util.regex.Pattern
import kotlin.ranges.IntRange

/**
 * IQuestion に独自項目を追加
 */
open class Question(val quizCategory: QuizCategory, csvArray: Array<String>) : IQuestion {

    companion object {

        const val CSV_ID_COL = 0
        const val CSV_QUIZ_ID_COL = 1
        const val CSV_DESCRIPTION_COL = 2
        const val CSV_DESCRIPTION2_COL = 3

        const val MARUBATSU_CHOICE_MARU = "○"
        const val MARUBATSU_CHOICE_BATSU = "×"

        fun isChoiceMaru(target: String): Boolean {
            return target == MARUBATSU_CHOICE_MARU
        }

        fun isChoiceBatsu(target: String): Boolean {
            return target == MARUBATSU_CHOICE_BATSU
        }

        /**
         * Ten entries, MARU followed by nine BATSU, returned by the default answerKinds.
         */
        val SHARED_ANSWER_KINDS = listOf(AnswerKind.MARU, AnswerKind.BATSU,
                AnswerKind.BATSU, AnswerKind.BATSU, AnswerKind.BATSU,
                AnswerKind.BATSU, AnswerKind.BATSU, AnswerKind.BATSU,
                AnswerKind.BATSU, AnswerKind.BATSU)
    }

    final override val id: String
    val quizID: String
    final override val description: String
    /**
     * Property initializers and the init block run in textual order, so this column is read before
     * init starts.
     */
    open val description2: String = csvArray[CSV_DESCRIPTION2_COL]
    val imagePath: String
    /**
     * 問題音声ファイル名。末尾に .m4a が付いていたら削除したものが入る
     */
    final override val soundPath: String
    final override val plainAnswer: String
    /**
     * This reads the ten-column choice block that starts at column 7; the image paths block starts
     * at 17 and the explanation is at 27.
     */
    override val choices: List<String> = csvArray.columns(7, 10)
    val choiceImagePaths: List<String>
    override val answerExplanation: String = csvArray.column(27)
    val answerImagePath: String
    val answerSoundPath: String
    final override val hintDescription: String
    val hintImagePath: String
    val hintSoundPath: String
    final override val extraDescription: String
    val extraImagePath: String
    val extraSoundPath: String
    final override val descriptionAnswer: String
    val choiceAnswers: List<String>
    final override val questionType: QuestionType
    /**
     * 採点基準
     */
    val scoringCriteria: ScoringCriteriaType?
    /**
     * 入力された文字数のチェック用
     */
    final override val wordCountRange: IntRange?

    val playerTitle: String
    val playerTitleSoundPath: String?
    val playerSubtitle: String
    val playerSubtitleSoundPath: String?
    var quiz: Quiz? = null

    var isCleared = false
    var isChallenged = false
    var isBookmarked = false
    /**
     * This delegates to isCleared. The JVM setter name is changed because isCleared's setter
     * already compiles to setCleared, and the two would otherwise clash.
     */
    @set:JvmName("setClearedAlias") var cleared by ::isCleared
    @set:JvmName("setChallengedAlias") var challenged by ::isChallenged
    var userInputAnswer: String? = null

    init {
        id = csvArray[CSV_ID_COL]
        quizID = csvArray[CSV_QUIZ_ID_COL]
        description = csvArray[CSV_DESCRIPTION_COL]
        imagePath = csvArray[4]
        soundPath = removeSoundPathExtension(csvArray[5])
        plainAnswer = csvArray[6]
        choiceImagePaths = csvArray.columns(17, 10)
        answerImagePath = csvArray.column(28)
        answerSoundPath = removeSoundPathExtension(csvArray.column(29))
        hintDescription = csvArray.column(30)
        hintImagePath = csvArray.column(31)
        hintSoundPath = removeSoundPathExtension(csvArray.column(32))
        extraDescription = csvArray.column(33)
        extraImagePath = csvArray.column(34)
        extraSoundPath = removeSoundPathExtension(csvArray.column(35))
        // The answer-side description falls back to the question description when column 36 is
        // blank.
        descriptionAnswer = if (csvArray.column(36).isNotBlank()) csvArray.column(36) else description

        choiceAnswers = csvArray.columns(37, 10)
        questionType = QuestionType.createFromCSVString(csvArray.column(47))
        scoringCriteria = ScoringCriteriaType.fromValue(csvArray.column(48))
        // "1...5" gives 1..5; any other format gives null.
        wordCountRange = csvArray.column(49).closedRange()

        // プレイヤー表示用
        playerTitle = answer
        playerTitleSoundPath = answerSoundPath
        playerSubtitle = description
        playerSubtitleSoundPath = soundPath
    }

    /**
     * "voice01.m4a" becomes "voice01", and paths without ".m4a" are returned unchanged.
     */
    private fun removeSoundPathExtension(originalSoundPath: String): String {
        if (originalSoundPath.endsWith(".m4a")) {
            return originalSoundPath.replace(".m4a", "")
        }
        return originalSoundPath
    }

    open val answerArray get() = listOf(plainAnswer)
    open val normalizedAnswer: String get() = answer

    /**
     * 選択肢を1文字ずつに分割した候補文字列リスト
     */
    open val candidateStrings: List<String>
        get() = choices.flatMap { it.toCharArray().map { it.toString() } }

    /**
     * With answerArray ["A","B"], an input of "B" returns "B" and an input of "C" returns "A";
     * first() throws if an override returns an empty list.
     */
    val answer: String
        get() = answerArray.firstOrNull { it == userInputAnswer } ?: answerArray.first()

    val choiceAnswersString: String get() = choiceAnswers.joinToString(",")

    val deepLinkURL: String
        get() = AppRegistry.app.bundleID + "://" + AppRegistry.model.id + "/quiz_categories/" +
                quizCategory.id + "/questions/" + id

    /**
     * 解説文 or 解答画像が存在するかどうか
     */
    open val hasAnswerContents get() = answerExplanation.isNotBlank() || answerImagePath.isNotBlank()

    val hasAnswerSound get() = answerSoundPath.isNotBlank()

    val hasExtraSound get() = extraSoundPath.isNotBlank()

    val hasQuestionResultSound get() = hasSound || hasAnswerSound

    override val hasSound get() = soundPath.isNotBlank()

    /**
     * This is a prefix test used for partial input, so "ab" matches the normalized answer "abc".
     */
    fun isAnswerContainString(string: String): Boolean = normalizedAnswer.startsWith(string)

    /**
     * クイズ内での問題インデックス
     */
    val indexOnQuiz: Int
        get() {
            // The lookup relies on equals; the result is -1 when quiz is null or the question is
            // not in its list.
            val questions = quiz?.questions
            return questions?.indexOf(this) ?: -1
        }

    open val isRandomChoices get() = true

    val is2Taku get() = choices.count() == 2

    /**
     * Order matters: only exactly two choices with ○ first and × second count as maru/batsu.
     */
    fun isMaruBatsu(): Boolean {
        if (is2Taku) {
            if (isChoiceMaru(choices[0]) && isChoiceBatsu(choices[1])) {
                return true
            }
        }
        return false
    }

    val isOpen get() = isCleared

    /**
     * 答えが ○ なら MARU, それ以外は BATSU
     */
    val marubatsuMaruAnswer get() = if (isChoiceMaru(answer)) AnswerKind.MARU else AnswerKind.BATSU

    /**
     * This is the inverted judgment: MARU when the answer is ×, so an answer of "×" gives MARU
     * here and BATSU from marubatsuMaruAnswer.
     */
    val marubatsuBatsuAnswer get() = if (isChoiceBatsu(answer)) AnswerKind.MARU else AnswerKind.BATSU

    /**
     * 選択肢が設定されている個数(テキスト選択肢・画像選択肢それぞれが存在するケースに対応する)
     */
    val maxChoicesCount get() = Math.max(choices.count(), choiceImagePaths.count())

    /**
     * 問題の結果時に鳴らす音声のパス
     */
    val questionResultSoundPath get() = if (hasSound) soundPath else answerSoundPath

    /**
     * Any answer other than ○, including ×, yields "誤".
     */
    val seigoAnswer get() = if (isChoiceMaru(answer)) "正" else "誤"

    val title: String get() = description

    open fun answerForString(string: String): AnswerKind {
        // The default judgment needs an exact match with normalizedAnswer; a prefix is not enough.
        return if (normalizedAnswer == string) AnswerKind.MARU else AnswerKind.BATSU
    }

    open val answerKinds: List<AnswerKind>
        get() = SHARED_ANSWER_KINDS

    /**
     * 選択した答えの文字列を作成する
     * 複数選択の場合などはここでオーバーライド
     *
     * @return テキスト解答
     */
    open fun buildAnswer(userInputs: List<CharSequence>): String {
        // For example, inputs "a", "b" and "c" become "abc".
        return userInputs.joinToString("")
    }

    /**
     * 問題の引用によく使う文字列を構成する
     *
     * @return 科目名・カテゴリ名・クイズ名からなる文字列
     */
    open fun buildQuestionCategoryString(): String {
        val quiz = this.quiz
        // For subject "Math", category "Functions" and quiz "Functions 1", this gives "Math
        // Functions 1"; a null quiz falls through to the category name alone.
        return (if (quiz != null) {
            if (quiz.name.contains(quizCategory.name)) {
                quizCategory.subject.name + " " + quiz.name
            } else {
                quizCategory.subject.name + " " + quizCategory.name + " " + quiz.name
            }
        } else null) ?: quizCategory.name
    }

    /**
     * <small> タグ部分と改行を取り除いたサブタイトル
     */
    fun normalizedPlayerSubtitle(): String {
        // The greedy .+ removes everything from the first <small> to the last </small> on the same
        // line, because . does not match line breaks.
        val subtitle = Pattern.compile("\\<small\\>.+\\</small\\>").matcher(playerSubtitle).replaceAll("")
        return subtitle.replace("\n\r".toRegex(), "").replace("\n".toRegex(), "")
    }

    /**
     * - 挑戦前の問題に戻す
     * - ブックマークも解除する
     */
    fun reset() {
        isCleared = false
        isChallenged = false
        // The bookmark is cleared through the category's bookmark store rather than through this
        // object's flag.
        quizCategory.bookmarks.setIsBookmarked(this, false)
    }
}

/**
 * "1...5" 形式の文字列を IntRange に変換する
 */
private fun String.closedRange(): IntRange? {
    // Exactly two parts are required, so "1...5...9" or "5" give null, as do non-numeric parts.
    val array = split("...")
    if (array.count() != 2) return null

    val from = array[0].toIntOrNull()
    val to = array[1].toIntOrNull()
    return if (from != null && to != null) IntRange(from, to) else null
}
