/*
 * Extends the shared player component so that its dialog requests appear as PlayerPopupDialog on
 * the hosting activity, and keeps a flag for whether such a dialog is open. showDialog raises the
 * flag, and the dialog's buttons or its dismissal lower it again. The base class reads the flag
 * through isActivityFinishing, so while a dialog is up the component is reported as finishing.
 */
package nl.torviren.thuis.player

import android.content.Context
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.exoplayer2.ui.PlayerView
import nl.torviren.thuis.common.data.model.Ticket
import nl.torviren.thuis.common.analytics.HeartbeatService
import nl.torviren.thuis.common.analytics.TicketService
import nl.torviren.thuis.common.api.ErrorMapper
import nl.torviren.thuis.common.player.BasePlayerComponent
import nl.torviren.thuis.common.player.PlayerEventListener
import nl.torviren.thuis.misc.PlayerPopupDialog
import okhttp3.OkHttpClient

open class AppPlayerComponent(
    context: Context,
    playerStateListener: PlayerEventListener,
    okHttpClient: OkHttpClient,
    playerView: PlayerView,
    debugView: TextView?,
    ticket: Ticket,
    ticketPosition: Int,
    ticketService: TicketService,
    heartbeatService: HeartbeatService,
    errorConverter: ErrorMapper
) : BasePlayerComponent(
    context, playerStateListener, okHttpClient, playerView, debugView, ticket, ticketPosition,
    ticketService, heartbeatService, errorConverter
) {
    
    /**
     * Keeps the constructor context, which is otherwise only passed to the superclass, so
     * showDialog can reach the activity's fragment manager.
     */
    private val context2 = context
    
    private var dialogShown = false
    
    override fun showDialog(
        title: String,
        message: String,
        negativeButton: String?,
        positiveButton: String,
        negativeCallback: ((BasePlayerComponent.Dialog2) -> Unit)?,
        positiveCallback: ((BasePlayerComponent.Dialog2) -> Unit)?
    ) {
        dialogShown = true
        (context2 as? AppCompatActivity)?.apply {
            // A dialog fragment is not shown on an activity that is finishing or destroyed.
            if (!isFinishing && !isDestroyed) {
                // PlayerPopupDialog takes the positive button and callback before the negative
                // ones. Each wrapper clears the flag after running the callback, and it does so
                // even when that callback is null.
                PlayerPopupDialog(title, message, positiveButton, negativeButton,
                    { positiveCallback?.invoke(it); dialogShown = false },
                    { negativeCallback?.invoke(it); dialogShown = false }
                ).apply {
                    // Closing the dialog without a button press also clears the flag.
                    setDismissListener { dialogShown = false }
                }.show(supportFragmentManager, null)
            }
        }
    }
    
    /**
     * Forwards the play-when-ready change to the base class as a pending value.
     */
    fun onPlayWhenReadyChanged(playWhenReady: Boolean) {
        setPendingPlayWhenReady(playWhenReady)
    }
    
    /**
     * Returns the dialog flag rather than the activity's own state.
     */
    override fun isActivityFinishing(): Boolean {
        return dialogShown
    }
}
