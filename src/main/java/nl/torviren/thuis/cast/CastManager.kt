/*
 * Connects the app to a Cast receiver. It builds media load requests for a movie ticket, tracks
 * cast session state and passes receiver heartbeat messages on to registered listeners. The
 * constructor gets the shared CastContext and registers a session listener. Session start or
 * resume then attaches the message callback on the custom namespace, session end or suspend
 * detaches it, and each change is broadcast to listeners. castMovie either loads a trailer at once
 * or first fetches the multiscreen editions and picks a castable one before loading. Heartbeats
 * that arrive while no listener is registered are queued and handed to the next CastActivity that
 * registers, one message per registration.
 */
package nl.torviren.thuis.cast

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.text.TextUtils
import com.google.android.gms.cast.Cast
import com.google.android.gms.cast.CastDevice
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadOptions
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.common.images.WebImage
import io.reactivex.Completable
import io.reactivex.Single
import java.io.IOException
import java.util.ArrayDeque
import nl.torviren.thuis.common.data.model.Edition
import nl.torviren.thuis.common.data.model.Heartbeat
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.common.data.model.Multiscreen
import nl.torviren.thuis.common.data.model.Ticket
import nl.torviren.thuis.common.analytics.AnalyticsService
import nl.torviren.thuis.common.analytics.DeviceInfo
import nl.torviren.thuis.common.analytics.ImageSize
import nl.torviren.thuis.common.analytics.SessionManager
import nl.torviren.thuis.common.analytics.TicketService
import nl.torviren.thuis.common.analytics.applyFormat
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * If CastContext setup throws, castContext and castSession stay null; connectionState then reports
 * DISCONNECTED and currentMovieId returns null.
 */
