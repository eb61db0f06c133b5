/*
 * Dialog shown when there is no connection, offering retry, cancel and close. Each control only
 * calls the matching callback from setActions, and cancel and close share the cancel callback.
 * Unlike MobileInternetPopUpDialog, nothing runs on destruction without a button press, and no
 * button dismisses the dialog, so dismiss has to be called separately.
 */
package nl.torviren.thuis.misc

import android.os.Bundle
import android.view.View
import nl.torviren.thuis.R
import nl.torviren.thuis.base.BaseBindingFragment
import nl.torviren.thuis.base.NestingDialogs
import nl.torviren.thuis.binding.ErrorDialogBaseBinding

class NoConnectionPopUpDialog : BaseBindingFragment<ErrorDialogBaseBinding>() {

    private val layoutId = R.layout.dialog_no_connection_popup

    private var retryAction: ((NoConnectionPopUpDialog) -> Unit)? = null
    private var cancelAction: ((NoConnectionPopUpDialog) -> Unit)? = null

    override val layoutResId: Int get() = layoutId

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.retryButton.setOnClickListener { onRetryClicked(it) }
        binding.cancelButton.setOnClickListener { onCancelClicked(it) }
        binding.closeContainer.setOnClickListener { onCloseClicked(it) }
    }

    /**
     * Passing null makes that control do nothing. The actions are held only in fields and are lost
     * if the system recreates the fragment.
     */
    fun setActions(
        retryAction: ((NoConnectionPopUpDialog) -> Unit)?,
        cancelAction: ((NoConnectionPopUpDialog) -> Unit)?
    ) {
        this.retryAction = retryAction
        this.cancelAction = cancelAction
    }

    fun dismiss() = NestingDialogs.dismissChildDialog(this)

    private fun onRetryClicked(v: View) {
        retryAction?.invoke(this)
    }

    private fun onCancelClicked(v: View) {
        cancelAction?.invoke(this)
    }

    private fun onCloseClicked(v: View) {
        cancelAction?.invoke(this)
    }
}
