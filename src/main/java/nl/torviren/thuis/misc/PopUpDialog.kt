/*
 * General message dialog with an optional title and optional confirm and cancel buttons, whose
 * texts and callbacks come through the constructor. Blank texts hide their views. Closing the
 * dialog goes through onDismiss, which runs the cancel callback unless a button already set
 * dismissedByButton.
 */
package nl.torviren.thuis.misc

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import nl.torviren.thuis.R
import nl.torviren.thuis.adapters.setViewVisible
import nl.torviren.thuis.base.BaseBindingSupportFragment
import nl.torviren.thuis.base.NestingDialogs
import nl.torviren.thuis.binding.ButtonFrameBinding

class PopUpDialog(
    private val title: String?,
    private val message: String,
    private val confirmText: String? = null,
    private val cancelText: String? = null,
    private val confirmAction: ((PopUpDialog) -> Unit)? = null,
    private val cancelAction: ((PopUpDialog) -> Unit)? = null,
) : BaseBindingSupportFragment<ButtonFrameBinding>(), DialogInterface.OnDismissListener {

    /**
     * For the system, which recreates a shown dialog after a rotation or a process restart. The
     * texts and actions are not kept, so the recreated dialog closes at once.
     */
    constructor() : this(null, "")

    private val layoutId = R.layout.dialog_pop_up

    private var dismissListener: DialogInterface.OnDismissListener? = null
    /**
     * Set by every button. onDismiss reads it so that a dismissal after a button press does not
     * run cancelAction again.
     */
    private var dismissedByButton = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // savedInstanceState is non-null only when the fragment is being restored.
        if (savedInstanceState != null) dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding.subtitleText) {
            text = title
            // The title goes into subtitleText and the message into titleText.
            setViewVisible(text.isNullOrBlank().not())
        }

        with(binding.titleText) {
            text = message
            setViewVisible(message.isNotBlank())
        }

        with(binding.secondaryButton) {
            text = confirmText
            setViewVisible(confirmText.isNullOrBlank().not())
            setOnClickListener { onConfirmClicked(it) }
        }

        with(binding.primaryButton) {
            // With a null cancelText the button gets the close text but stays hidden, because
            // visibility follows cancelText and not the text shown.
            text = cancelText ?: getString(R.string.close)
            setViewVisible(cancelText.isNullOrBlank().not())
            setOnClickListener { onCancelClicked(it) }
        }

        // The frame around the buttons acts as a close control and calls the cancel action.
        binding.buttonFrame.setOnClickListener { onCloseClicked(it) }
    }

    override val layoutResId: Int get() = layoutId

    override fun dismiss() = NestingDialogs.dismissChildDialog(this)
    /**
     * Example: after confirm the flag is true, so a dismissal then runs only confirmAction. A
     * dismissal by any other means leaves the flag false and runs cancelAction.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Any dismissal the cancel or close button did not start (flag still false) counts as a
        // cancel. Confirm sets the flag before its action runs.
        if (!dismissedByButton) cancelAction?.invoke(this)

        dismissListener?.onDismiss(requireDialog())
    }

    private fun onConfirmClicked(v: View) {
        dismissedByButton = true
        confirmAction?.invoke(this)
    }

    private fun onCancelClicked(v: View) {
        cancelAction?.invoke(this)
        dismissedByButton = true
    }

    private fun onCloseClicked(v: View) {
        cancelAction?.invoke(this)
        dismissedByButton = true
    }
}
