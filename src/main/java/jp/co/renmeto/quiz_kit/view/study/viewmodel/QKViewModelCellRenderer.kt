/*
 * Splits rendering into newView, which builds an unbound cell view from the inflater, and
 * bindView, which fills that view with one item and its position.
 */
package jp.co.renmeto.quiz_kit.view.study.viewmodel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import study.cell.ClickLockedMenuItem

/**
 * Renders one list cell for a ClickLockedMenuItem.
 */
interface QKViewModelCellRenderer {
    fun newView(@Suppress("UNUSED_PARAMETER") parent: ViewGroup,
                inflater: LayoutInflater): View

    fun bindView(view: View,
                 viewModel: ClickLockedMenuItem, position: Int)
    /**
     * By default nothing animates and completion runs at once.
     */
    fun animate(view: View, viewModel: ClickLockedMenuItem,
                position: Int, completion: () -> Unit){
        completion()
    }
}
