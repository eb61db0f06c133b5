/*
 * A function object that dismisses whichever PlayerPopupDialog it is given.
 */
package nl.torviren.thuis.moviedetail

import nl.torviren.thuis.misc.PlayerPopupDialog

object DismissPromptDialog : (PlayerPopupDialog) -> Unit {
    override operator fun invoke(it: PlayerPopupDialog) {
        it.dismiss()
    }
}
