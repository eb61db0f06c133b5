/*
 * Closes whichever NoConnectionPopUpDialog it is passed, usable wherever a dialog callback
 * function is expected.
 */
package nl.torviren.thuis.moviedetail

import nl.torviren.thuis.misc.NoConnectionPopUpDialog

object DismissErrorMessageDialog : (NoConnectionPopUpDialog) -> Unit {
    override operator fun invoke(it: NoConnectionPopUpDialog) {
        it.dismiss()
    }
}
