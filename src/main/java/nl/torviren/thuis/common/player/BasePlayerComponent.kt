/*
 * Drives one ExoPlayer instance for a ticket across the host's lifecycle: onStart builds a player
 * when none exists, and onStop saves the position and releases it. createPlayer wires the Widevine
 * DRM session manager, the OkHttp data source and a new heartbeat session whose position comes
 * from the live player or from the last kept position. positionMs and pendingPlayWhenReady carry
 * state across a release, so a rebuilt player resumes at the same place and in the same play
 * state. Player events become PlayerState values and language lists for the listener. Heartbeat
 * codes and playback errors go to the subclass through showDialog.
 */
package nl.torviren.thuis.common.player

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.FrameworkMediaDrm
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.util.DebugTextViewHelper
import com.google.android.exoplayer2.util.MimeTypes
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import nl.torviren.thuis.R
import nl.torviren.thuis.common.analytics.HeartbeatService
import nl.torviren.thuis.common.analytics.TicketService
import nl.torviren.thuis.common.api.ErrorMapper
import nl.torviren.thuis.common.data.model.Heartbeat
import nl.torviren.thuis.common.data.model.Ticket
import okhttp3.OkHttpClient
import timber.log.Timber

/**
 * Plays a ticket's stream with ExoPlayer: licences through [TicketDrmCallback], a heartbeat
 * session whose codes stop playback behind a dialog, and the position saved on the ticket.
 */
