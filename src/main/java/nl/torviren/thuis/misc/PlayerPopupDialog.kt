/*
 * Shows a player popup as a dialog fragment with a title, a message and up to two buttons, and
 * reports the user's choice through the callbacks given at construction. A tap on either button or
 * on the content frame sets actionTaken and calls the matching callback with the popup itself. The
 * click handlers do not close the dialog; confirm and cancel both dismiss it. When the dialog is
 * dismissed with no tap, onDismiss calls the negative callback, then forwards the dismiss to the
 * listener set through setDismissListener.
 */
package nl.torviren.thuis.misc

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import nl.torviren.thuis.R
import nl.torviren.thuis.base.BaseBindingSupportFragment
import nl.torviren.thuis.binding.LoadingBinding
import nl.torviren.thuis.common.player.BasePlayerComponent

class PlayerPopupDialog(
    private val title: String?,
    private val message: String,
    private val positiveText: String?,
    private val negativeText: String?,
    private val positiveCallback: ((PlayerPopupDialog) -> Unit)?,
    private val negativeCallback: ((PlayerPopupDialog) -> Unit)?
) : BaseBindingSupportFragment<LoadingBinding>(),
    BasePlayerComponent.Dialog2,
    DialogInterface.OnDismissListener {

    /**
     * For the system, which recreates a shown popup after a rotation or a process restart. The
     * texts and callbacks are not kept, so the recreated popup closes at once.
     */
    constructor() : this(null, "", null, null, null, null)

    override val layoutResId: Int get() {
        return R.layout.dialog_player_popup
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null bundle arrives only when the system recreates the fragment. The no-argument
        // constructor is then the one in use, so onDismiss finds actionTaken false and a null
        // negative callback, and nothing is reported.
        if (savedInstanceState != null) dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.detailText.text = title
        binding.messageText.text = message
        // The mapping is crossed: the positive text and callback go to secondaryButton, the
        // negative ones to primaryButton. A null or blank text makes the button INVISIBLE, which
        // keeps its space in the layout.
        binding.secondaryButton.apply {
            text = positiveText
            visibility = if (positiveText.isNullOrBlank()) View.INVISIBLE else View.VISIBLE
            setOnClickListener { onPositiveClick(it) }
        }
        binding.primaryButton.apply {
            text = negativeText
            visibility = if (negativeText.isNullOrBlank()) View.INVISIBLE else View.VISIBLE
            setOnClickListener { onNegativeClick(it) }
        }
        // Tapping the content frame counts as a negative choice, the same as the negative button.
        binding.contentFrame.setOnClickListener {
            onCloseClick(it)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Called before super.onCreateDialog so that the theme is in place when the base class
        // builds the dialog.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_Dialog)
        return super.onCreateDialog(savedInstanceState).apply {
            // The window starts not focusable and copies the activity's system UI visibility
            // flags, so it is shown with the same system bar settings as the activity.
            window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )
            window?.decorView?.systemUiVisibility = requireActivity().window.decorView.systemUiVisibility
            // Once the dialog is visible, the not-focusable flag is cleared so the dialog can take
            // focus and input again.
            setOnShowListener {
                applyWindowFlags(this, this@PlayerPopupDialog, it)
            }
        }
    }

    private fun applyWindowFlags(dialog: Dialog, popup: PlayerPopupDialog, di: DialogInterface) {
        // After the flag change, the window's current attributes are re-applied to its decor view
        // through the WindowManager.
        dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        (popup.requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager).updateViewLayout(
            dialog.window?.decorView,
            dialog.window?.attributes
        )
    }

    /**
     * confirm and cancel behave the same way; which callback runs on dismiss depends only on
     * actionTaken.
     */
    override fun confirm() {
        dismiss()
    }

    override fun cancel() {
        dismiss()
    }

    override fun setLoading(loading: Boolean) {
        with(binding) {
            // Both buttons are disabled and the positive text is cleared, so no further tap can
            // reach a callback while loading.
            detailText.setText(R.string.player_loading_message)
            primaryButton.isEnabled = false
            with(secondaryButton) {
                // Inside with(secondaryButton), visibility is the positive button's, so the spinner
                // shows only where that button was visible.
                loadingAnimation.visibility =
                    if (visibility == View.VISIBLE) View.VISIBLE else View.GONE
                isEnabled = false
                text = null
            }
        }
    }

    private fun onPositiveClick(view: View) {
        // Set before the callback runs, so a callback that dismisses the popup does not make
        // onDismiss call the negative callback a second time.
        actionTaken = true
        if (positiveCallback != null) {
            positiveCallback.invoke(this)
        }
    }

    private fun onNegativeClick(view: View) {
        actionTaken = true
        if (negativeCallback != null) {
            negativeCallback.invoke(this)
        }
    }

    private fun onCloseClick(view: View) {
        actionTaken = true
        if (negativeCallback != null) {
            negativeCallback.invoke(this)
        }
    }

    private var actionTaken: Boolean = false
    /**
     * Holds a single listener: setDismissListener replaces any earlier one, and passing null
     * removes it.
     */
    private var dismissListener: DialogInterface.OnDismissListener? = null

    fun setDismissListener(listener: DialogInterface.OnDismissListener?) {
        this.dismissListener = listener
    }

    /**
     * A dismiss with no prior tap counts as negative. The outside listener is told afterwards,
     * with the dismissed dialog.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!actionTaken) {
            negativeCallback?.invoke(this)
        }
        dismissListener?.onDismiss(dialog)
    }
}
