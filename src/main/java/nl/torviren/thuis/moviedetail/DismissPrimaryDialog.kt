/*
 * Closes any PopUpDialog passed to it, as a reusable function value.
 */
package nl.torviren.thuis.moviedetail

import nl.torviren.thuis.misc.PopUpDialog

object DismissPrimaryDialog : (PopUpDialog) -> Unit {
    override operator fun invoke(dialog: PopUpDialog) {
        dialog.dismiss()
    }
}