abstract class BasePlayerComponent(
    private val context: Context,
    private val listener: PlayerEventListener,
    okHttpClient: OkHttpClient,
    private val playerView: PlayerView,
    private val debugView: TextView?,
    private var ticket: Ticket,
    ticketPosition: Int,
    private val ticketService: TicketService,
    private val heartbeatService: HeartbeatService,
    private val errorConverter: ErrorMapper
) : DefaultLifecycleObserver, Player.Listener, EndNotifyingPlayer.EndListener {

    /**
     * Handle passed to showDialog's callbacks. Here cancel gives up, setLoading marks a ticket
     * refresh in progress, and confirm follows a successful restart.
     */
    interface Dialog2 {
        fun confirm()
        fun cancel()
        fun setLoading(loading: Boolean)
    }

    private val dataSourceFactory = OkHttpDataSource.Factory(okHttpClient)
    /**
     * Built once with the first ticket and kept across player rebuilds. onTicketUpdated pushes
     * each later ticket into it, so licence requests use the current one.
     */
    private val drmCallback = TicketDrmCallback(ticket, dataSourceFactory)
    /**
     * Outlives each player, so language preferences set through setAudioLanguage and
     * setSubtitleLanguage carry into a rebuilt player.
     */
    private val trackSelector = DefaultTrackSelector(context)
    private val disposables = CompositeDisposable()
    private var player: SimpleExoPlayer? = null
    private var debugHelper: DebugTextViewHelper? = null
    private var heartbeatSession: HeartbeatService.HeartbeatSession? = null
    private var heartbeats: Disposable? = null
    /**
     * Play state applied when the next player is built. suspendPlayer copies the released player's
     * state here.
     */
    private var pendingPlayWhenReady = true
    /**
     * Held in milliseconds while the ticket gives seconds, so an offset of 90 becomes 90000.
     */
    private var positionMs = ticketPosition * 1000L

    init {
        // Kotlin runs an init block in declaration order, so this comes after the fields
        // createPlayer reads. A player therefore exists before any lifecycle callback.
        createPlayer()
    }

    abstract fun showDialog(
        title: String,
        message: String,
        negativeButton: String?,
        positiveButton: String,
        negativeCallback: ((Dialog2) -> Unit)?,
        positiveCallback: ((Dialog2) -> Unit)?
    )

    /**
     * Subclasses return true while their screen is closing, and onPlayerError and onHeartbeat then
     * show no dialog.
     */
    open fun isActivityFinishing() = false

    /**
     * Keeps this component's ticket and the DRM callback's ticket in step. It also receives the
     * tickets that come back from reportPlaybackPosition and restart.
     */
    open fun onTicketUpdated(ticket: Ticket) {
        this.ticket = ticket
        drmCallback.setTicket(ticket)
    }

    /**
     * Only read by the next createPlayer; the current player's play state is left as it is.
     */
    fun setPendingPlayWhenReady(playWhenReady: Boolean) {
        pendingPlayWhenReady = playWhenReady
    }

    private fun createPlayer() {
        val drmSessionManager = DefaultDrmSessionManager.Builder()
            .setUuidAndExoMediaDrmProvider(C.WIDEVINE_UUID, FrameworkMediaDrm.DEFAULT_PROVIDER)
            .build(drmCallback)
        // EndNotifyingPlayer acts as the load control and receives this component as its
        // EndListener, with a main-thread Handler.
        val exoPlayer = SimpleExoPlayer.Builder(context)
            .setTrackSelector(trackSelector)
            .setLoadControl(EndNotifyingPlayer(Handler(Looper.getMainLooper()), this))
            .setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory).setDrmSessionManager(drmSessionManager))
            .build()
        player = exoPlayer
        exoPlayer.addListener(this)
        playerView.player = exoPlayer
        debugView?.let { debugHelper = DebugTextViewHelper(exoPlayer, it).apply { start() } }
        listener.onStateChanged(PlayerState.Loading)
        // Starts at positionMs: the ticket's saved offset for the first player, and the last kept
        // position for a rebuilt one.
        exoPlayer.setMediaItem(MediaItem.fromUri(Uri.parse(ticket.stream?.url ?: "")), positionMs)
        // playWhenReady is set before prepare, so a player suspended while paused comes back
        // paused.
        exoPlayer.playWhenReady = pendingPlayWhenReady
        exoPlayer.prepare()

        // Each player gets its own heartbeat session. The provider reads the live player while one
        // exists and falls back to positionMs after release, in whole seconds; for example, 125400
        // ms gives 125.
        val session = heartbeatService.createSession(ticket, object : HeartbeatService.PositionProvider {
            override fun getPosition() = ((player?.currentPosition ?: positionMs) / 1000).toInt()
        })
        heartbeatSession = session
        // Heartbeat errors are only logged, and each emitted heartbeat goes to onHeartbeat.
        heartbeats = session.heartbeats.subscribeBy(onError = { Timber.e(it, "Heartbeat failed.") }, onNext = { onHeartbeat(it) })
    }

    /** Saves the position on the ticket (offset, in seconds); the updated ticket comes back. */
    fun reportPlaybackPosition() {
        keepPosition()
        // Whole seconds are sent, so 61999 ms is saved as 61. A failure is only logged and the
        // ticket stays as it was.
        disposables += ticketService.updateTicketOptions(ticket, (positionMs / 1000).toInt())
            .subscribeBy(onError = { Timber.w(it, "Unable to save the position.") }, onSuccess = { onTicketUpdated(it) })
    }

    /** Takes the player's position, unless a stop has reset it (its timeline gone). */
    private fun keepPosition() {
        player?.takeIf { !it.currentTimeline.isEmpty }?.let { positionMs = it.currentPosition }
    }

    /**
     * Releases the player but keeps the position and play state that createPlayer reads later. The
     * listener is removed before release so no further events reach this component. The heartbeat
     * session is stopped and its subscription disposed, and createPlayer makes a new one.
     */
    fun suspendPlayer() {
        keepPosition()
        player?.let {
            pendingPlayWhenReady = it.playWhenReady
            it.removeListener(this)
            it.release()
        }
        player = null
        debugHelper?.stop()
        heartbeatSession?.setRunning(false)
        heartbeats?.dispose()
    }

    /**
     * Applies the preference to the selector that every player shares, records it on a copy of the
     * ticket, then saves that ticket together with the current position.
     */
    fun setAudioLanguage(language: String) {
        trackSelector.setParameters(trackSelector.buildUponParameters().setPreferredAudioLanguage(language))
        ticket = ticket.copy(preferredAudio = language)
        reportPlaybackPosition()
    }

    fun setSubtitleLanguage(language: String?) {
        trackSelector.setParameters(trackSelector.buildUponParameters().setPreferredTextLanguage(language))
        // A null language means subtitles off, stored on the ticket as
        // Ticket.SUBTITLE_LANGUAGE_NONE.
        ticket = ticket.copy(preferredSubtitle = language ?: Ticket.SUBTITLE_LANGUAGE_NONE)
        reportPlaybackPosition()
    }

    override fun onStart(owner: LifecycleOwner) {
        // Builds a player only after suspendPlayer has cleared it; the first start uses the player
        // made in init.
        if (player == null) createPlayer()
    }

    override fun onStop(owner: LifecycleOwner) {
        // Saves the ticket with the current position, then releases the player; the next onStart
        // rebuilds it.
        reportPlaybackPosition()
        suspendPlayer()
    }

    override fun onEnd() {
        // Each end notification from the load control records a poll in the heartbeat session.
        heartbeatSession?.recordPoll()
    }

    override fun onPlaybackStateChanged(state: Int) {
        // Every state change refreshes positionMs, so a later release keeps the latest position.
        keepPosition()
        listener.onStateChanged(
            when (state) {
                Player.STATE_BUFFERING -> PlayerState.Buffering
                // READY splits on playWhenReady: ready and set to play is Playing, anything else
                // is Paused.
                Player.STATE_READY -> if (player?.playWhenReady == true) PlayerState.Playing else PlayerState.Paused
                Player.STATE_ENDED -> PlayerState.Ended
                else -> PlayerState.Idle
            }
        )
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        listener.onPlayWhenReadyChanged(playWhenReady)
        // A play/pause toggle leaves the playback state unchanged, so Playing or Paused is
        // reported here, but only while READY.
        if (player?.playbackState == Player.STATE_READY) {
            listener.onStateChanged(if (playWhenReady) PlayerState.Playing else PlayerState.Paused)
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        // Heartbeats run only while the player is actually playing, so buffering or pausing stops
        // them.
        heartbeatSession?.setRunning(isPlaying)
    }

    override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
        // Lists the distinct audio and text languages from each group's first format, in group
        // order. The selected index is the position of the first selected audio or text track's
        // language in that list. indexOf gives -1 when nothing matches, and for text that -1
        // becomes null. For example, audio [nl, en] with en selected gives 1, and no selected text
        // track gives null.
        val formats = (0 until trackGroups.length).map { trackGroups[it].getFormat(0) }
        val audio = formats.filter { MimeTypes.isAudio(it.sampleMimeType) }.mapNotNull { it.language }.distinct()
        val text = formats.filter { MimeTypes.isText(it.sampleMimeType) }.mapNotNull { it.language }.distinct()
        val selected = (0 until trackSelections.length).mapNotNull { trackSelections[it]?.getFormat(0) }
        listener.onSelectionChanged(
            audio,
            audio.indexOf(selected.firstOrNull { MimeTypes.isAudio(it.sampleMimeType) }?.language),
            text,
            text.indexOf(selected.firstOrNull { MimeTypes.isText(it.sampleMimeType) }?.language).takeIf { it >= 0 }
        )
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        Timber.e(error, "Playback failed.")
        // Both buttons run this: cancel the dialog and report Error.
        val close: (Dialog2) -> Unit = { it.cancel(); listener.onStateChanged(PlayerState.Error) }
        if (isActivityFinishing()) return
        showDialog(
            context.getString(R.string.movie_error_title),
            errorConverter.mapError(error.cause).second?.message ?: context.getString(R.string.movie_error_not_available),
            null,
            context.getString(R.string.close),
            close,
            close
        )
    }

    /** A downscale, stream conflict or terminate code pauses playback until the user chooses. */
    private fun onHeartbeat(heartbeat: Heartbeat) {
        // The four ids are the title, the message, the negative label and the positive label, in
        // that order. Any other code returns without effect.
        val texts = when (heartbeat.code) {
            Heartbeat.Code.Downscale -> intArrayOf(R.string.dialog_heartbeat_downscale_title, R.string.dialog_heartbeat_downscale_terminate_message, R.string.dialog_heartbeat_downscale_terminate_close, R.string.dialog_heartbeat_downscale_terminate_resume)
            Heartbeat.Code.Conflict -> intArrayOf(R.string.dialog_heartbeat_stream_conflict_title, R.string.dialog_heartbeat_stream_conflict_message, R.string.dialog_heartbeat_stream_conflict_close, R.string.dialog_heartbeat_stream_conflict_resume)
            Heartbeat.Code.Terminate -> intArrayOf(R.string.dialog_heartbeat_terminate_title, R.string.dialog_heartbeat_terminate_message, R.string.dialog_heartbeat_terminate_close, R.string.dialog_heartbeat_terminate_resume)
            else -> return
        }
        if (isActivityFinishing()) return
        // Pauses playback and stops heartbeats before asking. The negative button ends in Error;
        // the positive one shows loading and restarts.
        player?.playWhenReady = false
        heartbeatSession?.setRunning(false)
        showDialog(
            context.getString(texts[0]),
            context.getString(texts[1]),
            context.getString(texts[2]),
            context.getString(texts[3]),
            { it.cancel(); listener.onStateChanged(PlayerState.Error) },
            { dialog -> dialog.setLoading(true); restart(dialog) }
        )
    }

    /** Resumes with a refreshed ticket, so the stream and licence start over. */
    private fun restart(dialog: Dialog2) {
        disposables += ticketService.getTicket(ticket).subscribeBy(
            onError = {
                Timber.e(it, "Unable to refresh the ticket.")
                dialog.cancel()
                listener.onStateChanged(PlayerState.Error)
            },
            onSuccess = {
                onTicketUpdated(it)
                val running = player != null
                suspendPlayer()
                pendingPlayWhenReady = true
                if (running) createPlayer()
                dialog.confirm()
            }
        )
    }
}
