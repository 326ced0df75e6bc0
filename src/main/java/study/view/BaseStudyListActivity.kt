/*
 * Base for list menu activities. onCreate has the subclass set up its views. Each onResume plays
 * the study music, has the subclass refresh its cells and unlocks the shared click locker.
 * CellAdapter shows click-locked menu items. It makes one renderer per item up front and maps each
 * item class to a view type, so rows of the same class recycle each other's views. A tap on a row
 * either plays the renderer's animation and handles the click when it ends, or handles the click
 * at once, as the feature flags decide.
 */
package study.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import config.AppConfig
import config.FeatureFlags
import jp.co.renmeto.quiz_kit.ad.AdaptiveListBannerView
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.view.common.activity.SoundMenuActivity
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer
import study.cell.ClickLockedMenuItem

abstract class BaseStudyListActivity : SoundMenuActivity() {

    var topBanner: AdaptiveListBannerView? = null
    var bottomBanner: AdaptiveListBannerView? = null
    var secondaryBanner: AdaptiveListBannerView? = null
    /**
     * One locker is shared by the whole screen; it is unlocked again on every resume after the
     * cells refresh.
     */
    val clickLocker: ClickLocker = ClickLocker()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpViews()
    }

    protected abstract fun setUpViews()

    protected abstract fun createCellModels(): MutableList<ClickLockedMenuItem>

    override fun onResume() {
        super.onResume()
        GR.getInstance().playStudyBGM(applicationContext)
        refreshCells()
        clickLocker.unlock()
    }

    protected abstract fun refreshCells()


    inner class CellAdapter(context: Context, private val items: List<ClickLockedMenuItem>,
                            private val feature: FeatureFlags = AppConfig.shared.currentFeatures()) : BaseAdapter() {

        // Renderers line up with items by position. The item list is fixed once the adapter is
        // built.
        private val renderers: ArrayList<QKViewModelCellRenderer> = ArrayList(items.size)
        private val typeIndexes: HashMap<Class<*>, Int> = HashMap()
        private val inflater: LayoutInflater

        init {
            inflater = LayoutInflater.from(context)
            // View types are numbered by first appearance of each item class. For example, classes
            // A, B, A, C give A=0, B=1, C=2 and a view type count of 3.
            var index = 0
            for (vm in items) {
                renderers.add(vm.createRenderer())
                val key = vm::class.java
                if (!typeIndexes.containsKey(key)) {
                    typeIndexes[key] = index
                    index++
                }
            }
        }


        override fun getCount(): Int {
            return items.size
        }

        override fun getItem(position: Int): Any {
            return items[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getItemViewType(position: Int): Int {
            // The lookup falls back to type 0 if the item's class has no index.
            return typeIndexes[items[position]::class.java] ?: 0
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val viewModel = this.getItem(position) as ClickLockedMenuItem
            val renderer = renderers[position]

            // A recycled view comes from another row of the same item class and is bound by this
            // position's renderer. Renderers for one class must therefore make views that the
            // others can bind.
            val view = convertView ?: renderer.newView(parent, inflater)
            renderer.bindView(view, viewModel, position)

            // The listener is set again on every bind, so it always uses the current row's item
            // and position.
            view.setOnClickListener { v -> handleCellClick(this, renderer, view, viewModel, position, this@BaseStudyListActivity, v) }

            return view
        }

        override fun getViewTypeCount(): Int {
            // ListView rejects a view type count below 1. An empty item list gives 0, which is why
            // StudyListActivity sets no adapter for an empty list.
            return typeIndexes.size
        }



        private fun handleCellClick(adapter: CellAdapter, renderer: QKViewModelCellRenderer, cellView: View, item: ClickLockedMenuItem, position: Int, activity: BaseStudyListActivity, v: View) {
            // The flags come from the constructor and default to the features current when the
            // adapter is built.
            if (adapter.feature.isCellAnimationEnabled()) {
                // The click is handled only in the animation's completion callback, not right
                // away.
                renderer.animate(cellView, item, position) {
                    runCellAction(item, activity)
                }
            } else {
                item.handleClick(activity)
            }
        }

        private fun runCellAction(item: ClickLockedMenuItem, activity: BaseStudyListActivity) {
            item.handleClick(activity)
        }
    }
}
