/*
 * Turns quiz-category progress, feature flags, the remote menu UI setting, study content managers,
 * ad banners and billing products into the models the carousel challenge list draws: cells, a
 * progress gauge, navigation-bar items and dialogs. Each override is a separate entry point that
 * reads its inputs and the injected collaborators and returns fresh models; the class holds no
 * mutable state, so the calls can be made in any order and repeated. Per category, the feature
 * flags and category properties decide which special cells are added, and progress flags decide
 * whether each one is unlocked or grayed out. Dialog builders only assemble text and keep the
 * callbacks they are given.
 */
package jp.co.renmeto.quiz_kit.view.menu.challengelist.variants.carousel

import config.AppConfig
import config.FeatureFlags
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.entity.data.AdBannerModel
import jp.co.renmeto.quiz_kit.model.entity.data.Dialog
import jp.co.renmeto.quiz_kit.model.entity.protocol.IQuizCategory
import jp.co.renmeto.quiz_kit.model.entity.type.BillingProductType
import jp.co.renmeto.quiz_kit.model.entity.type.ChallengeListMenuUIType
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.ResourceGateway
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.ResourceGatewayImpl
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StylePropertyRepository
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StylePropertyRepositoryImpl
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.UserDataRepository
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.UserDataRepositoryImpl
import jp.co.renmeto.quiz_kit.model.usecase.QuizUseCase
import jp.co.renmeto.quiz_kit.model.usecase.QuizUseCaseImpl
import jp.co.renmeto.quiz_kit.model.usecase.RemoteConfigUseCase
import jp.co.renmeto.quiz_kit.model.usecase.RemoteConfigUseCaseImpl
import jp.co.renmeto.quiz_kit.view.study.builder.StudyContentManager
import app.ui.helpers.AttributedString

