package nl.torviren.thuis.cast.widget

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.WindowManager
import android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
import androidx.mediarouter.app.c_2
import androidx.mediarouter.app.d_2
import nl.torviren.thuis.R

class CastDialogFragment : d_2() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.run {
            // The window is added non-focusable. Focus is given back in onDialogShow once the
            // dialog is showing.
            setFlags(FLAG_NOT_FOCUSABLE, FLAG_NOT_FOCUSABLE)
            // Copies the system UI visibility flags from p1()'s window onto the dialog's window.
            decorView.systemUiVisibility = p1().window.decorView.systemUiVisibility
        }
        dialog.setOnShowListener { onDialogShow(dialog, this, it) }
        return dialog
    }

    override fun c2(context: Context?, savedInstanceState: Bundle?): c_2 {
        return CastDialog(context)
    }

    /**
     * All instances use the AppTheme_CastDialog style.
     */
    class CastDialog(context: Context?) : c_2(context, R.style.AppTheme_CastDialog)

    companion object {

        private fun onDialogShow(dialog: Dialog, receiver: CastDialogFragment, it: DialogInterface) {
            // Clearing the flag changes only the attributes, and updateViewLayout applies them. If
            // t() is null, the update is skipped.
            dialog.window?.clearFlags(FLAG_NOT_FOCUSABLE)
            // force the dialog's window to re-layout
            val windowManager = receiver.t()?.getSystemService(Context.WINDOW_SERVICE)
            (windowManager as? WindowManager)?.updateViewLayout(
                dialog.window?.decorView,
                dialog.window?.attributes
            )
        }
    }
}
