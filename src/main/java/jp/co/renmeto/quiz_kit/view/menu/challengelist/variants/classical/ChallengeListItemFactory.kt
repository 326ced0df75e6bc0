/*
 * Builds the display data for the classical challenge list screen: quiz cells, text cells for
 * study content, ad banners and the billing product, the toolbar item and the dialogs. Each public
 * method maps model objects (categories, quizzes, banners, study content managers, products) to
 * ChallengeListUiState values or a Dialog. Feature flags decide which cells appear, and style
 * properties decide whether a cell looks enabled or greyed out. Strings come from the resource
 * gateway, and quiz names and records come from the quiz and strings use cases. The class keeps no
 * state beyond its injected dependencies, so its methods can be called in any order.
 */
package jp.co.renmeto.quiz_kit.view.menu.challengelist.variants.classical

import app.ui.helpers.AttributedString
import config.AppConfig
import config.FeatureFlags
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.entity.data.AdBannerModel
import jp.co.renmeto.quiz_kit.model.entity.data.Dialog
import jp.co.renmeto.quiz_kit.model.entity.protocol.IQuiz
import jp.co.renmeto.quiz_kit.model.entity.protocol.IQuizCategory
import jp.co.renmeto.quiz_kit.model.entity.type.BillingProductType
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.ResourceGateway
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.ResourceGatewayImpl
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StylePropertyRepository
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StylePropertyRepositoryImpl
import jp.co.renmeto.quiz_kit.model.usecase.QuizUseCase
import jp.co.renmeto.quiz_kit.model.usecase.QuizUseCaseImpl
import jp.co.renmeto.quiz_kit.model.usecase.StringsUseCase
import jp.co.renmeto.quiz_kit.model.usecase.StringsUseCaseImpl
import jp.co.renmeto.quiz_kit.view.study.builder.StudyContentManager

/**
 * classical 画面のセル・ツールバー項目・ダイアログの表示データを生成する Factory.
 */