// Builds the cell, dialog and navigation-bar models for the carousel challenge list.
// Which special cells appear depends on the feature flags and on the remote menu UI config.
class CarouselChallengeListFactory(
    private val features: FeatureFlags = AppConfig.features,
    private val styleRepository: StylePropertyRepository = StylePropertyRepositoryImpl.shared,
    private val resourceGateway: ResourceGateway = ResourceGatewayImpl.shared,
    private val quizUseCase: QuizUseCase = QuizUseCaseImpl.shared,
    private val remoteConfigUseCase: RemoteConfigUseCase = RemoteConfigUseCaseImpl.shared,
    private val userDataRepository: UserDataRepository = UserDataRepositoryImpl.shared
) : CarouselChallengeListScreen {

    /**
     * Builds the award-certificate cell with fixed id 0. When category.isMax is true it shows the
     * "show certificate" title, uses the active background, has no subtitle and is highlighted if
     * highlighting is enabled. Otherwise it is grayed out and locked, and its subtitle gives the
     * number still to clear, computed as questionsCount minus clearedQuestionsCount; for example,
     * 50 questions with 38 cleared gives 12.
     */
    private fun awardCertificateCell(category: IQuizCategory): ChallengeListModels.CellModel {
        val isMax = category.isMax
        val strID = if (isMax) R.string.qk_award_certificate_show else R.string.qk_award_certificate
        // A null subtitle is how a completed category drops the remaining-count line, since
        // nothing is left to count.
        val courrentText = if (isMax)
            null else
            AttributedString.fromText(
                resourceGateway.getString(R.string.qk_award_remaining, category.questionsCount - category.clearedQuestionsCount),
                R.color.qk_challenge_list_special_cell_text_color, R.dimen.qk_sss_textSize
            )
        val background = if (isMax) R.drawable.qk_challenge_list_bookmarks_quiz_cell_background else R.drawable.grayout
        return ChallengeListModels.CellModel(
            id = 0,
            background = background,
            icon = R.drawable.qk_challenge_list_award_certificate,
            title = AttributedString.fromText(
                resourceGateway.getString(strID), R.color.qk_challenge_list_special_cell_text_color, R.dimen.qk_ss_textSize, true
            ),
            subtitle = courrentText,
            showHighlight = isMax && features.isHighlightEnabled(),
            showLock = !isMax
        )
    }

    /**
     * Builds the question-player cell with fixed id 1. It is unlocked once
     * category.hasFirstChallenged is true; before that it gets the grayout background, shows the
     * lock and is never highlighted, whatever the highlight flag says.
     */
    private fun playerCell(category: IQuizCategory): ChallengeListModels.CellModel {
        return ChallengeListModels.CellModel(
            id = 1, background = if (category.hasFirstChallenged) {
                R.drawable.qk_challenge_list_bookmarks_quiz_cell_background
            } else {
                R.drawable.grayout
            }, icon = R.drawable.qk_challenge_list_question_player,
            title = AttributedString.fromText(
                resourceGateway.getString(R.string.qk_question_player_kikinagashi), R.color.qk_challenge_list_special_cell_text_color, R.dimen.qk_ss_textSize, true
            ),
            showHighlight = features.isHighlightEnabled() && category.hasFirstChallenged, showLock = !category.hasFirstChallenged
        )
    }

    /**
     * Builds the test-quiz cell with fixed id 3, gated on hasFirstChallenged like the player cell.
     * Its subtitle text is whatever quizUseCase.mantenCount returns for the category's special
     * quiz, passed straight through without a resource format.
     */
    private fun testQuizCell(category: IQuizCategory): ChallengeListModels.CellModel {
        return ChallengeListModels.CellModel(
            id = 3,
            background = if (category.hasFirstChallenged) {
                R.drawable.qk_challenge_list_test_quiz_cell_background
            } else {
                R.drawable.grayout
            },
            icon = R.drawable.qk_challenge_list_test_quiz,
            title = AttributedString.fromText(
                resourceGateway.getString(R.string.qk_feature_test_quiz), R.color.qk_challenge_list_special_cell_text_color, R.dimen.qk_ss_textSize, true
            ),
            subtitle = AttributedString.fromText(
                quizUseCase.mantenCount(category.quizzes.specialQuiz), R.color.qk_challenge_list_special_cell_text_color, R.dimen.qk_sss_textSize
            ),
            showHighlight = features.isHighlightEnabled() && category.hasFirstChallenged,
            showLock = !category.hasFirstChallenged
        )
    }

    /**
     * Builds the bookmarks cell with fixed id 2. Unlike the other progress cells it is gated on
     * hasBookmarked rather than hasFirstChallenged, and its subtitle formats
     * bookmarks.questionsCount into the count string.
     */
    private fun bookmarksCell(category: IQuizCategory): ChallengeListModels.CellModel {
        return ChallengeListModels.CellModel(
            id = 2,
            background = if (category.hasBookmarked) {
                R.drawable.qk_challenge_list_bookmarks_quiz_cell_background
            } else {
                R.drawable.grayout
            },
            icon = R.drawable.qk_challenge_list_bookmarks_quiz,
            title = AttributedString.fromText(
                resourceGateway.getString(R.string.qk_feature_bookmarks), R.color.qk_challenge_list_special_cell_text_color, R.dimen.qk_ss_textSize, true
            ),
            subtitle = AttributedString.fromText(
                resourceGateway.getString(R.string.qk_bookmarks_count, category.bookmarks.questionsCount),
                R.color.qk_challenge_list_special_cell_text_color, R.dimen.qk_sss_textSize
            ),
            showHighlight = category.hasBookmarked && features.isHighlightEnabled(),
            showLock = !category.hasBookmarked
        )
    }

    /**
     * Builds the game-mode cell with fixed id 4. It is never highlighted, even when unlocked. Its
     * subtitle joins the record label, one space and category.highScore; a high score of 120 gives
     * the label followed by " 120".
     */
    private fun gameModeCell(category: IQuizCategory): ChallengeListModels.CellModel {
        return ChallengeListModels.CellModel(
            id = 4,
            background = if (category.hasFirstChallenged) {
                R.drawable.qk_challenge_list_test_quiz_cell_background
            } else {
                R.drawable.grayout
            },
            icon = R.drawable.qk_challenge_list_challenge_mode,
            title = AttributedString.fromText(
                resourceGateway.getString(R.string.qk_game_mode), R.color.qk_challenge_list_special_cell_text_color, R.dimen.qk_ss_textSize, true
            ),
            subtitle = AttributedString.fromText(
                resourceGateway.getString(R.string.qk_record) + " " + category.highScore,
                R.color.qk_challenge_list_special_cell_text_color, R.dimen.qk_sss_textSize
            ),
            showHighlight = false,
            showLock = !category.hasFirstChallenged
        )
    }

    /**
     * Maps study content managers to cells and skips any whose runtime class simple name is
     * exactly "NullStudyContentManager"; renaming that class would stop the filter from matching.
     * The id is the manager's index in the input list, not in the result, so gaps stay. For
     * example, managers [A, Null, B] yield two cells with ids 0 and 2.
     */
    override fun getFreeChallenges(studyContentManagers: List<StudyContentManager>): List<ChallengeListModels.CellModel> {
        return studyContentManagers.mapIndexedNotNull { index, manager ->
            if (manager.javaClass.simpleName != "NullStudyContentManager")
                ChallengeListModels.CellModel(
                    id = index,
                    background = R.drawable.qk_challenge_list_html_study_content_cell_background,
                    icon = manager.getImageResId(),
                    title = AttributedString.fromText(manager.name, R.color.qk_challenge_list_special_cell_text_color, R.dimen.qk_challenge_list_title_text_size, true)
                )
            else
                null
        }
    }

    /**
     * Builds the alert shown when there are no bookmarks. It has a single OK action with no
     * callback attached.
     */
    override fun createErrorDialog(): Dialog {
        return Dialog(
            title = resourceGateway.getString(R.string.qk_feature_bookmarks_no_bookmarks_alert_title),
            message = resourceGateway.getString(R.string.qk_feature_bookmarks_no_bookmarks_alert_message),
            actions = listOf(
                Dialog.Action(
                    title = resourceGateway.getString(R.string.qk_ok), style = Dialog.ActionStyle.Default, action = null
                )
            )
        )
    }

    /**
     * Returns a list of the same length as banners, position for position. A slot becomes a cell
     * only when the banner is present and has no spot; null banners and banners with a spot become
     * null entries, so index i of the result still refers to banners[i].
     */
    override fun getPremiumChallenges(banners: List<AdBannerModel?>): List<ChallengeListModels.CellModel?> {
        return banners.mapIndexed { index, banner ->
            if (banner != null && banner.spot == null)
                ChallengeListModels.CellModel(
                    id = index,
                    background = banner.background,
                    icon = banner.icon,
                    title = banner.attributedTitle
                )
            else
                null
        }
    }

    /**
     * Collects the special cells for one category in a fixed order: award, player, bookmarks, test
     * quiz, game mode. Ids are fixed per kind, not positions, so when earlier cells are left out a
     * cell's place in the list no longer matches its id.
     */
    override fun getChallengesForCategory(category: IQuizCategory): List<ChallengeListModels.CellModel> {
        val cells = mutableListOf<ChallengeListModels.CellModel>()
        // The award cell appears only under the plain CAROUSEL menu type. Under
        // CAROUSEL_WITH_GAGE, getCarouselPresenter supplies a gauge instead, so the two never
        // appear together.
        if (remoteConfigUseCase.menuUIConfig == ChallengeListMenuUIType.CAROUSEL)
            cells.add(awardCertificateCell(category))

        if (features.player && !category.isDaimon) {
            // The player cell is not shown for daimon categories.
            cells.add(playerCell(category))
        }
        if (features.bookmark && category.isBookmarksEnabled) {
            cells.add(bookmarksCell(category))
        }
        // Both the test-quiz and game-mode cells need isSpecialQuizEnabled on the category, but
        // each also has its own feature flag, so either can appear without the other.
        if (features.testQuiz && category.isSpecialQuizEnabled) {
            cells.add(testQuizCell(category))
        }
        if (features.survival && category.isSpecialQuizEnabled) {
            cells.add(gameModeCell(category))
        }
        return cells
    }

    /**
     * Produces one quiz cell per loaded quiz, with index being its position in loadedQuizzes.
     * Quizzes that are not recordable get an empty detail list. Recordable ones get a sequence of
     * styled pieces: name, clear count, count unit, and, when the category has a challenge time,
     * the record time and a seconds unit.
     */
    override fun getLockedChallengesForCategory(category: IQuizCategory): List<ChallengeListModels.QuizCellModel> {
        return category.quizzes.loadedQuizzes.mapIndexed { index, quiz ->
            val detail = if (quiz.quizRecordable) {
                val detail = mutableListOf<AttributedString>()

                detail.add(
                    AttributedString.fromText(quizUseCase.mantenName(quiz), R.color.qk_theme_small_text_color, R.dimen.qk_ss_textSize)
                )

                detail.add(
                    AttributedString.fromText(quiz.mantenCount.toString(), R.color.qk_theme_small_score_text_color, R.dimen.qk_ss_textSize)
                )

                detail.add(
                    AttributedString.fromText(resourceGateway.getString(R.string.qk_count), R.color.qk_theme_small_text_color, R.dimen.qk_ss_textSize)
                )

                // The time pieces are added only when challengeTime is above zero. A category with
                // challengeTime 0 therefore gets three detail pieces, and one with a positive
                // value gets five.
                if (category.challengeTime > 0) {

                    detail.add(
                        AttributedString.fromText(quiz.recordTimeString, R.color.qk_theme_small_score_text_color, R.dimen.qk_ss_textSize)
                    )

                    detail.add(
                        AttributedString.fromText(resourceGateway.getString(R.string.qk_seconds), R.color.qk_theme_small_text_color, R.dimen.qk_ss_textSize)
                    )
                }

                detail
            } else {
                emptyList()
            }

            ChallengeListModels.QuizCellModel(
                index = index,
                background = R.drawable.qk_challenge_list_quiz_cell_background,
                icon = quizUseCase.imageResID(quiz),
                title = AttributedString.fromText(
                    quiz.name, R.color.qk_theme_description_text, R.dimen.qk_challenge_list_title_text_size
                ),
                description = AttributedString.fromText(
                    quiz.description, R.color.qk_theme_small_text_color, R.dimen.qk_ss_textSize
                ),
                detail = detail,
                showHighlight = features.isHighlightEnabled(),
                fullWidth = features.descriptionIsInCenter
            )
        }
    }

    /**
     * Returns the gauge model only when the remote menu type is CAROUSEL_WITH_GAGE; for any other
     * value it returns null, and the caller gets no gauge. The gauge's max is questionsCount and
     * its fill is clearedQuestionsCount.
     */
    override fun getCarouselPresenter(category: IQuizCategory): ChallengeListModels.GageCellModel? {
        return if (remoteConfigUseCase.menuUIConfig == ChallengeListMenuUIType.CAROUSEL_WITH_GAGE) {
            val background = if (category.isMax) R.drawable.qk_challenge_list_bookmarks_quiz_cell_background else R.drawable.qk_challenge_list_quiz_cell_background
            // A completed category shows the all-cleared text formatted with questionsCount.
            // Otherwise the text uses remainingQuestionsCount from the category itself, unlike the
            // award cell and the reset dialog, which subtract clearedQuestionsCount from
            // questionsCount. The title colour and the fifth fromText argument (1F or 0.3F) also
            // switch on isMax.
            val text = if (category.isMax)
                resourceGateway.getString(R.string.qk_award_gage_all_cleared, category.questionsCount) else
                resourceGateway.getString(R.string.qk_award_gage_remaining, category.remainingQuestionsCount)

            ChallengeListModels.GageCellModel(
                icon = R.drawable.qk_challenge_list_award_certificate,
                background = background,
                colorGul = R.color.award_gage,
                colorBackSasi = R.color.colorPrimaryDark,
                title = AttributedString.fromText(
                    text,
                    if (category.isMax) R.color.award_gage else R.color.colorPrimaryDark,
                    R.dimen.qk_normal_textSize,
                    true,
                    if (category.isMax) 1F else 0.3F),
                max = category.questionsCount,
                clear = category.clearedQuestionsCount
            )

        } else {
            null
        }
    }

    /**
     * The locked test-quiz message is formatted with the first loaded quiz's name. When no quiz is
     * loaded, firstOrNull and orEmpty make the name empty instead of throwing.
     */
    override fun createPurchaseDialog(category: IQuizCategory): Dialog {
        val quiz = category.quizzes.loadedQuizzes.firstOrNull()
        val name = quiz?.name.orEmpty()

        return Dialog(
            title = resourceGateway.getString(R.string.qk_feature_test_quiz),
            message = resourceGateway.getString(R.string.qk_feature_test_quiz_locked_message, name),
            actions = listOf(
                Dialog.Action(
                    title = resourceGateway.getString(R.string.qk_ok), style = Dialog.ActionStyle.Default
                )
            )
        )
    }

    /**
     * Same name lookup as the purchase dialog, but this one is for the locked game mode and uses
     * its own message string.
     */
    override fun createUnlockDialog(category: IQuizCategory): Dialog {
        val quiz = category.quizzes.loadedQuizzes.firstOrNull()
        val name = quiz?.name.orEmpty()

        return Dialog(
            title = resourceGateway.getString(R.string.qk_game_mode),
            message = resourceGateway.getString(R.string.game_mode_locked_message, name),
            actions = listOf(
                Dialog.Action(
                    title = resourceGateway.getString(R.string.qk_ok), style = Dialog.ActionStyle.Default
                )
            )
        )
    }

    /**
     * The title reuses the remaining-count string with questionsCount minus clearedQuestionsCount,
     * for example 50 minus 38 gives 12. The only action is styled Cancel and has no callback.
     */
    override fun createResetDialog(category: IQuizCategory): Dialog {
        val title = resourceGateway.getString(R.string.qk_award_gage_remaining, category.questionsCount - category.clearedQuestionsCount)
        val message = resourceGateway.getString(R.string.qk_category_questions_cleared_award_certificate_confirm_message3)

        return Dialog(
            title = title,
            actions = listOf(
                Dialog.Action(
                    title = resourceGateway.getString(R.string.qk_ok), style = Dialog.ActionStyle.Cancel
                )
            ),
            message = message
        )
    }

    /**
     * Builds three actions in a fixed order: start (Main style), ranking (Default style) and
     * cancel. The caller's two lambdas are only stored in the actions, not invoked here. Cancel
     * carries no callback.
     */
    override fun createConfirmDialog(onStartAction: () -> Unit, onRankingAction: () -> Unit): Dialog {
        val actions = listOf(
            Dialog.Action(
                title = resourceGateway.getString(R.string.game_mode_dialog_start_button_title),
                style = Dialog.ActionStyle.Main,
                action = onStartAction
            ),
            Dialog.Action(
                title = resourceGateway.getString(R.string.game_mode_dialog_ranking_button_title),
                style = Dialog.ActionStyle.Default,
                action = onRankingAction
            ),
            Dialog.Action(
                title = resourceGateway.getString(R.string.qk_cancel),
                style = Dialog.ActionStyle.Cancel
            )
        )

        return Dialog(
            title = resourceGateway.getString(R.string.game_mode_dialog_title),
            message = resourceGateway.getString(R.string.game_mode_dialog_message),
            actions = actions
        )
    }

    /**
     * Picks a single nav-bar icon by priority. The award icon wins only when showAward and the
     * awardCertificateOnNavBar flag are both true; otherwise the icon reflects soundOn. The id is
     * derived from the chosen icon: 1 for the award icon and 0 for either volume icon. For
     * example, showAward true with the flag off and soundOn false gives the volume-off icon with
     * id 0.
     */
    override fun getChallengesByFlags(soundOn: Boolean, showAward: Boolean): List<ChallengeListModels.NavItemModel> {
        val icon = when {
            showAward && features.awardCertificateOnNavBar -> R.drawable.qk_icon_award_certificate
            soundOn -> R.drawable.ic_volume_up_white_24dp
            else -> R.drawable.ic_volume_off_white_24dp
        }
        return listOf(
            ChallengeListModels.NavItemModel(
                id = if (icon == R.drawable.qk_icon_award_certificate) 1 else 0,
                image = icon
            )
        )
    }

    /**
     * Builds the billing cell from the style repository's special background, premium icon and
     * arrow accessory, using the product type's own text as the title.
     */
    override fun getProductPresenter(type: BillingProductType?): ChallengeListModels.CellModel? {
        // The return inside let exits the whole function, so the null return at the end is reached
        // only when type is null.
        type?.let {
            val background = styleRepository.specialCellBackground
            val icon = styleRepository.premiumIcon
            val accessoryIcon = styleRepository.arrowIcon

            return ChallengeListModels.CellModel(
                background = background,
                icon = icon,
                title = AttributedString.fromText(
                    it.text, R.color.qk_challenge_list_billing_item_cell_text_color, R.dimen.qk_challenge_list_title_text_size, true
                ),
                accessoryIcon = accessoryIcon
            )
        }
        return null
    }
}
