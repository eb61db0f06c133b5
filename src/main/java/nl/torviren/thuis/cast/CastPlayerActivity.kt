/*
 * Drives a remote Cast player screen: it keeps the views in a CastUI bundle in sync with a
 * RemoteMediaClient and turns user input into seek and track-selection commands. attachSession
 * registers a 500 ms progress listener and a status callback, and detachListeners removes them in
 * onPause. Status updates pass through onRemoteState (buttons and spinner), populateTrackLists
 * (language and subtitle rows) and onRemoteProgress (seekbar and time labels). Subclasses must
 * assign castUI before calling setupControls or attachSession, and must supply refreshControls,
 * which runs after most state changes. The created, resumeRequested, lastSeekTarget and seeking
 * flags carry state between these callbacks.
 */
package nl.torviren.thuis.cast

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.MediaTrack
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import nl.torviren.thuis.Constants
import nl.torviren.thuis.R
import nl.torviren.thuis.data.inject.GlideUtils
import java.util.Locale
import kotlin.math.abs
import timber.log.Timber

abstract class CastPlayerActivity : CastActivity() {
    companion object TimeFormat {
        /**
         * Integer division drops sub-second parts, so 125999 ms formats the same as 125000 ms, as
         * "02:05".
         */
        fun formatElapsed(millis: Long): String = DateUtils.formatElapsedTime(millis / 1000)
    }

    /**
     * Holds every view the player screen touches; the nullable ones may be absent from a layout,
     * and all code reaches them with ?. so they are just skipped.
     */
    data class CastUI(
        val movieTitle: TextView,
        val positionText: TextView,
        val currentSeekPosition: TextView,
        val durationText: TextView,
        val jumpBackward: ImageView,
        val jumpForward: ImageView?,
        val stop: ImageView?,
        val seekbar: SeekBar,
        val playPauseToggle: ImageView,
        val poster: ImageView?,
        val still: ImageView?,
        val castingTo: TextView,
        val languageAndSubtitlesButton: ImageView,
        val audioContainer: ViewGroup,
        val audioLabel: TextView,
        val subtitlesContainer: ViewGroup,
        val subtitlesLabel: TextView,
        val closeLanguageSubtitleSelector: View,
        val languageAndSubtitleSelector: ViewGroup,
        val loadingSpinner: View,
    )

    /**
     * Set to true by onRemoteProgress once a duration above 1000 ms arrives; no code here sets it
     * back to false.
     */
    protected var durationKnown = false
        private set
    /**
     * True from onCreate until the end of the first active onResume, so that first resume does not
     * finish the screen just because no media session is loaded yet.
     */
    protected var created = false
        private set

    /**
     * Seek target in ms plus its timestamp, set by setLastSeek; while a target is set,
     * onRemoteProgress drops stale positions.
     */
    private var lastSeekTarget: Int? = null
    private var lastSeekTime: Long? = null
    /**
     * Nothing here changes it, so shouldFinish returns false unless a subclass overrides it.
     */
    private var finishOnEnd = false
    protected lateinit var castUI: CastUI
    protected var playing = false
    /**
     * True while the user drags the seekbar thumb; only the progress listener checks it.
     */
    private var seeking = false
    protected var hasTracks = false
    private var resumeRequested = false
    private var active = true
    private var handler: Handler = Handler()
    /**
     * Runs 3500 ms after a PLAYING state that followed LOADING; resumeRequested is already false
     * by then, so this call takes the normal playing branch.
     */
    private var resumeTask: Runnable = Runnable { onRemoteState(MediaStatus.PLAYER_STATE_PLAYING) }

    private var progressListener = RemoteMediaClient.ProgressListener { progressMs, totalDurationMs ->
        if (seeking) {
            return@ProgressListener
        }
        // The position is also passed as the buffer position, so the secondary progress matches
        // the main progress.
        onRemoteProgress(progressMs, progressMs, totalDurationMs)
    }

    private var mediaCallback = object : RemoteMediaClient.Callback() {
        // Handles each status push: applies player state, rebuilds track lists and refreshes
        // progress, then may close the screen when no media session is left.
        override fun onStatusUpdated() {
            if (!isActive()) {
                return
            }
            remoteMediaClient?.run {
                onRemoteState(playerState)
                populateTrackLists()
                onRemoteProgress(approximateStreamPosition, approximateStreamPosition, streamDuration)
                val mediaLoaded = this.hasMediaSession()
                // While the intent carries this extra as true, a missing media session never
                // finishes the screen; the extra is dropped once a session shows up, after which a
                // later lost session can finish it if shouldFinish allows.
                if (intent?.getBooleanExtra("key_wait_for_media_session", false) == true) {
                    if (mediaLoaded) intent.removeExtra("key_wait_for_media_session")
                } else if (!mediaLoaded && shouldFinish()) {
                    finish()
                }
            }
        }

        override fun onMetadataUpdated() {
            if (!isActive()) {
                return
            }
            remoteMediaClient?.mediaInfo?.let(::refreshMediaInfo)
        }
    }

