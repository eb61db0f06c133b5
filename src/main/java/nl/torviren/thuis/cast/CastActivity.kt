/*
 * Adds Chromecast support to a screen: each subclass gets cast message handling, volume keys
 * routed to the cast context, and a one-time cast button introduction. Between onResume and
 * onPause it is registered both as a cast manager listener and as a cast state listener, and
 * onPause removes both. Incoming heartbeat messages turn into popup dialogs whose buttons stop
 * remote playback, resend a heartbeat or end the session. Player colors are exposed through a
 * BehaviorSubject, so subscribers get the latest value at once.
 */
package nl.torviren.thuis.cast

import android.annotation.SuppressLint
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import androidx.mediarouter.app.MediaRouteButton
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import nl.torviren.thuis.R
import nl.torviren.thuis.base.BaseActivity
import nl.torviren.thuis.cast.widget.CastRevealView
import nl.torviren.thuis.common.data.model.ColorScheme
import nl.torviren.thuis.common.data.model.Edition
import nl.torviren.thuis.common.data.model.Heartbeat
import nl.torviren.thuis.common.data.model.Heartbeat.Code
import nl.torviren.thuis.common.analytics.AnalyticsService
import nl.torviren.thuis.common.analytics.AnalyticsService.Screen
import nl.torviren.thuis.common.analytics.PreferenceService
import nl.torviren.thuis.common.analytics.VoucherMovieService
import nl.torviren.thuis.misc.PlayerPopupDialog
import timber.log.Timber

/**
 * The cast activity should be extended to support casting.
 * Ex: showing the cast button and scheduling the intro.
 *
 * This class listens to heartbeat messages that are received by the cast manager. If it receives a downscale,
 * conflict or terminate heartbeat, it will show a dialog asking for user input.
 *
 * Use the [BaseActivity] if your view does not need Chromecast integration.
 */
@SuppressLint("CheckResult")
abstract class CastActivity : BaseActivity(), CastListener, CastStateListener {

    /**
     * Supplies the listener registry, the cast context, the current movie id and heartbeat sending
     * used below.
     */
    @Inject
    lateinit var castService: CastManager

    @Inject
    lateinit var analyticsService: AnalyticsService

    @Inject
    lateinit var movieService: VoucherMovieService

    /**
     * Persists whether the cast introduction has been shown, which keeps the introduction to one
     * appearance.
     */
    @Inject
    lateinit var preferenceService: PreferenceService

    /**
     * Set by subclasses; while it is null or not visible, the cast introduction is never
     * scheduled.
     */
    var mediaRouteButton: MediaRouteButton? = null

    private var resumed: Boolean = false

    /**
     * Created with a default value, so the subject always holds a value and the non-null assertion
     * in the getter holds.
     */
    val castPlayerColorsSubject: BehaviorSubject<CastPlayerColors> = BehaviorSubject.createDefault(CastPlayerColors())
    /**
     * Writing this property pushes the new colors to every subscriber of the subject.
     */
    var castPlayerColors: CastPlayerColors
        get() = castPlayerColorsSubject.value!!
        set(value) = castPlayerColorsSubject.onNext(value)

    /**
     * Any exception from getting the shared cast context is logged and turned into null, so
     * callers treat a failure like having no session.
     */
    val sessionManager: SessionManager?
        get() = try {
            CastContext.getSharedInstance(this).sessionManager
        } catch (e: Exception) {
            Timber.e(e, "Unable to retrieve session manager.")
            null
        }

    /**
     * Null when there is no session manager or no current cast session.
     */
    val remoteMediaClient: RemoteMediaClient?
        get() = sessionManager?.currentCastSession?.remoteMediaClient


    /**
     * The defaults (light scheme, no background) are what subscribers see before any colors are
     * set.
     */
    data class CastPlayerColors(
            val colorScheme: ColorScheme = ColorScheme.Light,
            val backgroundColor: String? = null)

    override fun onResume() {
        super.onResume()
        resumed = true
        castService.addListener(this)
        /**
         * Without a cast context, no state listener is added and no delayed introduction check
         * runs.
         */
        castService.castContext?.let {
            // We are notified of the cast state in the [onCastStateChanged] method.
            it.addCastStateListener(this)
            // After one second the state is checked again, and the introduction is only attempted
            // if still not connected.
            Handler().postDelayed({ if (it.castState == CastState.NOT_CONNECTED) showCastIntroduction() }, 1000)
        }
    }

    /**
     * Listeners are removed before super.onPause, which reverses the order used in onResume.
     */
    override fun onPause() {
        resumed = false
        castService.removeListener(this)
        castService.castContext?.removeCastStateListener(this)
        super.onPause()
    }

