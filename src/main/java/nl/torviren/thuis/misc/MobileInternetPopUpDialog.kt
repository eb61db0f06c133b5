/*
 * Dialog that asks whether to go on over mobile data, with confirm, cancel and close controls
 * wired to callbacks given through setActions. The buttons call their callback but do not dismiss
 * the dialog themselves. The dismissHandled flag makes the cancel callback run once when the
 * fragment is destroyed before any button was pressed. Each button sets the flag first, so
 * destruction afterwards runs nothing more.
 */
package nl.torviren.thuis.misc

import android.os.Bundle
import android.view.View
import nl.torviren.thuis.R
import nl.torviren.thuis.base.BaseBindingFragment
import nl.torviren.thuis.base.NestingDialogs
import nl.torviren.thuis.binding.ConfirmDialogBaseBinding

class MobileInternetPopUpDialog : BaseBindingFragment<ConfirmDialogBaseBinding>() {

    private val layoutId = R.layout.dialog_mobile_internet_popup

    private var confirmAction: ((MobileInternetPopUpDialog) -> Unit)? = null
    private var cancelAction: ((MobileInternetPopUpDialog) -> Unit)? = null

    override val layoutResId: Int get() = layoutId

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.confirmButton.setOnClickListener { onConfirmClicked(it) }
        binding.cancelButton.setOnClickListener { onCancelClicked(it) }
        binding.containerCloseButton.setOnClickListener { onCloseClicked(it) }
    }

    /**
     * The actions live only in fields, so an instance the system recreates has none, and its
     * buttons do nothing.
     */
    fun setActions(confirmAction: ((MobileInternetPopUpDialog) -> Unit)?, cancelAction: ((MobileInternetPopUpDialog) -> Unit)?) {
        this.confirmAction = confirmAction
        this.cancelAction = cancelAction
    }

    fun dismiss() = NestingDialogs.dismissChildDialog(this)

    private var dismissHandled = false

    override fun onDestroy() {
        if (!dismissHandled) {
            dismissHandled = true
            cancelAction?.invoke(this)
        }

        super.onDestroy()
    }

    private fun onConfirmClicked(v: View) {
        dismissHandled = true
        confirmAction?.invoke(this)
    }

    private fun onCancelClicked(v: View) {
        dismissHandled = true
        cancelAction?.invoke(this)
    }

    private fun onCloseClicked(v: View) {
        dismissHandled = true
        cancelAction?.invoke(this)
    }
}
