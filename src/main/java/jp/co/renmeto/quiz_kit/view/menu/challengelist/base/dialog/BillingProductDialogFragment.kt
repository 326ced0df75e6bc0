package jp.co.renmeto.quiz_kit.view.menu.challengelist.base.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.model.entity.type.BillingProductType

/**
 * Shows the promotion of one product (its price, links and purchase button) over the screen.
 */
class BillingProductDialogFragment(
    private val product: BillingProductType,
    private val activity: FragmentActivity,
) : DialogFragment() {

    /**
     * Lazy, so it is built on first use. Its close dismisses this fragment.
     */
    private val viewModel by lazy { BillingProductDialogViewModel(product, activity, ::dismiss) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent { BillingProductDialogScreen(viewModel) }
        }

    override fun onStart() {
        // The window is cleared in onStart, once the dialog's window exists.
        super.onStart()
        // The Compose dialog draws the frame; the fragment's own window stays clear.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
