/*
 * Builds and drives the challenge screen's action bar. The constructor installs the activity's
 * content view as the custom view and adds a bookmark item when the builder allows it. loadItems
 * then gets the main item and the left button from the builder. addMenuItems binds the items to
 * menu entries in groups Menu.FIRST and Menu.FIRST+2. The state methods set three group flags and
 * call invalidateOptionsMenu, and applyGroupVisibility then copies those flags onto the menu.
 * onQuestionChanged hands each new question to every item.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component

import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.ActionBar
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity

/**
 * チャレンジのヘッダーメニューのコントローラー.
 */
internal class ChallengeMenuController(challengeActivity: ChallengeActivity) {

    private val activity: ChallengeActivity = challengeActivity
    /**
     * Null when the activity has no content view; the action bar is then left as it is, and the
     * back and normal modes skip the visibility change.
     */
    private val customView: View?
    private val extraItems: List<BaseMenuItem>

    /**
     * Null until loadItems runs.
     */
    var mainItem: BaseMenuItem? = null
        private set
    /**
     * When null, the home item simply finishes the activity.
     */
    private var leftButton: LeftQuestionBarButtonItem? = null

    /**
     * These three flags are read only by applyGroupVisibility, and only the set*State methods
     * write them.
     */
    private var mainGroupVisible: Boolean = false
    private var secondaryGroupVisible: Boolean = false
    private var tertiaryGroupVisible: Boolean = false

    init {
        this.customView = challengeActivity.contentView
        val actionBar: ActionBar? = activity.supportActionBar
        if (customView != null && actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false)
            actionBar.setDisplayShowCustomEnabled(true)
            actionBar.customView = customView
        }

        // Holds zero or one item: the bookmark item when bookmarks are enabled.
        extraItems = ArrayList()

        // ブックマークボタン
        if (challengeActivity.builder.bookmarksEnabled(challengeActivity)) {
            (extraItems as ArrayList).add(BookmarkMenuItem())
        }
    }

    /**
     * ActionBarアイテムを追加する。
     *
     * @param menu Menu
     */
    fun addMenuItems(menu: Menu): Boolean {
        // When mainItem is ComponentDefaults.instance, no main entry is added. A null mainItem
        // still gets an entry, but it stays unbound, so loadItems must run first.
        if (mainItem != ComponentDefaults.instance) {
            // Item id 1, order 0. The placeholder title "temp" stays unless the bound item sets
            // its own title.
            val first = menu.add(Menu.FIRST, 1, 0, "temp")
            first.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            mainItem?.bind(activity, first)
        }

        var num = 0
        for (item in extraItems) {
            // The first extra gets id 3 and order 2, the next id 4 and order 3. Nothing is ever
            // added to group FIRST+1.
            val second = menu.add(Menu.FIRST + 2, num + 3, num + 2, "temp")
            num++
            second.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            item.bind(activity, second)
        }

        return true
    }

    fun handleHomeItem(item: MenuItem): Boolean {
        // When a left button exists it handles the click; otherwise the activity finishes. Either
        // way the event is consumed.
        if (item.itemId == android.R.id.home) {
            if (leftButton != null) {
                leftButton?.handleClick(activity)
            } else {
                activity.finish()
            }
            return true
        }

        return false
    }

    /**
     * 項目状態を適用する。
     *
     * @param menu Menu
     * @return boolean
     */
    fun applyGroupVisibility(menu: Menu): Boolean {
        menu.setGroupVisible(Menu.FIRST, mainGroupVisible)
        menu.setGroupVisible(Menu.FIRST + 1, secondaryGroupVisible)
        // Group FIRST+1 gets no entries from addMenuItems, so secondaryGroupVisible only matters
        // for entries added elsewhere.
        menu.setGroupVisible(Menu.FIRST + 2, tertiaryGroupVisible)
        return true
    }

    /**
     * 無効状態にする。
     */
    fun setDisabledState() {
        setGroupState(false, false, false)

        if (leftButton != null) {
            leftButton?.applyStatus(activity, LeftQuestionBarButtonItem.Status.DISABLED)
        }
    }

    /**
     * 無効状態(1行目あり)にする。
     */
    fun setSecondaryState() {
        setGroupState(false, true, false)

        if (leftButton != null) {
            leftButton?.applyStatus(activity, LeftQuestionBarButtonItem.Status.DISABLED)
        }
    }

    /**
     * メニュー状態を設定する。
     *
     * @param enableGroup1     有効状態の表示フラグ
     * @param enableGroup2     無効状態(1行)への表示フラグ
     * @param disableTwoGroups 無効状態への表示フラグ
     */
    fun setGroupState(
        enableGroup1: Boolean,
        enableGroup2: Boolean,
        disableTwoGroups: Boolean
    ) {
        // Example with the bookmark present: (true, true, false) hides main and shows tertiary,
        // while secondaryGroupVisible keeps its old value. Without extras, the same call shows
        // main and tertiary and sets secondary to false.
        if (enableGroup1 && (extraItems.isNotEmpty()) && enableGroup2) {
            //Two groups aren't visible at the same time.
            mainGroupVisible = false
            tertiaryGroupVisible = true
        } else {
            mainGroupVisible = enableGroup1
            tertiaryGroupVisible = enableGroup2
            secondaryGroupVisible = disableTwoGroups
        }

        // The menu is rebuilt, which is where applyGroupVisibility can apply the new flags.
        activity.invalidateOptionsMenu()
    }

    /**
     * 戻るボタン状態にする。
     */
    fun setBackMode() {
        // Only the secondary group is marked visible. The home-as-up arrow is turned on and the
        // custom view is hidden.
        setGroupState(false, false, true)

        if (leftButton != null) {
            leftButton?.applyStatus(activity, LeftQuestionBarButtonItem.Status.BACK_BUTTON)
        }

        if (customView != null) {
            activity.supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
            }
            customView.visibility = View.GONE
        }
    }

    /**
     * 新しい問題取得した時の状態にする。
     * @param question 問題
     */
    fun onQuestionChanged(question: Question) {
        // All groups are hidden and the left button is disabled before the items receive the
        // question; each item then resets itself in setQuestion.
        setGroupState(false, false, false)

        if (leftButton != null) {
            leftButton?.applyStatus(activity, LeftQuestionBarButtonItem.Status.DISABLED)
        }
        if (mainItem != null) {
            mainItem?.setQuestion(question)
        }

        val iterator = extraItems.iterator()

        while (iterator.hasNext()) {
            val item = iterator.next()
            item.setQuestion(question)
        }

    }

    /**
     * 通常状態にする。
     */
    fun setNormalMode() {
        // Group flags are left as they are. The left button is disabled even in this mode, and the
        // custom view is shown again.
        if (leftButton != null) {
            leftButton?.applyStatus(activity, LeftQuestionBarButtonItem.Status.DISABLED)
        }

        if (customView != null) {
            activity.supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(false)
            }
            customView.visibility = View.VISIBLE
        }
    }

    /**
     * 有効状態にする。
     */
    fun setEnabledState() {
        // Only the main group is visible, and the left button is enabled.
        setGroupState(true, false, false)

        if (leftButton != null) {
            leftButton?.applyStatus(activity, LeftQuestionBarButtonItem.Status.ENABLED)
        }
    }

    /**
     * Load menu items.
     */
    fun loadItems() {

        // Both values come from the activity's builder and must be loaded before addMenuItems
        // binds them.
        mainItem = activity.builder.buildQuestionBarButtonItem(activity)

        leftButton = activity.builder.buildLeftQuestionBarButtonItem(activity)
    }

    companion object
}
