/*
 * Calls dismiss on the PopUpDialog it receives, as a function value.
 */
package nl.torviren.thuis.moviedetail

import nl.torviren.thuis.misc.PopUpDialog

object DismissSecondaryDialog : (PopUpDialog) -> Unit {
    override operator fun invoke(it: PopUpDialog) {
        it.dismiss()
    }
}