    /**
     * Wires the seekbar and selector buttons; castUI must be assigned first because every line
     * here reads it.
     */
    protected fun setupControls() {
        playing = false
        castUI.seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Called for remote updates too, not only for drags, so the floating label always
                // tracks the thumb.
                updateSeekLabel(progress.toLong())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                castUI.currentSeekPosition.visibility = View.VISIBLE
                seeking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                castUI.currentSeekPosition.visibility = View.GONE
                seeking = false
                try {
                    // Seekbar values are in ms because onRemoteProgress sets max to the duration
                    // in ms, so the progress can be passed straight as the seek position.
                    MediaSeekOptions.Builder()
                        .setPosition(castUI.seekbar.progress.toLong())
                        .build().run {
                            remoteMediaClient?.seek(this)
                        }
                } catch (ex: Exception) {
                    // Any failure while building or sending the seek is only logged; the seekbar
                    // keeps the dragged position until the next progress update.
                    Timber.w(ex, "Failed to complete seek")
                }
            }
        })
        castUI.languageAndSubtitlesButton.setOnClickListener { onClickShowControls(it) }
        castUI.closeLanguageSubtitleSelector.setOnClickListener { onClickHideControls(it) }
        castUI.jumpForward?.setImageDrawable(null)
        castUI.jumpForward?.isClickable = false
        castUI.stop?.setImageResource(R.drawable.ic_vector_cast_stop)
        castUI.stop?.isClickable = true
        refreshControls()
    }

    /**
     * Can be called on every resume: each listener is removed before it is added, so repeated
     * calls never register it twice.
     */
    protected fun attachSession() {
        remoteMediaClient?.mediaInfo?.let {
            refreshMediaInfo(it)
        }
        remoteMediaClient?.run {
            this.removeProgressListener(progressListener)
            this.addProgressListener(progressListener, 500)
            this.unregisterCallback(mediaCallback)
            this.registerCallback(mediaCallback)
            // Shown as the default; it is replaced just below only when the player is already
            // playing or buffering.
            castUI.castingTo.text = getString(R.string.ccl_loading)
        }
        if (remoteMediaClient?.playerState == MediaStatus.PLAYER_STATE_PLAYING || remoteMediaClient?.playerState == MediaStatus.PLAYER_STATE_BUFFERING) {
            castUI.castingTo.text = getString(R.string.ccl_casting_to_device, deviceName)
            // Asks for a fresh status so mediaCallback fills in state and tracks without waiting
            // for the next push from the receiver.
            remoteMediaClient?.requestStatus()
        }
    }

    private fun onClickShowControls(v: View) {
        castUI.languageAndSubtitleSelector.run {
            alpha = 0f
            visibility = View.VISIBLE
            // Cancelling first stops a running hide fade from fighting this fade-in; alpha starts
            // at 0 so the fade always runs the full 250 ms.
            animate().cancel()
            animate().alpha(1f).setListener(null).setDuration(250).start()
        }
    }

    private fun onClickHideControls(v: View) {
        castUI.languageAndSubtitleSelector.run {
            animate().cancel()
            animate().alpha(0f).setListener(null).setDuration(200).start()
            // The delay equals the 200 ms fade, so the selector stops taking touches only after it
            // has become fully transparent.
            postDelayed({ visibility = View.GONE }, 200)
        }
    }

    abstract fun refreshControls()

    abstract fun onCastSessionEnded()

    /**
     * Reads the receiver's estimated position and seeks relative to it; without a client it logs
     * and does nothing.
     */
    protected open fun seekRelative(millis: Int) {
        var currentPos: Long? = remoteMediaClient?.approximateStreamPosition
        if (currentPos == null) {
            Timber.w("Could not retrieve current position, no relative seek will be done.")
            return
        }
        // The target is clamped at 0, so a large backward jump near the start lands on the
        // beginning instead of a negative position.
        val target = (currentPos + millis * 1000).coerceAtLeast(0)
        MediaSeekOptions.Builder()
            .setPosition(target)
            .build().run {
                remoteMediaClient?.seek(this)
            }
    }

    open fun setLoading(visible: Boolean) {
        castUI.loadingSpinner.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Maps a MediaStatus player state onto spinner, play/pause icon and label, then calls
     * refreshControls for every state, including unknown ones.
     */
    fun onRemoteState(state: Int) {
        when (state) {
            MediaStatus.PLAYER_STATE_BUFFERING -> {
                handler.removeCallbacks(resumeTask)
                setLoading(true)
            }

            // After LOADING the first PLAYING report is deferred 3500 ms through resumeTask, so
            // the spinner stays up; a BUFFERING, IDLE, LOADING or PAUSED report in between cancels
            // the deferred task.
            MediaStatus.PLAYER_STATE_PLAYING -> if (resumeRequested) {
                handler.postDelayed(resumeTask, 3500)
                resumeRequested = false
            } else {
                setLoading(false)
                playing = true
                castUI.playPauseToggle.setImageResource(R.drawable.ic_vector_pause)
                castUI.castingTo.text = getString(R.string.ccl_casting_to_device, deviceName)
            }

            MediaStatus.PLAYER_STATE_IDLE -> {
                handler.removeCallbacks(resumeTask)
                playing = false
                setLoading(false)
            }

            MediaStatus.PLAYER_STATE_LOADING -> {
                handler.removeCallbacks(resumeTask)
                resumeRequested = true
                setLoading(true)
            }

            MediaStatus.PLAYER_STATE_PAUSED -> {
                handler.removeCallbacks(resumeTask)
                setLoading(false)
                playing = true
                castUI.playPauseToggle.setImageResource(R.drawable.ic_vector_play)
                castUI.castingTo.text = getString(R.string.ccl_casting_to_device, deviceName)
            }
        }
        refreshControls()
    }

    /**
     * Passing null clears the target, so onRemoteProgress goes back to taking every update.
     */
    protected fun setLastSeek(exactTarget: Int?) {
        lastSeekTime = System.currentTimeMillis()
        lastSeekTarget = exactTarget
    }

    /**
     * Places the label over the thumb: x is the room left beside the label (seekbar width minus
     * label width) scaled by progress/max, so at 600000 of 1200000 ms on a 1000 px bar with a 100
     * px label it moves to 450 px.
     */
    private fun updateSeekLabel(progress: Long) {
        castUI.currentSeekPosition.run {
            text = TimeFormat.formatElapsed(progress)
            val halfWidth = width
            val x = ((castUI.seekbar.width - halfWidth) * progress.toFloat() / castUI.seekbar.max).toInt()
            // Once x passes the duration label's x, the label is pinned at that x so it does not
            // slide past it.
            if (castUI.durationText.x < x) {
                translationX = castUI.durationText.x
            } else {
                translationX = x.toFloat()
            }
        }
    }

    /**
     * Overridable gate; when false, status and metadata callbacks, cast messages and the pause and
     * resume work are skipped.
     */
    protected open fun isActive() = active

    protected open fun shouldFinish() = finishOnEnd

    protected fun detachListeners() {
        remoteMediaClient?.unregisterCallback(mediaCallback)
        remoteMediaClient?.removeProgressListener(progressListener)
    }

    /**
     * Updates seekbar and labels from a remote position; the first branch runs only after
     * setLastSeek has stored a target.
     */
    protected open fun onRemoteProgress(progressMs: Long, bufferProgress: Long, duration: Long) {
        // Ignore progress updates until the player has caught up with the last requested seek
        if (lastSeekTarget != null) {
            // Accepted when more than 10 s have passed since the seek, or when the position is
            // within 15 s of the target; e.g. target 60000 with position 52000 clears it, while
            // 20000 soon after the seek is dropped. Both need a duration above 1000 ms.
            if (System.currentTimeMillis() - (lastSeekTime ?: 0L) > 10000 && duration > 1000) {
                setLastSeek(null)
            } else if (abs(progressMs - lastSeekTarget!!) < 15000 && duration > 1000) {
                setLastSeek(null)
            } else {
                return
            }
        }
        val knownDuration = durationKnown
        if (duration > 1000) {
            durationKnown = true
        }
        castUI.seekbar.run {
            max = duration.toInt()
            progress = progressMs.toInt()
            secondaryProgress = bufferProgress.toInt()
            // refreshControls runs only on the update where durationKnown first flips to true, not
            // on every tick.
            if (knownDuration != durationKnown) {
                refreshControls()
            }
        }
        castUI.positionText.text = TimeFormat.formatElapsed(progressMs)
        // For this exact duration value the duration label is left empty instead of formatted.
        if (duration != -9223372036854775807L) {
            castUI.durationText.text = TimeFormat.formatElapsed(duration)
        } else {
            castUI.durationText.text = null
        }
    }

    override fun onCastMessage(castMessage: CastMessage) {
        if (!isActive()) {
            return
        }
        // Only SessionEnded is handled. Other messages are ignored.
        if (castMessage is CastMessage.SessionEnded) {
            onCastSessionEnded()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        created = true
    }

    override fun onPause() {
        if (isActive()) {
            detachListeners()
        }
        super.onPause()
    }

    /**
     * Decides whether to stay open: with shouldFinish true it finishes when no devices are
     * available or no session exists, and, after the first resume, also when there is no media
     * session.
     */
    override fun onResume() {
        super.onResume()
        if (!isActive()) {
            // Inactive screens still clear created so a later active resume is not treated as the
            // first one.
            if (created) {
                created = false
            }
            return
        }
        if (castService.castContext?.castState == CastState.NO_DEVICES_AVAILABLE && shouldFinish()) {
            finish()
            return
        }

        val session = sessionManager?.currentCastSession
        if (session == null) {
            if (shouldFinish()) {
                finish()
                return
            }
        }
        val remoteMediaClient = session?.remoteMediaClient
        if (remoteMediaClient == null || !remoteMediaClient.hasMediaSession()) {
            if (!created && shouldFinish()) {
                finish()
                return
            }
        }
        if (remoteMediaClient != null) {
            // Applies the current state at once so the controls are correct before the next status
            // push.
            onRemoteState(remoteMediaClient.playerState)
        }
        attachSession()
        created = false
    }

    private val deviceName: String
        get() = sessionManager?.currentCastSession?.castDevice?.friendlyName ?: "Google Cast"

    /**
     * Rebuilds both selector lists from the current media tracks; activeTrackIds captured here is
     * the snapshot that the click handlers later edit.
     */
    private fun populateTrackLists() {
        val subtitles = arrayListOf<MediaTrack>()
        val audio = arrayListOf<MediaTrack>()
        remoteMediaClient?.mediaInfo?.mediaTracks?.forEach {
            if (it.type == MediaTrack.TYPE_AUDIO) {
                audio.add(it)
            } else if (it.type == MediaTrack.TYPE_TEXT) {
                subtitles.add(it)
            }
        }

        // Without a media status the set is empty, so only the "none" subtitle row is checked.
        val activeTrackIds = remoteMediaClient?.mediaStatus?.activeTrackIds?.toSet() ?: setOf()

        val inflater = LayoutInflater.from(this)
        val checks = subtitles.map { it.id }
        var activeSubtitleWithinList = false
        if (checks.isNotEmpty()) {
            checks.forEach {
                if (activeTrackIds.contains(it)) {
                    activeSubtitleWithinList = true
                    return@forEach
                }
            }
        }

        castUI.subtitlesContainer.removeAllViews()
        // The null entry is the "no subtitles" option
        (subtitles + listOf(null)).forEach { track ->
            val isSelected = (track == null && !activeSubtitleWithinList) || (track != null && activeTrackIds.contains(track.id))
            val itemView = inflater.inflate(R.layout.item_player_language_subtitle, castUI.subtitlesContainer, false) as CheckedTextView
            itemView.text = if (track == null) {
                getString(R.string.player_subtitle_none)
            } else {
                // Row text is the language name in the app's Dutch locale, taken from each track's
                // language code.
                Locale(track.language).getDisplayLanguage(Constants.DUTCH_LOCALE)
            }

            val defaultRight = resources.getDimensionPixelOffset(
                if (isSelected)
                    R.dimen.language_subtitle_button_padding_right_checked
                else
                    R.dimen.language_subtitle_button_padding_right_unchecked
            )
            itemView.setPadding(itemView.paddingLeft, itemView.paddingTop, defaultRight, itemView.paddingBottom)
            itemView.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                if (isSelected) R.drawable.cast_language_check else 0,
                0
            )

            itemView.isChecked = isSelected
            castUI.subtitlesContainer.addView(itemView)
            itemView.setOnClickListener { toggleSubtitleTrack(track, subtitles, activeTrackIds) }
            // The checked row is disabled, so tapping the current choice sends no request.
            itemView.isEnabled = !isSelected
        }

        // With no audio tracks the whole audio section is hidden; one track still shows a single
        // checked, disabled row.
        if (audio.size > 0) {
            castUI.audioContainer.removeAllViews()
            for (track in audio) {
                val itemView = inflater.inflate(R.layout.item_player_language_subtitle, castUI.audioContainer, false) as CheckedTextView
                val checked = activeTrackIds.contains(track.id)
                itemView.text = Locale(track.language).getDisplayLanguage(Constants.DUTCH_LOCALE)

                val defaultRight = resources.getDimensionPixelOffset(
                    if (checked)
                        R.dimen.language_subtitle_button_padding_right_checked
                    else
                        R.dimen.language_subtitle_button_padding_right_unchecked
                )
                itemView.setPadding(itemView.paddingLeft, itemView.paddingTop, defaultRight, itemView.paddingBottom)
                itemView.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    if (checked) R.drawable.cast_language_check else 0,
                    0
                )

                itemView.isChecked = checked
                castUI.audioContainer.addView(itemView)
                itemView.setOnClickListener { selectAudioTrack(audio, activeTrackIds, track) }
                itemView.isEnabled = !checked
            }
            castUI.audioLabel.visibility = View.VISIBLE
            castUI.audioContainer.visibility = View.VISIBLE
        } else {
            castUI.audioLabel.visibility = View.GONE
            castUI.audioContainer.visibility = View.GONE
        }
        // Counts as having a choice when any subtitle exists or when there are at least two audio
        // tracks.
        hasTracks = subtitles.size > 0 || audio.size > 1
        refreshControls()
    }

    /**
     * Swaps the first active subtitle for the tapped one and leaves other active ids alone; a null
     * track means "none", so only the removal happens. With active {1, 5} and subtitles 5 and 6,
     * choosing 6 sends {1, 6} and choosing none sends {1}.
     */
    private fun toggleSubtitleTrack(
        track: MediaTrack?,
        subtitles: MutableList<MediaTrack>,
        activeTrackIds: Set<Long>,
    ) {
        val activeTrack = subtitles.firstOrNull { activeTrackIds.contains(it.id) }
        val newTrackSelection = activeTrackIds.toMutableSet()
        activeTrack?.run {
            newTrackSelection.remove(this.id)
        }
        track?.id?.run {
            newTrackSelection.add(this)
        }
        remoteMediaClient?.setActiveMediaTracks(newTrackSelection.toLongArray())
    }

    /**
     * Same swap as toggleSubtitleTrack but for audio, where a track is always chosen: active {2,
     * 5} with audio 2 and 3, tapping 3 sends {3, 5}.
     */
    private fun selectAudioTrack(
        audio: MutableList<MediaTrack>,
        activeTrackIds: Set<Long>,
        track: MediaTrack,
    ) {
        val activeTrack = audio.firstOrNull { activeTrackIds.contains(it.id) }
        val newTrackSelection = activeTrackIds.toMutableSet()
        activeTrack?.run {
            newTrackSelection.remove(this.id)
        }
        newTrackSelection.add(track.id)
        remoteMediaClient?.setActiveMediaTracks(newTrackSelection.toLongArray())
    }

    /**
     * Sets the title and picks one portrait image as poster and one other image as still; with no
     * metadata the views are left as they were.
     */
    private fun refreshMediaInfo(mediaInfo: MediaInfo?) {
        if (mediaInfo != null && mediaInfo.metadata != null) {
            val title = mediaInfo.metadata!!.getString(com.google.android.gms.cast.MediaMetadata.KEY_TITLE)
            castUI.movieTitle.text = title
            var poster: com.google.android.gms.common.images.WebImage? = null
            var still: com.google.android.gms.common.images.WebImage? = null
            // For example, 500x750 and 1280x720 give a poster of 500x750 and a still of 1280x720;
            // a square image counts as a still because height > width fails.
            for (image in mediaInfo.metadata!!.images) {
                // Images taller than wide compete as poster by larger height. The rest compete as
                // still by larger width. On a tie the earlier image is kept.
                if (image.height > image.width) {
                    poster = if (poster == null || image.height > poster.height) {
                        image
                    } else {
                        poster
                    }
                } else {
                    still = if (still == null || image.width > still.width) {
                        image
                    } else {
                        still
                    }
                }
            }
            loadPosters(poster?.url, still?.url)
        }
    }

    /**
     * Both views are optional; a missing poster URL clears the view through Glide, while a missing
     * still URL gives a plain black background.
     */
    private fun loadPosters(poster: Uri?, still: Uri?) {
        castUI.poster?.let {
            if (poster != null) {
                GlideUtils.managerFor(this).load(poster).into(it)
            } else {
                GlideUtils.managerFor(this).clear(it)
            }
        }
        castUI.still?.let {
            if (still != null) {
                GlideUtils.managerFor(this).load(still).into(it)
            } else {
                it.setImageDrawable(ColorDrawable(Color.BLACK))
            }
        }
    }
}
