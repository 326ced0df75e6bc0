/*
 * Presents a billing product as a list cell. Its renderer comes from the app's style registry for
 * that product. A tap opens the product's dialog. studyObject is the model passed in, unchanged.
 */
package ixvaza

import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.model.entity.study.StudyObject
import jp.co.renmeto.quiz_kit.model.entity.type.BillingProductType
import jp.co.renmeto.quiz_kit.view.menu.challengelist.base.dialog.BillingProductDialogFragment
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer
import study.cell.CellViewModel

class BillingProductViewModel(
    private val product: BillingProductType,
    private val model: StudyObject,
    clickLocker: ClickLocker
) : CellViewModel(clickLocker) {

    override fun createRenderer(): QKViewModelCellRenderer {
        return AppRegistry.style2.drillBillingProductCellViewRenderer(product)
    }

    override val studyObject: StudyObject
        get() = model

    override fun performAction(activity: FragmentActivity) {
        BillingProductDialogFragment(product, activity).show(
            activity.supportFragmentManager,
            "billingProductDialog"
        )
        // The lock is released right after the dialog is requested, so the list takes taps again
        // without waiting for the dialog to close.
        clickLocker.unlock()
    }
}