internal class ChallengeListItemFactory(
    private val features: FeatureFlags = AppConfig.shared.featureFlags,
    private val style: StylePropertyRepository = StylePropertyRepositoryImpl.shared,
    private val resource: ResourceGateway = ResourceGatewayImpl.shared,
    private val quizUseCase: QuizUseCase = QuizUseCaseImpl.shared,
    private val stringsUseCase: StringsUseCase = StringsUseCaseImpl.shared
) : ClassicalChallengeListScreen {

    /**
     * Bookmark cell, type 1. It is enabled when the category has at least one bookmarked question
     * or the special-cell lock is turned off. For example, with 0 bookmarks and the lock on, it
     * gets the grayout background and alpha 0.8, and it never animates.
     */
    private fun createBookmarkCell(category: IQuizCategory): ChallengeListUiState.QuizCell {
        val isEnabled = category.bookmarks.questionsCount > 0 || !style.specialCellLockFunctionIsEnabled
        return ChallengeListUiState.QuizCell(
            type = 1,
            backgroundImageResID = if (isEnabled) R.drawable.qk_challenge_list_bookmarks_quiz_cell_background else style.grayoutImage,
            imageResID = R.drawable.qk_challenge_list_bookmarks_quiz,
            attributedTitle = AttributedString.fromText(category.bookmarks.modifiedName, R.color.qk_challenge_list_special_cell_text_color, R.dimen.qk_challenge_list_title_text_size, true),
            shouldAnimation = isEnabled && features.isAnimationEnabled(),
            alpha = if (isEnabled) 1.0f else 0.8f
        )
    }

    /**
     * Player cell, type 0. It has no enabled check, so it is never greyed out, and only the
     * animation flag affects it.
     */
    private fun createPlayerCell(): ChallengeListUiState.QuizCell = ChallengeListUiState.QuizCell(
        type = 0,
        backgroundImageResID = R.drawable.qk_challenge_list_bookmarks_quiz_cell_background,
        imageResID = R.drawable.qk_challenge_list_question_player,
        attributedTitle = AttributedString.fromText(resource.getString(R.string.qk_question_player_kikinagashi), R.color.qk_challenge_list_special_cell_text_color, R.dimen.qk_challenge_list_title_text_size, true),
        shouldAnimation = features.isAnimationEnabled()
    )

    /**
     * Survival challenge cell, type 3. getChallengesForCategory always adds it together with the
     * high-score cell.
     */
    private fun createSurvivalChallengeCell(): ChallengeListUiState.QuizCell = ChallengeListUiState.QuizCell(
        type = 3,
        backgroundImageResID = R.drawable.qk_challenge_list_survival_challenge_cell_background,
        imageResID = R.drawable.qk_challenge_list_challenge_mode,
        attributedTitle = AttributedString.fromText(resource.getString(R.string.qk_game_mode), R.color.qk_challenge_list_special_cell_text_color, R.dimen.qk_challenge_list_title_text_size, true),
        shouldAnimation = features.isAnimationEnabled()
    )

    /**
     * High-score cell, type 4. It has no lock state and always uses its own background.
     */
    private fun createHighScoreCell(): ChallengeListUiState.QuizCell = ChallengeListUiState.QuizCell(
        type = 4,
        backgroundImageResID = R.drawable.qk_challenge_list_survival_ranking_cell_background,
        imageResID = R.drawable.qk_challenge_list_challenge_mode_ranking,
        attributedTitle = AttributedString.fromText(resource.getString(R.string.qk_high_score), R.color.qk_challenge_list_special_cell_text_color, R.dimen.qk_challenge_list_title_text_size, true),
        shouldAnimation = features.isAnimationEnabled()
    )

    /**
     * Test quiz cell, type 2, built from the category's special quiz. It is enabled once the
     * category has been challenged for the first time, or when the special-cell lock is off.
     */
    private fun createTestQuizCell(category: IQuizCategory): ChallengeListUiState.QuizCell {
        val test = category.quizzes.specialQuiz
        val isEnabled = category.hasFirstChallenged || !style.specialCellLockFunctionIsEnabled
        // Detail rows are null when the testQuizHasSubject flag is on or the special quiz is not
        // recordable. Otherwise the rows are: manten name, manten count, count label, and
        // optionally record time and seconds label. All rows use the special-cell text color.
        val detailRows = if (features.testQuizHasSubject || !test.quizRecordable) null else buildList<AttributedString> {
            val recordedQuiz = category.quizzes.specialQuiz
            add(AttributedString.fromText(quizUseCase.mantenName(recordedQuiz), R.color.qk_challenge_list_special_cell_text_color, R.dimen.qk_ss_textSize))
            add(AttributedString.fromText(recordedQuiz.mantenCount.toString(), R.color.qk_challenge_list_special_cell_text_color, R.dimen.qk_ss_textSize))
            add(AttributedString.fromText(resource.getString(R.string.qk_count), R.color.qk_challenge_list_special_cell_text_color, R.dimen.qk_ss_textSize))
            // Time rows appear only for a positive challenge time. For example, challengeTime 0
            // gives three rows, and challengeTime 30 gives five.
            if (category.challengeTime > 0) {
                add(AttributedString.fromText(recordedQuiz.recordTimeString, R.color.qk_challenge_list_special_cell_text_color, R.dimen.qk_ss_textSize))
                add(AttributedString.fromText(resource.getString(R.string.qk_seconds), R.color.qk_challenge_list_special_cell_text_color, R.dimen.qk_ss_textSize))
            }
        }
        return ChallengeListUiState.QuizCell(
            type = 2,
            backgroundImageResID = if (isEnabled) R.drawable.qk_challenge_list_test_quiz_cell_background else style.grayoutImage,
            imageResID = R.drawable.qk_challenge_list_test_quiz,
            attributedTitle = AttributedString.fromText(test.name, R.color.qk_challenge_list_special_cell_text_color, R.dimen.qk_challenge_list_title_text_size, true),
            attributedDescription = AttributedString.fromText(test.description, R.color.qk_challenge_list_special_cell_text_color, R.dimen.qk_ss_textSize),
            detailRows = detailRows,
            shouldAnimation = isEnabled && features.isAnimationEnabled(),
            alpha = if (isEnabled) 1.0f else 0.8f
        )
    }

    /**
     * Detail rows for ordinary quiz cells. The layout matches the test quiz rows, but labels use
     * the small text color and the values (count, record time) use the score color. challengeTime
     * > 0 adds the time and seconds rows.
     */
    private fun createQuizDetailRows(quiz: IQuiz, challengeTime: Int): List<AttributedString> = buildList {
        add(AttributedString.fromText(quizUseCase.mantenName(quiz), R.color.qk_theme_small_text_color, R.dimen.qk_ss_textSize))
        add(AttributedString.fromText(quiz.mantenCount.toString(), R.color.qk_theme_small_score_text_color, R.dimen.qk_ss_textSize))
        add(AttributedString.fromText(resource.getString(R.string.qk_count), R.color.qk_theme_small_text_color, R.dimen.qk_ss_textSize))
        if (challengeTime > 0) {
            add(AttributedString.fromText(quiz.recordTimeString, R.color.qk_theme_small_score_text_color, R.dimen.qk_ss_textSize))
            add(AttributedString.fromText(resource.getString(R.string.qk_seconds), R.color.qk_theme_small_text_color, R.dimen.qk_ss_textSize))
        }
    }

    // NullStudyContentManager はセルにしない
    override fun getFreeChallenges(studyContentManagers: List<StudyContentManager>): List<ChallengeListUiState.TextCell?> = studyContentManagers.mapIndexedNotNull { idx, manager ->
        if (manager.javaClass.simpleName != "NullStudyContentManager") {
            // type is the manager's index in the input list, not its position among the kept
            // cells. For input [A, NullStudyContentManager, B], the cells get types 0 and 2.
            ChallengeListUiState.TextCell(
                type = idx,
                backgroundImageResID = R.drawable.qk_challenge_list_html_study_content_cell_background,
                imageResID = manager.getImageResId(),
                attributedTitle = AttributedString.fromText(manager.name, R.color.qk_challenge_list_special_cell_text_color, R.dimen.qk_challenge_list_title_text_size, true),
                fixedHeightDimenResID = R.dimen.qk_challenge_list_quiz_cell_layout_height
            )
        } else {
            // Returning null here makes mapIndexedNotNull drop the entry, so the result is shorter
            // than the input and holds no null elements.
            null
        }
    }

    // spot 付きのバナーや null の位置には null を入れて返す
    override fun getPremiumChallenges(adBanners: List<AdBannerModel?>): List<ChallengeListUiState.TextCell?> {
        // mapIndexed keeps nulls, unlike getFreeChallenges, so the result always has the same size
        // as adBanners and each position lines up with its banner. For example, [banner with spot,
        // plain banner] gives [null, cell of type 1].
        return adBanners.mapIndexed { idx, ad ->
            if (ad != null && ad.spot == null) {
                // Background, icon and title come straight from the banner model, with no style or
                // flag checks.
                ChallengeListUiState.TextCell(
                    type = idx,
                    backgroundImageResID = ad.background,
                    imageResID = ad.icon,
                    attributedTitle = ad.attributedTitle
                )
            } else {
                null
            }
        }
    }

    /**
     * Dialog with the no-bookmarks message and a single OK action whose third argument is null.
     */
    override fun createErrorDialog(): Dialog = Dialog(
        message = resource.getString(R.string.qk_feature_bookmarks_no_bookmarks_message),
        actions = listOf(Dialog.Action(title = resource.getString(R.string.qk_ok), style = Dialog.ActionStyle.Default, null))
    )

    /**
     * Cells always appear in a fixed order: player, bookmark, test quiz, survival, high score.
     * Each cell is gated by its feature flag and a category property, so the list holds 0 to 5
     * cells. Daimon categories never get the player cell.
     */
    override fun getChallengesForCategory(category: IQuizCategory): List<ChallengeListUiState.QuizCell> = buildList<ChallengeListUiState.QuizCell> {
        if (features.player && !category.isDaimon) add(createPlayerCell())
        if (features.bookmark && category.isBookmarksEnabled) add(createBookmarkCell(category))
        if (features.testQuiz && category.isSpecialQuizEnabled) add(createTestQuizCell(category))
        // Survival and high-score cells share one condition, so they are added both or neither.
        if (features.survival && category.isSpecialQuizEnabled) {
            add(createSurvivalChallengeCell())
            add(createHighScoreCell())
        }
    }

    /**
     * Builds one cell per loaded quiz, with type equal to the quiz's index in loadedQuizzes. An
     * empty list gives no cells. Detail rows are attached only when the quiz is recordable.
     */
    override fun getLockedChallengesForCategory(category: IQuizCategory): List<ChallengeListUiState.QuizCell> = category.quizzes.loadedQuizzes.mapIndexed { index, quiz ->
        ChallengeListUiState.QuizCell(
            type = index,
            backgroundImageResID = R.drawable.qk_challenge_list_quiz_cell_background,
            imageResID = quizUseCase.imageResID(quiz),
            attributedTitle = AttributedString.fromText(quiz.name, R.color.qk_theme_description_text, R.dimen.qk_challenge_list_title_text_size),
            attributedDescription = AttributedString.fromText(quiz.description, R.color.qk_theme_small_text_color, R.dimen.qk_ss_textSize),
            detailRows = if (quiz.quizRecordable) createQuizDetailRows(quiz, category.challengeTime) else null,
            isDescriptionCentered = features.descriptionIsInCenter,
            shouldAnimation = features.isAnimationEnabled()
        )
    }

    /**
     * Always returns exactly one toolbar item.
     */
    override fun getChallengesByFlags(isSoundOn: Boolean, hasCertificate: Boolean): List<ChallengeListUiState.ToolbarItem> {
        // The certificate button (type 1) is shown only when a certificate is held and the
        // awardCertificateOnNavBar flag is on. Otherwise the sound toggle is shown (type 0).
        val item = if (hasCertificate && features.awardCertificateOnNavBar) {
            ChallengeListUiState.ToolbarItem(type = 1, imageResID = R.drawable.qk_icon_award_certificate)
        } else {
            // The icon reflects the current sound state: volume up when on, volume off when off.
            val imageResId = if (isSoundOn) R.drawable.ic_volume_up_white_24dp else R.drawable.ic_volume_off_white_24dp
            ChallengeListUiState.ToolbarItem(type = 0, imageResID = imageResId)
        }
        return listOf(item)
    }

    /**
     * A null product gives no cell. Otherwise the title is the product's text, drawn with the
     * billing text color and the style's arrow icon.
     */
    override fun getProductPresenter(product: BillingProductType?): ChallengeListUiState.TextCell? = product?.let {
        ChallengeListUiState.TextCell(
            backgroundImageResID = style.specialCellBackground,
            imageResID = style.premiumIcon,
            attributedTitle = AttributedString.fromText(it.text, R.color.qk_challenge_list_billing_item_cell_text_color, R.dimen.qk_challenge_list_title_text_size, true),
            arrowImageResID = style.arrowIcon
        )
    }

    /**
     * The locked message is formatted with the name of the first loaded quiz, or an empty string
     * when the category has no loaded quizzes.
     */
    override fun createPurchaseDialog(category: IQuizCategory): Dialog = Dialog(
        title = resource.getString(R.string.qk_feature_test_quiz),
        message = resource.getString(R.string.qk_feature_test_quiz_locked_message, category.quizzes.loadedQuizzes.firstOrNull()?.name ?: ""),
        actions = listOf(Dialog.Action(title = resource.getString(R.string.qk_ok), style = Dialog.ActionStyle.Default, null))
    )

    /**
     * Certificate cell, shown only for categories that have an awardCertificate. Its title comes
     * from the strings use case.
     */
    override fun getClassicalPresenter(category: IQuizCategory): ChallengeListUiState.TextCell? {
        val awardCertificate = category.awardCertificate
        return if (awardCertificate != null) {
            // Enabled when every question is cleared or the lock is off. For example, with 40
            // questions, 38 cleared and the lock on, the cell is greyed at alpha 0.8 and does not
            // animate.
            val isEnabled = category.questionsCount <= category.clearedQuestionsCount || !style.specialCellLockFunctionIsEnabled
            ChallengeListUiState.TextCell(
                backgroundImageResID = if (isEnabled) R.drawable.qk_challenge_list_bookmarks_quiz_cell_background else style.grayoutImage,
                imageResID = R.drawable.qk_challenge_list_award_certificate,
                attributedTitle = AttributedString.fromText(stringsUseCase.awardCertificate(category), R.color.qk_challenge_list_special_cell_text_color, R.dimen.qk_challenge_list_title_text_size, true),
                shouldAnimation = isEnabled && features.isAnimationEnabled(),
                alpha = if (isEnabled) 1.0f else 0.8f
            )
        } else {
            // No certificate means no cell at all, rather than a greyed one.
            null
        }
    }
}
