/*
 * Shows a quiz category's challenge list in one of two modes, chosen by whether
 * features.menuUIVersion is GAGE. In gage mode the activity uses the qk_challenge_list_v2 layout
 * and fills a cell list built by createCellModels. It also puts optional toolbar items on the
 * navigation bar: question player, bookmarks, test sheet and survival game. Each item leads to a
 * dialog or another activity. In any other mode the activity uses qk_list and returns no cells. It
 * hands the screen to the Compose ChallengeListScreen driven by a ChallengeListPresenter, moving
 * footerAdContainer into it. Every cell shares the inherited clickLocker, and most launch paths
 * play the select sound first.
 */
package jp.co.renmeto.quiz_kit.view.menu.challengelist.base.activity

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.compose.setContent
import androidx.compose.ui.Modifier
import app.ui.helpers.AwardCertificateLauncher
import app.ui.helpers.ChallengeLauncher
import intents.CategoryIntents
import intents.QuizIntentBuilder
import config.AppConfig
import config.FeatureFlags
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.ad.AdaptiveListBannerView
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.entity.type.ChallengeListMenuUIType
import jp.co.renmeto.quiz_kit.model.feature.QuizCategoryAwardCertificateFeature
import jp.co.renmeto.quiz_kit.model.usecase.AdUseCaseImpl
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ComposableChallengeActivity
import jp.co.renmeto.quiz_kit.view.menu.challengelist.base.ChallengeListPresenter
import jp.co.renmeto.quiz_kit.view.menu.challengelist.base.ChallengeListScreen
import jp.co.renmeto.quiz_kit.view.menu.challengelist.base.DestinationNavigator
import jp.co.renmeto.quiz_kit.view.ranking.SurvivalRankingActivity
import jp.co.renmeto.quiz_kit.view.study.builder.NullStudyContentManager
import jp.co.renmeto.quiz_kit.view.survival.SurvivalChallengeActivity
import ixvaza.AdViewModel
import ixvaza.AwardGageViewModel
import ixvaza.QuizViewModel
import ixvaza.StudyContentViewModel
import study.cell.CellViewModel