class CastManager(
    context: Context,
    private val sessionService: SessionManager,
    private val utilService: DeviceInfo,
    private val ticketService: TicketService,
    private val analyticsService: AnalyticsService
) {
    enum class ConnectionState {
        DISCONNECTED,
        CONNECTING,
        CONNECTED
    }
    private val listeners: MutableList<CastListener> = arrayListOf()
    /**
     * Holds the framework SessionManager, not a session. currentCastSession is read from it at
     * each use, so calls act on whichever session is active at that moment.
     */
    private var castSession: com.google.android.gms.cast.framework.SessionManager? = null
    var castContext: CastContext? = null
        private set
    private val sessionListener = SessionListener()
    private val messageListener = MessageListener()
    /**
     * Heartbeats received while the listener list is empty; addListener removes them one at a
     * time.
     */
    private val messageQueue: ArrayDeque<CastMessage> = ArrayDeque()

    init {
        try {
            castContext = CastContext.getSharedInstance(context)
            castSession = castContext?.sessionManager
            castSession?.addSessionManagerListener(this.sessionListener)
        } catch (e: Exception) {
            Timber.e(e, "Could not set up cast service.")
        }
    }

    fun removeListener(listener: CastListener) {
        listeners.remove(listener)
    }

    fun addListener(listener: CastListener) {
        listeners.add(listener)
        // Only CastActivity listeners drain the queue, and only if it is non-empty when they
        // register.
        if (listener is CastActivity && messageQueue.size > 0) {
            // Hand the oldest queued message to the newly attached activity after a short delay
            Handler().postDelayed({
                // The poll runs when the delay ends, so it takes whatever message is oldest at
                // that time, not at registration.
                val nextMessage = messageQueue.poll()
                listener.onCastMessage(nextMessage)
            }, 1000L)
        }
    }

    fun castMovie(
        activity: Activity,
        movie: Movie,
        ticket: Ticket,
        startPosition: Int?,
        castPlayerColors: CastActivity.CastPlayerColors,
        openRemote: Boolean = true
    ): Completable {
        // A trailer skips the edition lookup: casting starts synchronously and an already
        // completed Completable is returned. Otherwise media loads only after subscription and a
        // successful edition lookup. The chosen edition itself is dropped by ignoreElement, and
        // lookup errors such as no castable edition become the Completable's error.
        return when (isTrailerTicket(ticket)) {
            true -> {
                startCasting(activity, movie, ticket, startPosition, castPlayerColors, true, openRemote)
                // This return leaves the function with the same value the when branch would yield.
                return Completable.complete()
            }
            false -> {
                getCastableEdition(ticket).doOnSuccess {
                    startCasting(activity, movie, ticket, startPosition, castPlayerColors, false, openRemote)
                }.ignoreElement()
            }
        }
    }

    /**
     * Sends {"type":"heartbeat","value":"continue"} on the custom namespace.
     */
    fun sendHeartbeat(minutes: Int) {
        sendMessage("heartbeat", "continue")
    }

    /**
     * An exception thrown by pickCastableEdition inside map turns into the error of the returned
     * Single.
     */
    fun getCastableEdition(ticket: Ticket): Single<Multiscreen.MultiscreenEdition> {
        return ticketService.getMultiscreenEditions(ticket).map { pickCastableEdition(ticket, it) }
    }

    /**
     * Reads the "movieId" int that startCasting stores in the media metadata. It returns null when
     * there is no media session or no mediaInfo.
     */
    val currentMovieId: Int?
        get() {
            if (!isCastConnected) {
                return null
            }
            val mediaInfo = castSession
                ?.currentCastSession
                ?.remoteMediaClient
                ?.mediaStatus
                ?.mediaInfo ?: return null
            val metadata: MediaMetadata? = mediaInfo.metadata
            return metadata?.getInt("movieId")
        }

    val connectionState: ConnectionState
        get() {
            // No current session means DISCONNECTED. A connected session is checked before
            // connecting, so CONNECTED wins if both are set.
            if (castContext?.sessionManager?.currentSession == null) return ConnectionState.DISCONNECTED

            with(castContext?.sessionManager!!.currentSession!!) {
                return when {
                    this.isConnected -> ConnectionState.CONNECTED
                    this.isConnecting -> ConnectionState.CONNECTING
                    else -> ConnectionState.DISCONNECTED
                }
            }
        }

    private fun broadcastState(message: CastMessage) {
        for (listener in listeners) {
            listener.onCastMessage(message)
        }
    }

    /**
     * Only JSONException from building the payload is caught and logged. The message goes to the
     * same namespace that receives replies.
     */
    private fun sendMessage(type: String, value: Any?) {
        val json = JSONObject()
        try {
            json.put("type", type)
            json.put("value", value)
            castSession!!.currentCastSession.sendMessage(messageListener.namespace, json.toString())
        } catch (e: JSONException) {
            Timber.w(e, "Couldn't send message of type $type to receiver")
        }
    }

    /**
     * startPosition is in milliseconds and null means 0. Any failure is only logged, so callers
     * are not told that the load did not happen.
     */
    private fun loadMedia(mediaInfo: MediaInfo?, startPosition: Int?) {
        if (mediaInfo == null) return
        try {
            castSession!!.currentCastSession
                .remoteMediaClient
                .load(
                    mediaInfo,
                    MediaLoadOptions.Builder()
                        .setAutoplay(true)
                        .setPlayPosition(startPosition?.toLong() ?: 0L)
                        .build()
                )
        } catch (e: Exception) {
            Timber.w(e, "It seems we can't cast: ")
        }
    }

    /**
     * Example: editions are SD and HD on the caf platform. A ticket with an HD edition gets HD,
     * while an SD ticket or one with no edition gets SD. An HD ticket with only SD castable falls
     * back to SD. A non-HD ticket with only HD castable throws.
     */
    @Throws(Exception::class)
    private fun pickCastableEdition(ticket: Ticket, editions: List<Multiscreen.MultiscreenEdition>): Multiscreen.MultiscreenEdition {
        if (editions.isEmpty()) {
            throw Exception("No editions available")
        }
        val suitableEditions: MutableList<Multiscreen.MultiscreenEdition> = ArrayList()
        for (edition in editions) {
            // Editions on any other platform are ignored, even when they match the wanted quality.
            if ("chromecast-caf" == edition.platform) {
                suitableEditions.add(edition)
            }
        }
        var tempEdition: Multiscreen.MultiscreenEdition? = suitableEditions.firstOrNull { it.edition == Edition.EditionType.SD }
        if (ticket.edition != null && ticket.edition?.editionType == Edition.EditionType.HD) {
            tempEdition = suitableEditions.firstOrNull { it.edition == Edition.EditionType.HD } ?: tempEdition
        }
        if (tempEdition == null) {
            throw Exception("No castable edition found")
        }
        return tempEdition
    }

    /**
     * False when any link in the chain is null, so a connected session with no loaded media counts
     * as not connected.
     */
    private val isCastConnected: Boolean
        get() = castSession
            ?.currentCastSession
            ?.remoteMediaClient
            ?.hasMediaSession() ?: false

    private fun isTrailerTicket(ticket: Ticket): Boolean {
        return ticket.edition != null && ticket.edition!!.isTrailer()
    }

    private fun startCasting(
        activity: Activity,
        movie: Movie,
        ticket: Ticket,
        startPosition: Int?,
        castPlayerColors: CastActivity.CastPlayerColors,
        isTrailer: Boolean,
        openRemote: Boolean
    ) {
        val authToken = sessionService.getToken() ?: ""
        val identifier = utilService.udid

        val mediaMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)

        // The title falls back to blank. Genres are joined with ", ", for example
        // ["Drama","Thriller"] becomes "Drama, Thriller".
        mediaMetadata.putString(MediaMetadata.KEY_TITLE, movie.name ?: "")
        movie.genreNames?.let { genres ->
            mediaMetadata.putString(MediaMetadata.KEY_SUBTITLE, TextUtils.join(", ", genres))
        }
        // The thumb is expanded with applyFormat at two poster sizes: normal first, then extra
        // large.
        if (!TextUtils.isEmpty(movie.thumb)) {
            mediaMetadata.addImage(
                WebImage(
                    Uri.parse(applyFormat(movie.thumb, ImageSize.MoviePosterNormal)),
                    ImageSize.MoviePosterNormal.width,
                    ImageSize.MoviePosterNormal.height
                )
            )
            mediaMetadata.addImage(
                WebImage(
                    Uri.parse(applyFormat(movie.thumb, ImageSize.MoviePosterExtraLarge)),
                    ImageSize.MoviePosterExtraLarge.width,
                    ImageSize.MoviePosterExtraLarge.height
                )
            )
        }
        // The still's "[format]" placeholder is replaced with fixed sizes, for example
        // ".../[format].jpg" becomes ".../602x339.jpg", with a 1920x1080 version after it.
        if (!TextUtils.isEmpty(movie.still)) {
            mediaMetadata.addImage(
                WebImage(
                    Uri.parse(movie.still!!.replace("[format]", "602x339")),
                    602,
                    339
                )
            )
            mediaMetadata.addImage(
                WebImage(
                    Uri.parse(movie.still!!.replace("[format]", "1920x1080")),
                    1920,
                    1080
                )
            )
        }
        val noImage = "https://images.movie-stream.example/12341_146x207.jpg"
        // This fallback image is added after all the others in every case and carries no
        // dimensions.
        mediaMetadata.addImage(WebImage(Uri.parse(noImage)))
        mediaMetadata.putInt("movieId", movie.id)
        // Stored as an int (1 or 0) because the metadata holds it with putInt.
        mediaMetadata.putInt("isTrailer", if (isTrailer) 1 else 0)
        // The content id is the movie id as a string.
        val builder = MediaInfo.Builder(movie.id.toString())
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType("video/mp4")
        val customData = JSONObject()
        try {
            customData.put("token", authToken)
            customData.put("ticketId", ticket.id)
            customData.put("identifier", identifier)
        } catch (e: JSONException) {
            Timber.w(e, "Unable to build custom data JSON!")
            // On a JSON failure nothing is loaded and the remote screen is not opened.
            return
        }
        builder.setCustomData(customData)
        builder.setMetadata(mediaMetadata)
        if (movie.length != null) {
            // movie.length is in minutes and is turned into milliseconds: 120 becomes 7,200,000.
            builder.setStreamDuration(movie.length!! * 60_000L)
        }
        // ticket.position is in seconds and is converted to milliseconds, for example 95 becomes
        // 95000. An explicit startPosition takes precedence and is passed as is.
        val start = (ticket.position ?: 0) * 1000
        loadMedia(builder.build(), startPosition ?: start)

        if (openRemote) {
            // Starting an activity is posted to the UI thread because this can run inside the
            // edition Single's success callback.
            activity.runOnUiThread {
                activity.startActivity(CastFullRemoteActivity.createIntent(activity, castPlayerColors, true))
            }
        }
    }

    /**
     * Turns framework session events into CastMessage broadcasts and attaches or detaches the
     * message channel for each session.
     */
    private inner class SessionListener : SessionManagerListener<Session> {
        override fun onSessionEnded(session: Session, error: Int) {
            Timber.d("Session ended")
            broadcastState(CastMessage.SessionEnded)
            try {
                // The message callback is removed on end and on suspend and added again on start
                // or resume, so the channel follows the session lifecycle. An IOException is only
                // logged.
                castSession?.currentCastSession?.removeMessageReceivedCallbacks(messageListener.namespace)
            } catch (e: IOException) {
                Timber.e(e, "Tried to remove message channel callbacks but service was unable to.")
            }
        }

        override fun onSessionResumed(session: Session, wasSuspended: Boolean) {
            Timber.d("Session resumed")
            broadcastState(CastMessage.SessionResumed)
            // Resume registers the callback again and is tracked as the same analytics event as a
            // fresh start.
            castSession?.currentCastSession?.setMessageReceivedCallbacks(messageListener.namespace, messageListener)
            analyticsService.trackEvent(AnalyticsService.Event.ChromecastConnected)
        }

        override fun onSessionResumeFailed(session: Session, error: Int) {
            Timber.d("Session resume failed")
        }

        override fun onSessionStarted(session: Session, sessionId: String) {
            Timber.d("Session Started")
            broadcastState(CastMessage.SessionStarted)
            castSession?.currentCastSession?.setMessageReceivedCallbacks(messageListener.namespace, messageListener)
            analyticsService.trackEvent(AnalyticsService.Event.ChromecastConnected)
        }

        /**
         * A failed start sends no broadcast, so listeners see no state change.
         */
        override fun onSessionStartFailed(session: Session, error: Int) {}
        override fun onSessionStarting(session: Session) {
            Timber.d("Session starting")
        }

        override fun onSessionEnding(session: Session) {
            Timber.d("Session ending")
        }

        override fun onSessionResuming(session: Session, sessionId: String) {
            Timber.d("Session resuming")
        }

        override fun onSessionSuspended(session: Session, reason: Int) {
            broadcastState(CastMessage.SessionSuspended)
            try {
                castSession?.currentCastSession?.removeMessageReceivedCallbacks(messageListener.namespace)
            } catch (e: IOException) {
                Timber.e(e, "Tried to remove message channel callbacks but service was unable to.")
            }
        }
    }

    private inner class MessageListener : Cast.MessageReceivedCallback {
        /**
         * This fixed string is used both for outgoing messages and for callback registration, so
         * the receiver has to use the same channel.
         */
        val namespace: String
            get() = "urn:x-cast:com.google.cast.sample.mediaplayer"

        override fun onMessageReceived(castDevice: CastDevice, namespace: String, message: String) {
            Timber.d("onMessageReceived: %s", message)
            // Messages whose "type" is missing or null are dropped. Of all types, only "heartbeat"
            // is acted on.
            val json = JSONObject(message)
            val type = if (json.has("type") && !json.isNull("type")) {
                json.getString("type")
            } else {
                null
            }
            if (type == null) {
                return
            }
            when (type) {
                "heartbeat" -> {
                    // "value" has to be a JSON object; getJSONObject throws a JSONException if it
                    // is not.
                    json.getJSONObject("value").also { messageValue ->
                        Timber.d("Handling heartbeat message: %s", messageValue)
                        val codeValue = if (messageValue.has("code") && !messageValue.isNull("code")) messageValue.getString("code") else null
                        // A missing, null or unrecognised code maps to Unknown, the same as an
                        // explicit "unknown".
                        val code = when (codeValue) {
                            "unknown" -> Heartbeat.Code.Unknown
                            "ok" -> Heartbeat.Code.Ok
                            "stream_conflict" -> Heartbeat.Code.Conflict
                            "downscale" -> Heartbeat.Code.Downscale
                            "terminate" -> Heartbeat.Code.Terminate
                            else -> Heartbeat.Code.Unknown
                        }
                        val msg = if (messageValue.has("message") && !messageValue.isNull("message")) messageValue.getString("message") else null
                        // The timeout defaults to 60 when it is absent or null, then widens to
                        // Long for Heartbeat.
                        val timeout = if (messageValue.has("timeout") && !messageValue.isNull("timeout")) messageValue.getInt("timeout") else 60
                        val heartbeatMessage = CastMessage.Heartbeat(Heartbeat(code, msg, timeout.toLong()))
                        // Queue messages when there is no active listener
                        if (listeners.size == 0) {
                            messageQueue.add(heartbeatMessage)
                        }
                        for (listener in listeners) {
                            listener.onCastMessage(heartbeatMessage)
                        }
                    }
                }
            }
        }
    }
}
