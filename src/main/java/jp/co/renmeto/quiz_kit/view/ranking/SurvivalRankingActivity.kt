/*
 * Shows the survival-mode high score list for one quiz category and lets the user share its top
 * entry. beforeCreateView reads the category from the launching intent and must run before
 * createCellModels, onCreate and the menu callbacks, because they all read the lateinit fields it
 * fills. Each ranking of the category becomes one cell that uses the category's style and the base
 * activity's click locker. The share menu appears only when the first ranking is valid, and its
 * text combines subject, points, ranking name and app name.
 */
package jp.co.renmeto.quiz_kit.view.ranking

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import study.view.BaseQuizActivity
import study.cell.ClickLockedMenuItem
import study.cell.SurvivalRankingCell
import intents.quizCategoryFrom
import jp.co.renmeto.app_kit.ShareType
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.survival.SurvivalRanking
import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.style.QKStyle
import util.AppFlags

class SurvivalRankingActivity : BaseQuizActivity() {

    lateinit var quizCategory: QuizCategory
    lateinit var ranking: SurvivalRanking
    /**
     * Reported to the base activity as the page name through pageName.
     */
    private val rankingsKey = "survival_rankings"

    override fun beforeCreateView() {
        quizCategory = intent.quizCategoryFrom()
        // The first ranking is the one offered for sharing; an empty rankings list throws here.
        ranking = quizCategory.survival.rankings[0]
    }

    fun isBannerEnabled(): Boolean {
        return false
    }

    override fun isRootScreen(): Boolean = false

    override fun createCellModels(): MutableList<ClickLockedMenuItem> {
        // One cell per ranking, in list order; the explicit type arguments widen each
        // SurvivalRankingCell to ClickLockedMenuItem so the list has the declared element type.
        return quizCategory.survival.rankings.map<SurvivalRanking, ClickLockedMenuItem> { SurvivalRankingCell(it, clickLocker, quizCategory.qkStyle) }.toMutableList()
    }

    override val layoutResId: Int
        get() = R.layout.qk_survival_ranking
    override val pageName: String
        get() = rankingsKey
    override val pageCategory: String
        get() = quizCategory.id
    override val isFooterAdAllowed: Boolean
        get() = true
    override fun getStyle(): QKStyle? = quizCategory.qkStyle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = quizCategory.name
        // The shared list header is relabelled with the high score string after the base class has
        // inflated the layout.
        findViewById<TextView>(R.id.tv_list_title).setText(R.string.qk_high_score)
    }

    /**
     * オプションメニュー作成
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The share item is inflated only for a valid top ranking; true is still returned, so the
        // menu is shown even when it is empty.
        if (ranking.isValid) {
            menuInflater.inflate(R.menu.qk_survival_ranking, menu)
        }
        return true
    }

    /**
     * オプションメニュー選択
     *
     * @param item
     * 項目
     * @return 操作を実行したときはtrue
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.qk_menu_share_ranking) {
            // With study subjects, the subject and category names are joined with no separator,
            // for example "Math" and "Level 1" give "MathLevel 1"; otherwise the game mode string
            // is used.
            val subject = if (AppRegistry.model.hasStudySubject) {
                quizCategory.subject.name + quizCategory.name
            } else {
                getString(R.string.qk_game_mode)
            }
            val text = getString(
                R.string.qk_challenge_survival_share_message,
                subject,
                ranking.pointString,
                ranking.name,
                getString(R.string.qk_app_name)
            )
            // The formatted text is wrapped by the app's share message before it goes to the
            // generic share target.
            val shareAppMessage = AppRegistry.app.getShareAppMessage(this, text)
            AppFlags.share(this, ShareType.Others, getString(R.string.qk_challenge_survival_share_title), shareAppMessage, null)
            return true
        }
        // Every item other than share, such as up navigation, is left to the base class.
        return super.onOptionsItemSelected(item)
    }
}