    /**
     * Only heartbeats lead to action; every other message type is ignored here.
     */
    override fun onCastMessage(castMessage: CastMessage) {
        when (castMessage) {
            is CastMessage.Heartbeat -> handleHeartbeat(castMessage.heartbeat)
            else -> {}
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The cast context gets the first chance to handle volume key events.
        return try {
            // The normal key dispatch runs only when the cast context does not consume the event.
            CastContext.getSharedInstance(this)
                    .onDispatchVolumeKeyEventBeforeJellyBean(event) || super.dispatchKeyEvent(event)
        } catch (e: Exception) {
            Timber.e(e, "Unable to retrieve cast context")
            super.dispatchKeyEvent(event)
        }
    }

    /**
     * Does nothing without a remote media client or a heartbeat code. The stream position arrives
     * in milliseconds and is cut to whole seconds, so 95500 becomes 95.
     */
    private fun handleHeartbeat(heartbeat: Heartbeat) {
        remoteMediaClient?.let { client ->
            heartbeat.code?.let { code ->
                val currentPosition = client.approximateStreamPosition.toInt() / 1000
                val movieId = castService.currentMovieId
                // Codes other than these three are ignored.
                when (code) {
                    Code.Downscale -> showDownscaleDialog(heartbeat.editions, movieId, currentPosition)
                    Code.Conflict -> showStreamConflictDialog(movieId, currentPosition)
                    Code.Terminate -> showTerminateDialog(movieId, currentPosition)
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * The guard skips the dialog when no movie is known or the activity is finishing or destroyed,
     * so no fragment is shown on a dying activity. The primary button stops remote playback and
     * the secondary ends the session.
     */
    private fun showDownscaleDialog(editions: List<Edition>, movieId: Int?, currentPosition: Int) {
        if (movieId == null || isFinishing || isDestroyed) return
        val title = getString(R.string.dialog_heartbeat_downscale_title)
        val message = getString(R.string.dialog_heartbeat_downscale_terminate_message)
        val primaryButton = getString(R.string.dialog_heartbeat_downscale_terminate_resume)
        val secondaryButton = getString(R.string.dialog_heartbeat_downscale_terminate_close)
        val primaryButtonCallback: ((PlayerPopupDialog) -> Unit)? = { stopRemotePlayback() }
        val secondaryButtonCallback: ((PlayerPopupDialog) -> Unit)? = { endSession() }

        val popupDialog = PlayerPopupDialog(
                title,
                message,
                primaryButton,
                secondaryButton,
                primaryButtonCallback,
                secondaryButtonCallback)

        popupDialog.show(supportFragmentManager, null)
    }

    private fun showStreamConflictDialog(movieId: Int?, currentPosition: Int) {
        if (movieId == null || isFinishing || isDestroyed) return

        val title = getString(R.string.dialog_heartbeat_stream_conflict_title)
        val message = getString(R.string.dialog_heartbeat_stream_conflict_message)
        val primaryButton = getString(R.string.dialog_heartbeat_stream_conflict_resume)
        val secondaryButton = getString(R.string.dialog_heartbeat_stream_conflict_close)

        // The position was captured when the heartbeat arrived, so a late tap resends that older
        // position.
        val primaryButtonCallback: ((PlayerPopupDialog) -> Unit)? = { castService.sendHeartbeat(currentPosition) }
        val secondaryButtonCallback: ((PlayerPopupDialog) -> Unit)? = { endSession() }

        val popupDialog = PlayerPopupDialog(
                title,
                message,
                primaryButton,
                secondaryButton,
                primaryButtonCallback,
                secondaryButtonCallback)

        popupDialog.show(supportFragmentManager, null)
    }

    /**
     * Same button actions as the downscale dialog: the primary stops playback and the secondary
     * ends the session.
     */
    private fun showTerminateDialog(movieId: Int?, currentPosition: Int) {
        if (movieId == null || isFinishing || isDestroyed) return
        val title = getString(R.string.dialog_heartbeat_terminate_title)
        val message = getString(R.string.dialog_heartbeat_terminate_message)
        val primaryButton = getString(R.string.dialog_heartbeat_terminate_resume)
        val secondaryButton = getString(R.string.dialog_heartbeat_terminate_close)
        val primaryButtonCallback: ((PlayerPopupDialog) -> Unit)? = { stopRemotePlayback() }
        val secondaryButtonCallback: ((PlayerPopupDialog) -> Unit)? = { endSession() }

        val popupDialog = PlayerPopupDialog(
                title,
                message,
                primaryButton,
                secondaryButton,
                primaryButtonCallback,
                secondaryButtonCallback)

        popupDialog.show(supportFragmentManager, null)
    }

    /**
     * Stops media only on a connected session with an active media session. Unlike endSession, it
     * leaves the cast session open.
     */
    private fun stopRemotePlayback() {
        sessionManager?.currentCastSession?.let { session ->
            if (session.isConnected && session.remoteMediaClient.hasMediaSession()) {
                session.remoteMediaClient.stop()
            }
        }
    }

    // Ends the current cast session if it is connected.
    private fun endSession() {
        // Passing true asks the Cast framework to also stop casting on the receiver.
        sessionManager?.let { manager ->
            manager.currentCastSession?.takeIf { it.isConnected }?.let { manager.endCurrentSession(true) }
        }
    }

    /**
     * Every change to NOT_CONNECTED tries the introduction. The stored preference keeps it from
     * showing more than once.
     */
    override fun onCastStateChanged(newState: Int) {
        if (newState == CastState.NOT_CONNECTED) {
            showCastIntroduction()
        }
    }

    /**
     * A missing or hidden button returns before the flag is set, so a later attempt can still show
     * it. The flag is set before the 1.5 second delay, so two triggers close together schedule
     * only one reveal.
     */
    private fun showCastIntroduction() {
        mediaRouteButton?.let { castButton ->
            if (castButton.visibility != View.VISIBLE) return
            if (preferenceService.isCastIntroShown()) {
                // We've shown it so no more.
                return
            }
            preferenceService.setCastIntroShown(true)
            Handler().postDelayed({ showCastIntroductionNow() }, 1500L)
        }
    }

    /**
     * Anchors the reveal to the cast button and records it as its own analytics screen.
     */
    private fun showCastIntroductionNow() {
        CastRevealView.CastRevealBuilder(this)
                .setAnchorView(mediaRouteButton)
                .build()
                .show()
        analyticsService.trackScreen(this, Screen.CHROMECAST_INTRODUCTION)
    }
}
