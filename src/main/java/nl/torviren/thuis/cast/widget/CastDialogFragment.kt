package nl.torviren.thuis.cast.widget

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.WindowManager
import android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
import androidx.mediarouter.app.MediaRouteChooserDialog
import androidx.mediarouter.app.MediaRouteChooserDialogFragment
import nl.torviren.thuis.R

class CastDialogFragment : MediaRouteChooserDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.run {
            // The window is added non-focusable. Focus is given back in onDialogShow once the
            // dialog is showing.
            setFlags(FLAG_NOT_FOCUSABLE, FLAG_NOT_FOCUSABLE)
            // Copies the system UI visibility flags from the activity's window onto the dialog's window.
            decorView.systemUiVisibility = requireActivity().window.decorView.systemUiVisibility
        }
        dialog.setOnShowListener { onDialogShow(dialog, this, it) }
        return dialog
    }

    override fun onCreateChooserDialog(context: Context, savedInstanceState: Bundle?): MediaRouteChooserDialog {
        return CastDialog(context)
    }

    /**
     * All instances use the AppTheme_CastDialog style.
     */
    class CastDialog(context: Context?) : MediaRouteChooserDialog(context!!, R.style.AppTheme_CastDialog)

    companion object {

        private fun onDialogShow(dialog: Dialog, receiver: CastDialogFragment, it: DialogInterface) {
            // Clearing the flag changes only the attributes, and updateViewLayout applies them. Without
            // an activity, the update is skipped.
            dialog.window?.clearFlags(FLAG_NOT_FOCUSABLE)
            // force the dialog's window to re-layout
            val windowManager = receiver.activity?.getSystemService(Context.WINDOW_SERVICE)
            (windowManager as? WindowManager)?.updateViewLayout(
                dialog.window?.decorView,
                dialog.window?.attributes
            )
        }
    }
}