class DrillChallengeListActivity(
    private val features: FeatureFlags = AppConfig.shared,
) : BaseChallengeListActivity() {
    /**
     * Reached from the positive button of the game mode dialog; the category travels to
     * SurvivalChallengeActivity through CategoryIntents.
     */
    private fun startSurvivalChallenge() {
        GR.getInstance().oggSoundPlayer.play(AppRegistry.style2.selectQuizResID())
        val intent = Intent(this, SurvivalChallengeActivity::class.java)
        CategoryIntents.putQuizCategory(intent, this.quizCategory)
        startActivity(intent)
    }

    /**
     * Negative opens the ranking, positive starts survival, and neutral only closes.
     * setCancelable(false) means back or an outside tap cannot dismiss it, so the user must pick a
     * button.
     */
    private fun showGameModeDialog() {
        AlertDialog.Builder(this).setTitle(R.string.game_mode_dialog_title)
            .setMessage(R.string.game_mode_dialog_message)
            .setNegativeButton(
                R.string.game_mode_dialog_ranking_button_title,
                DialogInterface.OnClickListener { _: DialogInterface?, _: Int -> this.openSurvivalRanking() })
            .setPositiveButton(R.string.qk_start,
                DialogInterface.OnClickListener { _: DialogInterface?, _: Int -> this.startSurvivalChallenge() })
            .setNeutralButton(R.string.qk_cancel,
                DialogInterface.OnClickListener { _: DialogInterface?, _: Int -> })
            .setCancelable(false).show()
    }

    /**
     * Resolves the player class by name at runtime and invokes its execute(Context, QuizCategory)
     * with a null receiver, so execute must be static. Nothing is caught here: a missing class or
     * method surfaces as ClassNotFoundException or NoSuchMethodException when the item is tapped.
     */
    private fun launchQuestionPlayer() {
        GR.getInstance().oggSoundPlayer.play(AppRegistry.style2.selectQuizResID())
        val actionName = "jp.co.valmera.quiz_kit.question_player.activity.QuestionPlayerAction"
        val cls: Class<*> = Class.forName(actionName)
        val method = cls.getMethod("execute", Context::class.java, QuizCategory::class.java)
        method.invoke(null, this, this.quizCategory)
    }

    private fun openSurvivalRanking() {
        GR.getInstance().oggSoundPlayer.play(AppRegistry.style2.selectQuizResID())
        val intent = Intent(this, SurvivalRankingActivity::class.java)
        CategoryIntents.putQuizCategory(intent, this.quizCategory)
        startActivity(intent)
    }

    /**
     * Launches the category's special quiz directly, with no intent building here; reached from
     * the test sheet dialog.
     */
    private fun startSpecialQuiz() {
        GR.getInstance().oggSoundPlayer.play(AppRegistry.style2.selectQuizResID())
        ChallengeLauncher.launchChallenge(this, this.quizCategory.quizzes.specialQuiz)
    }

    /**
     * The message is filled with the special quiz's answerCount and mantenCount, in that order,
     * before the user confirms.
     */
    private fun showFeatureTestDialog() {
        AlertDialog.Builder(this).setTitle(R.string.qk_feature_test_quiz).setMessage(
            getString(
                R.string.qk_feature_test_quiz_dialog_message,
                quizCategory.quizzes.specialQuiz.answerCount,
                quizCategory.quizzes.specialQuiz.mantenCount
            )
        ).setPositiveButton(
            R.string.qk_start
        ) { _: DialogInterface?, _: Int -> this.startSpecialQuiz() }.setNeutralButton(
            R.string.qk_cancel
        ) { _: DialogInterface?, _: Int -> }.setCancelable(false).show()
    }

    /**
     * Returns early when houseAdEnabled is false, leaving bottomBanner untouched. Otherwise the
     * cell is added only for a non-null view. bottomBanner is assigned either way, so a disabled
     * spot sets it to null.
     */
    private fun addBannerAd(viewModels: MutableList<CellViewModel>) {
        if (!AppRegistry.adManager.houseAdEnabled) return
        val listBannerAdSpot = AppRegistry.adManager.listBannerAdSpot
        val bannerView = this.createBannerView(listBannerAdSpot, false)
        if (bannerView != null) {
            viewModels.add(
                AdViewModel(
                    this,
                    this.quizCategory,
                    bannerView,
                    clickLocker
                )
            )
        }

        bottomBanner = bannerView
    }

    /**
     * Skipped when the certificate button sits on the navigation bar, so the certificate appears
     * in only one place. It is also skipped when the category has no awardCertificate metadata.
     */
    private fun addAwardCertificate(viewModels: MutableList<CellViewModel>) {
        if (QuizCategoryAwardCertificateFeature.isQuizCategoryAwardCertificateButtonOnNavigationBar(this)) return
        val awardCertificateMetadata = this.quizCategory.awardCertificate
        if (awardCertificateMetadata != null) {
            // Captured lambda: the certificate is opened only when the cell is tapped, not while
            // cells are built.
            val function: (() -> Unit) = {
                AwardCertificateLauncher.showCertificate(
                    this,
                    awardCertificateMetadata,
                    false,
                    true,
                    false,
                    clickLocker
                )
            }
            viewModels.add(AwardGageViewModel(this.quizCategory, function, clickLocker))
        }
    }

    /**
     * One QuizViewModel per loaded quiz, in the category's order.
     */
    private fun addLoadedQuizzes(viewModels: MutableList<CellViewModel>) {
        for (q in this.quizCategory.quizzes.loadedQuizzes) {
            viewModels.add(QuizViewModel(q, clickLocker))
        }
    }

    /**
     * Compares by identity against the NullStudyContentManager.I singleton, so only that
     * placeholder instance is skipped.
     */
    private fun addContentManagers(viewModels: MutableList<CellViewModel>) {
        for (contentManager in this.quizCategory.studyContentManagers) {
            if (contentManager === NullStudyContentManager.I) {
                continue
            }
            viewModels.add(
                StudyContentViewModel(
                    this.quizCategory,
                    contentManager,
                    clickLocker
                )
            )
        }
    }

    /**
     * Read fresh on every call rather than cached. layoutResId, setUpViews, createCellModels and
     * both menu callbacks all branch on it.
     */
    private fun isGageMenu(): Boolean {
        return features.menuUIVersion == ChallengeListMenuUIType.GAGE
    }

    /**
     * Returns null when the spot is disabled. isOnTop only picks the analytics event prefix, and
     * this class only ever passes false, giving "challenge_list/bottom".
     */
    private fun createBannerView(adSpot: AdSpot, isOnTop: Boolean): AdaptiveListBannerView? {
        if (!adSpot.enabled) return null
        val eventPrefix = if (isOnTop) "challenge_list/top" else "challenge_list/bottom"
        return AdaptiveListBannerView(this, adSpot,
            eventPrefix,
            R.dimen.qk_challenge_list_quiz_cell_layout_margin,
            R.dimen.qk_challenge_list_quiz_cell_layout_margin,
            R.drawable.qk_challenge_list_ad_cell_background,
            resources.getString(R.string.qk_challenge_list_ad_cell_text_string))
    }

    /**
     * Plays the select sound, stops the BGM and waits 500 ms on the main looper before starting
     * ComposableChallengeActivity.
     */
    private fun startBookmarkQuiz() {
        GR.getInstance().oggSoundPlayer.play(AppRegistry.style2.selectQuizResID())
        GR.getInstance().stopBGM()
        Handler(Looper.getMainLooper()).postDelayed(
            {
                var intent =
                    Intent(
                        this,
                        ComposableChallengeActivity::class.java
                    )
                // The bookmark quiz is created inside the delayed block, so it reflects the
                // bookmarks as they stand when the delay ends.
                val quiz = this.quizCategory.bookmarks.createQuiz(this)
                intent = QuizIntentBuilder.putQuiz(intent, quiz)
                startActivity(intent)
            }, 500
        )
    }

    /**
     * With zero bookmarks it shows an info dialog whose OK button calls clickLocker.unlock().
     * Otherwise it asks for confirmation, showing the bookmark count; the start and cancel buttons
     * there do not call unlock.
     */
    private fun showBookmarkDialog() {
        if (this.quizCategory.bookmarks.questionsCount == 0) {
            AlertDialog.Builder(this).setMessage(R.string.qk_feature_bookmarks_no_bookmarks_message)
                .setPositiveButton(
                    R.string.qk_ok
                ) { _: DialogInterface?, _: Int -> clickLocker.unlock() }.setCancelable(false).show()
        } else {
            AlertDialog.Builder(this).setTitle(R.string.qk_feature_bookmarks).setMessage(
                getString(
                    R.string.qk_feature_bookmarks_dialog_message,
                    quizCategory.bookmarks.questionsCount
                )
            ).setPositiveButton(
                R.string.qk_start
            ) { _: DialogInterface?, _: Int -> this.startBookmarkQuiz() }.setNeutralButton(
                R.string.qk_cancel
            ) { _: DialogInterface?, _: Int -> }.setCancelable(false).show()
        }
    }

    /**
     * Cell order is certificate, content managers, loaded quizzes, then banner. Example: a
     * category with a certificate, two managers (one of them the null placeholder), three quizzes
     * and an enabled banner yields 1 + 1 + 3 + 1 = 6 cells. Outside gage mode the list is empty,
     * because Compose draws the screen instead.
     */
    override fun createCellModels(): MutableList<CellViewModel> {
        return if (this.isGageMenu()) {
            val viewModels: MutableList<CellViewModel> = ArrayList()
            addAwardCertificate(viewModels)
            addContentManagers(viewModels)
            addLoadedQuizzes(viewModels)
            addBannerAd(viewModels)
            return viewModels
        } else {
            mutableListOf()
        }
    }

    /**
     * super.setUpViews() runs first; only the non-gage branch adds work after it.
     */
    override fun setUpViews() {
        super.setUpViews()
        if (!isGageMenu()) {
            // A View can have only one parent, so the footer container is detached from its
            // current layout before the presenter is given it as footerView.
            if (this.footerAdContainer?.parent != null) {
                (this.footerAdContainer?.parent as ViewGroup).removeView(this.footerAdContainer)
            }
            // setContent replaces the activity's content with the Compose screen. The presenter
            // gets a DestinationNavigator as router and an AdUseCaseImpl bound to this activity.
            setContent {
                ChallengeListScreen(
                    modifier = Modifier,
                    ChallengeListPresenter(
                        category = this.quizCategory,
                        view = this.footerAdContainer,
                        router = DestinationNavigator(context = this),
                        adUseCase = AdUseCaseImpl(this)
                    )
                )
            }
        }
    }

    /**
     * Used by the base class as the layout resource; it follows the same gage check as the rest of
     * the class.
     */
    override val layoutResId: Int get() {
        return if (this.isGageMenu()) R.layout.qk_challenge_list_v2 else R.layout.qk_list
    }

    /**
     * In gage mode each item is inflated only when its availability check passes, and true is
     * returned so the menu shows. Other modes defer entirely to super.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (isGageMenu()) {
            if (this.isQuestionPlayerAvailable()) {
                menuInflater.inflate(R.menu.navigation_menu_item_player, menu)
            }

            if (this.isBookmarksAvailable()) {
                menuInflater.inflate(R.menu.navigation_menu_item_bookmark, menu)
                val bookmarkItem = menu.findItem(R.id.item_bookmark)
                // A custom action view replaces the plain icon, so its click is forwarded to
                // onOptionsItemSelected by hand.
                bookmarkItem.setActionView(R.layout.qk_badge_icon)
                bookmarkItem.getActionView()?.setOnClickListener { this.onOptionsItemSelected(bookmarkItem) };
                val bookmarkCountText = bookmarkItem.getActionView()
                    ?.findViewById<ImageView?>(R.id.icon_image)
                // bookmarkCountText holds the icon ImageView, which copies the menu item's own
                // icon.
                bookmarkCountText?.setImageDrawable(bookmarkItem.icon)
                val showNewIcon = bookmarkItem.getActionView()
                    ?.findViewById<TextView?>(R.id.text_count)
                val bookmarksCount = quizCategory.bookmarks.questionsCount
                showNewIcon?.text = bookmarksCount.toString()
                // The badge text is the bookmark count, for example "5". At 0 it is INVISIBLE
                // rather than GONE, so it keeps its space in the layout.
                showNewIcon?.setVisibility(if (bookmarksCount == 0) View.INVISIBLE else View.VISIBLE)
            }

            if (this.isSpecialQuizAvailable()) {
                menuInflater.inflate(R.menu.navigation_menu_item_testsheet, menu)
            }

            if (this.isSurvivalModeAvailable()) {
                menuInflater.inflate(R.menu.navigation_menu_item_game, menu)
            }

            return true
        }

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Ids are matched only in gage mode. Whatever the item, the result always comes from
     * super.onOptionsItemSelected.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (this.isGageMenu()) {
            val itemId = item.getItemId()
            if (itemId == R.id.item_player) {
                this.launchQuestionPlayer()
            } else if (itemId == R.id.item_bookmark) {
                this.showBookmarkDialog()
            } else if (itemId == R.id.item_testsheet) {
                this.showFeatureTestDialog()
            } else if (itemId == R.id.item_game) {
                this.showGameModeDialog()
            }
        }

        return super.onOptionsItemSelected(item)
    }
}
