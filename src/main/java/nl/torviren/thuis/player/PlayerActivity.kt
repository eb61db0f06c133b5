/*
 * Plays a movie full-screen in landscape, either locally through the ExoPlayer view or on a cast
 * device, and switches between the two as cast sessions start and end. The movie, the ticket and
 * the start position in seconds live in the intent extras, so the intent holds the screen's state
 * across pause and resume. onResume calls startMovie, which calls preparePlayer to build an
 * AppPlayerComponent; switchPlayer then wraps that component, or the remote media client, in the
 * Player abstraction. Player state callbacks drive the loading spinner and the three-level control
 * visibility through setLoading, showControls, hideControls and refreshControls. A PositionHandler
 * polls the position every 500 ms to update the time label and the ticket position, and finish
 * returns that position in its result intent.
 */
package nl.torviren.thuis.player

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.TypedValue
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.SeekBar
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.doOnPreDraw
import androidx.databinding.DataBindingUtil
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.CaptionStyleCompat
import com.google.android.exoplayer2.util.Util
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import org.threeten.bp.ZonedDateTime
import nl.torviren.thuis.Constants
import nl.torviren.thuis.R
import nl.torviren.thuis.base.NestingDialogs
import nl.torviren.thuis.cast.CastActivity
import nl.torviren.thuis.cast.CastMessage
import nl.torviren.thuis.cast.CastPlayerActivity
import nl.torviren.thuis.common.data.model.ColorScheme
import nl.torviren.thuis.common.data.model.Edition
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.common.data.model.Ticket
import nl.torviren.thuis.common.api.ErrorMapper
import nl.torviren.thuis.common.analytics.AnalyticsService
import nl.torviren.thuis.common.analytics.HeartbeatService
import nl.torviren.thuis.common.analytics.RemoteConfigService
import nl.torviren.thuis.common.analytics.SessionManager
import nl.torviren.thuis.common.analytics.TicketService
import nl.torviren.thuis.common.analytics.UserService
import nl.torviren.thuis.common.analytics.DeviceInfo
import nl.torviren.thuis.common.player.PlayerEventListener
import nl.torviren.thuis.common.player.PlayerState
import nl.torviren.thuis.common.extensions.formatEuro
import nl.torviren.thuis.repository.MovieRepository as UserMovieService
import nl.torviren.thuis.binding.ActivityPlayerBinding
import nl.torviren.thuis.discover.DiscoverPlayerActivity
import nl.torviren.thuis.misc.PopUpDialog
import nl.torviren.thuis.player.abstraction.CastPlayer
import nl.torviren.thuis.player.abstraction.LocalPlayer
import nl.torviren.thuis.player.abstraction.Player
import nl.torviren.thuis.screen.Screen
import nl.torviren.thuis.user.registration.RegistrationPopupFragment
import nl.torviren.thuis.util.formatDuration
import nl.torviren.thuis.util.setupCastButton
import okhttp3.OkHttpClient
import okhttp3.internal.toImmutableList
import java.lang.ref.WeakReference
import java.util.Locale
import timber.log.Timber

open class PlayerActivity : CastPlayerActivity(), PlayerEventListener {
    /**
     * ShowAll fades in every control view, ShowHeaderOnly keeps only the header and hides the
     * rest, and Hide fades everything out; refreshControls turns each value into concrete view
     * states.
     */
    enum class ControlsVisibility { ShowAll, ShowHeaderOnly, Hide }
    enum class PlayerType { Local, Cast }
    companion object {
        /**
         * The position extra is in seconds: startMovie and onCreate multiply it by 1000 when they
         * read it. The color scheme is stored by its enum name, not as a parcelable.
         */
        fun createIntent(context: Context, movie: Movie, ticket: Ticket, position: Int, colorScheme: ColorScheme): Intent {
            val intent = Intent(context, PlayerActivity::class.java)
            intent.putExtra("movie", movie)
            intent.putExtra("ticket", ticket)
            intent.putExtra("position", position)
            intent.putExtra("color_scheme", colorScheme.name)
            return intent
        }
    }

    /**
     * Assigned at the start of onCreate; any member that touches the binding before then throws.
     */
    lateinit var binding: ActivityPlayerBinding
    /**
     * Replaced by preparePlayer, which first suspends the previous component and unregisters it as
     * a lifecycle observer, so only one component drives local playback at a time.
     */
    private var playerComponent: AppPlayerComponent? = null
    /**
     * True from the moment a seek-bar drag starts until it stops. While it is set,
     * onRemoteProgress ignores updates and the position polling loop does not reschedule itself.
     */
    private var seeking = false
    /**
     * Mirrors the last value passed to setLoading; refreshControls reads it to keep the transport
     * buttons hidden while loading.
     */
    private var loading = false
    /**
     * While the language overlay is open, setLoading and showControls return early so that they do
     * not draw over it.
     */
    private var languageSelectorShown = false
    private var gestureDetector: GestureDetector? = null
    /**
     * Set by appComponent.inject in onCreate, together with the other injected services below;
     * reading them before that throws.
     */
    lateinit var okHttpClient: OkHttpClient
    lateinit var ticketService: TicketService
    lateinit var heartbeatService: HeartbeatService
    lateinit var errorConverter: ErrorMapper
    lateinit var sessionService: SessionManager
    lateinit var userService: UserService
    lateinit var utilService: DeviceInfo
    lateinit var userMovieService: UserMovieService
    lateinit var remoteConfigService: RemoteConfigService
    /**
     * Read from and written to the intent extra on every access. The getter's !! throws when the
     * activity was started without a ticket.
     */
    protected var ticket: Ticket
        get() = intent.getParcelableExtra<Ticket>("ticket")!!
        set(value) {
            intent.putExtra("ticket", value)
        }
    protected var movie: Movie
        get() = intent.getParcelableExtra<Movie>("movie")!!
        set(value) {
            intent.putExtra("movie", value)
        }
    /**
     * Null until switchPlayer runs, and null again after stopLocalPlayer releases a local player;
     * every call site goes through ?. for that reason.
     */
    protected var player: Player? = null
    protected open val showDiscoverBuyButton = false
    /**
     * Set by onCastSessionEnded and cleared by the next local switchPlayer, which uses it once to
     * stop the restarted local player from playing automatically.
     */
    private var refreshTicket = false
    /**
     * Holds the start position in milliseconds; it is null when the ticket has no position on the
     * cast path.
     */
    private var castPosition: Int? = null
    /**
     * True only after the player reports Playing or Paused. Error, Loading, startMovie and a
     * switch to the local player reset it.
     */
    private var playbackReady = false
    private var languageSelectionAvailable = false
    /**
     * A cast player counts as active at once, so full controls can appear before the cast device
     * has reported any state.
     */
    private fun isPlaybackActive() = playbackReady || player is CastPlayer
    protected var controlsVisibility = ControlsVisibility.ShowAll
        private set
    /**
     * Filled in onCreate. The cast button is dropped from the list when there is no cast context,
     * so refreshControls can never show it again.
     */
    private var controlViews: List<View> = emptyList()
    /**
     * Sends message 3 to start the position polling loop; onPause and onSeekStart remove it to
     * stop that loop.
     */
    private val positionHandler: Handler = PositionHandler(this)
    /**
     * Subclasses can override this with false to skip the rating badge entirely.
     */
    protected open val showKijkwijzer = true

    /**
     * Hides the title and subtitle by setting their alpha to 0 and shows the rating label and
     * icons. After a 5000 ms delay, a 250 ms animation crossfades back to the title. A null rating
     * is passed as "not_rated".
     */
    private fun showRatingBadge() {
        if (!showKijkwijzer) return

        binding.movieTitle.alpha = 0f
        binding.movieSubtitle.alpha = 0f
        binding.kijkwijzerLabel.visibility = View.VISIBLE
        binding.kijkwijzerIcons.showRatings(movie.mprsRating?.toString() ?: "not_rated", movie.mprsClassifications?.toTypedArray())
        binding.kijkwijzerIcons.visibility = View.VISIBLE
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.startDelay = 5000
        animator.duration = 250
        animator.addUpdateListener { updateRatingFade(it) }
        animator.start()
    }

    /**
     * The animated value runs from 0 to 1 and the badge fades opposite to the title. For example,
     * at 0.4 the icons are at alpha 0.6 and the title at 0.4. Above 0.99 the badge views are set
     * to GONE. Updates stop once the activity is finishing, because the animator can still fire
     * after finish.
     */
    private fun updateRatingFade(animator: ValueAnimator) {
        if (isFinishing) return

        val value = animator.animatedValue as Float
        binding.kijkwijzerIcons.alpha = 1 - value
        binding.kijkwijzerLabel.alpha = 1 - value
        binding.movieTitle.alpha = value
        binding.movieSubtitle.alpha = value
        if (value > 0.99) {
            binding.kijkwijzerLabel.visibility = View.GONE
            binding.kijkwijzerIcons.visibility = View.GONE
        }
    }

    /**
     * Kept as a single instance so that showControls and hideControls can cancel a pending
     * auto-hide with removeCallbacks.
     */
    private val hideControlsTask = Runnable {
        hideControls()
    }

    /**
     * Only user drags update the preview label. The actual seek is deferred to onSeekStop, so a
     * drag does not issue a seek for every progress step.
     */
    private fun setupSeekBar() {
        binding.inlineSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    updateSeekPreview(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                onSeekStart()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                onSeekStop(seekBar.progress)
            }
        })

        castUI.jumpForward?.setImageResource(R.drawable.ic_vector_fast_forward)
        castUI.jumpForward?.isClickable = true
        // The stop slot of the cast UI is blanked and made non-clickable, while jump-forward gets
        // its icon and stays clickable.
        castUI.stop?.setImageDrawable(null)
        castUI.stop?.isClickable = false
    }

    private fun releasePlayerAndFinish() {
        player?.stop()
        finish()
    }

    /**
     * First reports the position of the old player, then pauses and releases it. The local branch
     * relies on playerComponent and binding.playerView.player being non-null by this point, or the
     * !! throws. The cast branch relies on remoteMediaClient being present.
     */
    private fun switchPlayer(playerType: PlayerType) {
        if (player != null) {
            playerComponent?.reportPlaybackPosition()
            player?.pause()
            player?.release()
        }

        if (playerType == PlayerType.Local) {
            // refreshTicket is consumed here, so only the first local switch after a cast session
            // ends starts in the paused state.
            if (refreshTicket) {
                refreshTicket = false
                playerComponent?.setPendingPlayWhenReady(false)
            }

            // Registers the component so that activity lifecycle events reach the local playback.
            lifecycle.addObserver(playerComponent!!)
            val exoPlayer = binding.playerView.player!!
            player = LocalPlayer(playerComponent!!, exoPlayer)
            playbackReady = false
            // DiscoverPlayerActivity keeps its controls visible when local playback starts; every
            // other screen begins with them hidden.
            if (this !is DiscoverPlayerActivity) {
                hideControls()
            }
            setupControls()
            setupSeekBar()

            // The cast label and placeholder fade out over 250 ms. The placeholder is set to GONE
            // only when its fade ends, so the crossfade with the video view stays visible.
            setLoading(true)
            binding.castingTo.animate()
                .alpha(0f)
                .setDuration(250)
                .start()
            binding.castingTo.text = null
            binding.playerView.visibility = View.VISIBLE
            binding.castingPlaceholder.animate()
                .alpha(0f)
                .setDuration(250)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        binding.castingPlaceholder.visibility = View.GONE
                    }
                })
                .start()
        } else {
            // Unregisters the local component so that lifecycle events no longer drive local
            // playback while casting.
            playerComponent?.let { lifecycle.removeObserver(it) }
            player = CastPlayer(remoteMediaClient!!)
            binding.playerView.visibility = View.GONE
            setLoading(true)
            // A timeout of 0 means no auto-hide, and hideControls returns early for a CastPlayer,
            // so the controls stay on screen throughout cast mode.
            showControls(0L)
            attachSession()

            binding.castingTo.animate()
                .alpha(1f)
                .setDuration(250)
                .start()
            binding.castingPlaceholder.visibility = View.VISIBLE
            binding.castingPlaceholder.animate()
                .alpha(0.3f)
                .setDuration(250)
                .setListener(null)
                .start()
            // Converts the ticket position from seconds to milliseconds; the result is null when
            // the ticket has no position.
            castPosition = (ticket.position)?.times(1000)

            // If casting fails, the spinner stops and a not-castable dialog appears; local
            // playback has already been released above.
            disposables += castService.castMovie(this, movie, ticket, null, castPlayerColors, false).subscribeBy(
                onError = {
                    setLoading(false)
                    Timber.e(it, "Error when casting!")
                    val dialog = PopUpDialog(
                            title = getString(R.string.movie_not_castable_title),
                            message = getString(R.string.movie_not_castable_message),
                            cancelAction = { it.dismiss() },
                    )
                    NestingDialogs.showNestedDialog(this, dialog)
                },
                onComplete = {
                    Timber.i("Starting to cast movie.")
                    setLoading(false)
                }
            )
        }
    }

    /**
     * Updates the UI optimistically. The selected state flips before the request runs, and each
     * error handler flips it back. A user who is not logged in is sent to sign-in, and the method
     * returns before the click lock. After a toggle, the button is locked for 1 s so that rapid
     * taps cannot send overlapping requests.
     */
    private fun toggleFavorite() {
        if (!sessionService.isLoggedIn()) {
            promptFavoriteSignIn(binding.favorite)
            return
        } else if (!binding.favorite.isSelected) {
            analyticsService.trackEvent(AnalyticsService.Event.Favorited(movie))
            binding.favorite.isSelected = true
            disposables.add(userService.addFavorite(movie).subscribe({ onAddFavoriteSuccess() }, { onAddFavoriteError(it) }))
        } else {
            binding.favorite.isSelected = false
            disposables.add(userService.removeFavorite(movie).subscribe({ onRemoveFavoriteSuccess() }, { onRemoveFavoriteError(it) }))
        }
        binding.favorite.isClickable = false
        binding.favorite.postDelayed({ binding.favorite.isClickable = true }, 1000)
    }

    private fun onAddFavoriteSuccess() {
        Timber.i("Add to favorites successful.")
    }

    /**
     * Reverts the optimistic selection that was made before the add request.
     */
    private fun onAddFavoriteError(e: Throwable) {
        Timber.w(e, "Unable to add to favorites")
        binding.favorite.isSelected = false
    }

    private fun onRemoveFavoriteSuccess() {
        Timber.i("Remove from favorites successful.")
    }

    /**
     * Restores the selection because the removal did not happen.
     */
    private fun onRemoveFavoriteError(e: Throwable) {
        Timber.w(e, "Unable to remove from favorites.")
        binding.favorite.isSelected = true
    }

    /**
     * Does nothing when there is no player; otherwise it pauses or resumes depending on the
     * current playing state.
     */
    private fun togglePlayPause() {
        player?.run {
            if (isPlaying()) {
                pauseAndShowControls()
            } else {
                resumePlayback()
            }
        }
    }

    /**
     * Acts only when the player exists and reports that it is not playing; a null player makes the
     * check false.
     */
    private fun resumePlayback() {
        if (player?.isPlaying() == false) {
            player?.play()
            updatePlayPauseIcon()
        }
    }

    private fun updatePlayPauseIcon() {
        player?.run {
            if (isPlaying()) {
                binding.playPause.setImageResource(R.drawable.ic_vector_pause)
            } else {
                binding.playPause.setImageResource(R.drawable.ic_vector_play)
            }
        }
    }

    /**
     * Sets the subtitle bottom padding from P (base padding), B (bar height), M (bar margin) and
     * A, half the amount by which the video surface exceeds the view in zoom mode. Zoom with
     * controls gives A+P+B+M, zoom alone gives A+P, controls alone give P+B+M, and neither gives
     * P. For example, a 1200 px surface in a 1080 px view gives A=60; with P=24, B=80 and M=16
     * that is 180 px when the controls are shown.
     */
    private fun updateSubtitlePadding() {
        val isStretchOrZoom = binding.playerView.resizeMode == AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        val isControlsVisible = controlsVisibility == ControlsVisibility.ShowAll
        val padding = when {
            isStretchOrZoom || isControlsVisible -> {
                val barHeight = resources.getDimensionPixelOffset(R.dimen.player_bottom_control_bar_height)
                val bottomMargin = resources.getDimensionPixelOffset(R.dimen.player_bottom_control_bar_bottom_margin)
                when {
                    isStretchOrZoom -> {
                        val adjust = binding.playerView.videoSurfaceView?.let {
                            (it.height - binding.playerView.height) / 2
                        } ?: 0
                        when {
                            isControlsVisible -> {
                                val paddingBottom = resources.getDimensionPixelOffset(R.dimen.subtitles_bottom_padding)
                                adjust + paddingBottom + barHeight + bottomMargin
                            }
                            else -> {
                                val paddingBottom = resources.getDimensionPixelOffset(R.dimen.subtitles_bottom_padding)
                                adjust + paddingBottom
                            }
                        }
                    }
                    else -> {
                        val paddingBottom = resources.getDimensionPixelOffset(R.dimen.subtitles_bottom_padding)
                        paddingBottom + barHeight + bottomMargin
                    }
                }
            }
            else -> resources.getDimensionPixelOffset(R.dimen.subtitles_bottom_padding)
        }
        binding.playerView.subtitleView?.let {
            it.setPadding(
                    it.paddingLeft,
                    it.paddingTop,
                    it.paddingRight,
                    padding
            )
        }
    }

    /**
     * Returns true for every event, so the info layout takes all touches and passes each one to
     * the gesture detector.
     */
    private fun handleTouch(v: View?, event: MotionEvent): Boolean {
        gestureDetector?.onTouchEvent(event)
        return true
    }

    private fun onWatchButtonClick(v: View) {
        finishWithMovie(movie)
    }

    private fun onCloseClick(v: View) {
        finish()
    }

    private fun onPlayPauseClick(v: View) {
        togglePlayPause()
    }

    /**
     * Moves back 10 seconds from the current position; see seekRelative.
     */
    private fun onRewindClick(v: View) {
        seekRelative(-10)
    }

    private fun onForwardClick(v: View) {
        seekRelative(10)
    }

    private fun onStopClick(v: View) {
        releasePlayerAndFinish()
    }

    /**
     * Hides the controls before setting the flag, because once the flag is set, showControls and
     * setLoading refuse to run. Any running animation is cancelled before the overlay is made
     * VISIBLE, so a pending fade-out cannot end by setting it to GONE. The close listener is
     * replaced on each open.
     */
    private fun onLanguageClick(v: View) {
        hideControls()
        languageSelectorShown = true
        val view = binding.languageAndSubtitleSelector.root
        view.animate().cancel()
        view.visibility = View.VISIBLE
        view.animate()
            .alpha(1f)
            .setDuration(300)
            .setListener(null)
            .start()

        val closeIcon = view.findViewById<View>(R.id.close_language_subtitle_selector)
        closeIcon.setOnClickListener {
            languageSelectorShown = false
            view.animate().cancel()
            view.animate()
                .alpha(0f)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        view.visibility = View.GONE
                    }
                })
                .setDuration(300)
                .start()
        }
    }

    private fun onFavoriteClick(v: View) {
        toggleFavorite()
    }

    /**
     * Passes the tapped language code straight to the player; rows that are already checked are
     * disabled, so this fires only for a change.
     */
    private fun onAudioLanguageClick(audioLanguage: String, v: View) {
        player?.setAudioLanguage(audioLanguage)
    }

    /**
     * Null is the "none" row and turns subtitles off.
     */
    private fun onSubtitleLanguageClick(subtitleLanguage: String?, v: View) {
        player?.setSubtitleLanguage(subtitleLanguage)
    }

    /**
     * Returns 0 when there is no player. Otherwise it pushes the position, buffered position and
     * duration through onRemoteProgress and returns the position in milliseconds. PositionHandler
     * calls this on each tick.
     */
    fun updatePlaybackPosition(): Long {
        return (player ?: return 0L).run {
            this@PlayerActivity.onRemoteProgress(position, bufferedPosition, duration)
            position
        }
    }

    /**
     * Ignored while the language overlay is open. When loading, the spinner fades in and the four
     * transport buttons fade out, becoming GONE when the fade ends. When done, the spinner fades
     * out and the buttons fade to 1.0 for play/pause and 0.8 for the others. Their visibility is
     * not restored here; refreshControls sets VISIBLE in ShowAll.
     */
    override fun setLoading(isLoading: Boolean) {
        if (languageSelectorShown) {
            return
        }
        loading = isLoading
        if (isLoading) {
            binding.loadingSpinner.animate().cancel()
            binding.loadingSpinner.animate()
                .alpha(1f)
                .setDuration(250)
                .setListener(null)
                .start()
            binding.loadingSpinner.visibility = View.VISIBLE
            for (view in listOf(binding.playPause, binding.jumpBackward, binding.jumpForward, binding.stop)) {
                view.animate().cancel()
                view.animate()
                    .alpha(0f)
                    .setDuration(250)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            view.visibility = View.GONE
                        }
                    })
                    .start()
            }
        } else {
            binding.loadingSpinner.animate().cancel()
            binding.loadingSpinner.animate()
                .alpha(0f)
                .setDuration(250)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        binding.loadingSpinner.visibility = View.GONE
                    }
                })
                .start()
            for (view in listOf(binding.playPause, binding.jumpBackward, binding.jumpForward, binding.stop)) {
                view.animate().cancel()
                view.animate()
                    .alpha(if (view == binding.playPause) 1.0f else 0.8f)
                    .setDuration(250)
                    .setListener(null)
                    .start()
            }
        }
    }

    /**
     * In ShowAll, each control view is made visible and faded in, except the transport buttons
     * while loading. In ShowHeaderOnly, the header is set to VISIBLE before its fade-in and the
     * others fade out to GONE. In Hide, all views fade out, and the subtitle padding is recomputed
     * after 150 ms, once the bar is gone. The inline language button appears only in ShowAll, and
     * only when a selection exists.
     */
    override fun refreshControls() {
        if (controlsVisibility == ControlsVisibility.ShowAll) {
            updatePlayPauseIcon()
            for (view in controlViews) {
                if (!loading || !listOf(binding.jumpBackward, binding.playPause, binding.stop, binding.jumpForward).contains(view)) {
                    if (view != binding.headerLayout || player is CastPlayer) {
                        view.visibility = View.VISIBLE
                        view.animate().cancel()
                        view.animate()
                                .alpha(1f)
                                .setDuration(250)
                                .setListener(null)
                                .start()
                    }
                }
            }

            updateSubtitlePadding()
        } else if (controlsVisibility == ControlsVisibility.ShowHeaderOnly) {
            updatePlayPauseIcon()
            for (view in controlViews) {
                // The end visibility is captured per view, so each end listener sets the state
                // that this pass chose for it.
                val endVisibility = if (view == binding.header) View.VISIBLE else View.GONE
                if (endVisibility == View.VISIBLE) {
                    view.visibility = View.VISIBLE
                }
                view.animate().cancel()
                view.animate()
                    .alpha(if (endVisibility == View.VISIBLE) 1f else 0f)
                    .setDuration(250)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            view.visibility = endVisibility
                        }
                    })
                    .start()
            }
        } else {
            for (view in controlViews) {
                view.animate().cancel()
                view.animate()
                    .alpha(0f)
                    .setDuration(250)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            view.visibility = View.GONE
                        }
                    })
                    .start()
            }
            binding.root.postDelayed({ updateSubtitlePadding() }, 150)
        }

        binding.inlineLanguages.visibility = when {
            controlsVisibility == ControlsVisibility.ShowAll && languageSelectionAvailable -> View.VISIBLE
            else -> View.GONE
        }
    }

    /**
     * Skips updates while seeking or while the duration is still 0. Otherwise it updates the label
     * and stores the position in whole seconds on the ticket, so 93500 ms becomes 93.
     */
    override fun onRemoteProgress(position: Long, bufferedPosition: Long, duration: Long) {
        if (!seeking && duration != 0L) {
            super.onRemoteProgress(position, bufferedPosition, duration)
            binding.currentTime.text = formatDuration(if (duration <= 0) -1L else position)
            ticket.position = (position / 1000).toInt()
        }
    }

    override fun onCastMessage(castMessage: CastMessage) {
        super.onCastMessage(castMessage)
        // A cast session that starts during local playback moves playback to the cast device; one
        // that starts during casting is ignored.
        if (castMessage == CastMessage.SessionStarted && player !is CastPlayer) {
            switchPlayer(PlayerType.Cast)
        }
    }

    /**
     * Every normal exit returns result 201 with the updated movie. finishWithMovie and
     * promptFavoriteSignIn call super.finish so that their own result codes are not overwritten.
     */
    override fun finish() {
        setResult(201, createResultIntent())
        super.finish()
    }

    override fun onStateChanged(state: PlayerState) {
        // Idle and Buffering show the spinner. Playing and Paused mark playback as ready and show
        // the controls. Error closes the screen. Loading hides the spinner directly, without
        // changing the loading flag.
        if (state == PlayerState.Idle || state == PlayerState.Buffering) {
            setLoading(true)
        } else if (state == PlayerState.Playing || state == PlayerState.Paused) {
            playbackReady = true
            setLoading(false)
            showControls()
        } else if (state == PlayerState.Error) {
            playbackReady = false
            setLoading(false)
            finish()
        } else if (state == PlayerState.Loading) {
            playbackReady = false
            binding.loadingSpinner.visibility = View.GONE
        }
        refreshControls()
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean) {
        updatePlayPauseIcon()
    }

    /**
     * Copies the latest ticket position onto the movie's ticket for its playable edition, if there
     * is one, so the caller receives the resume point inside the movie.
     */
    open fun createResultIntent(): Intent {
        val intent = Intent()
        movie.getTicket(movie.playableEdition)?.position = ticket.position
        intent.putExtra("movie", movie)
        return intent
    }

    /**
     * Rebuilds both lists in the selector overlay. Each language code becomes a Dutch display name
     * through Locale. The checked row gets the check drawable and the wider right padding, and it
     * is disabled so that tapping it does nothing.
     */
    override fun onSelectionChanged(audioLanguages: List<String>, currentAudioIndex: Int, subtitleLanguages: List<String>, currentSubtitleIndex: Int?) {
        // Audio
        val hasAudio = audioLanguages.isNotEmpty()
        // A single audio track gives no choice, so only more than one counts towards showing the
        // language button.
        val hasLanguageSelector = audioLanguages.size > 1
        binding.languageAndSubtitleSelector.audioLabel.visibility = if (hasAudio) View.VISIBLE else View.GONE
        val audioLanguagesContainer = binding.languageAndSubtitleSelector.audioContainer
        val inflater = LayoutInflater.from(this)
        if (hasAudio) {
            audioLanguagesContainer.removeAllViews()
            for ((index, language) in audioLanguages.withIndex()) {
                val isChecked = index == currentAudioIndex
                val item = inflater.inflate(R.layout.item_player_language_subtitle, audioLanguagesContainer, false)
                val checkedTextView = item as CheckedTextView
                checkedTextView.text = Locale(language).getDisplayLanguage(Constants.DUTCH_LOCALE)
                val paddingRight = if (isChecked) R.dimen.language_subtitle_button_padding_right_checked else R.dimen.language_subtitle_button_padding_right_unchecked
                checkedTextView.setPadding(
                    checkedTextView.paddingLeft,
                    checkedTextView.paddingTop,
                    checkedTextView.resources.getDimensionPixelOffset(paddingRight),
                    checkedTextView.paddingBottom
                )
                checkedTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (isChecked) R.drawable.cast_language_check else 0, 0)
                checkedTextView.isChecked = isChecked
                checkedTextView.setOnClickListener { onAudioLanguageClick(language, it) }
                checkedTextView.isEnabled = !isChecked
                audioLanguagesContainer.addView(checkedTextView)
            }
            audioLanguagesContainer.visibility = View.VISIBLE
        } else {
            audioLanguagesContainer.visibility = View.GONE
        }

        // Subtitles
        val hasSubtitles = subtitleLanguages.isNotEmpty()
        val subtitleLanguagesContainer = binding.languageAndSubtitleSelector.subtitlesContainer
        subtitleLanguagesContainer.removeAllViews()
        // The range includes its upper bound, which adds one extra last row with a null language
        // that means "none". With ["nl","en"], a null index checks that last row, and index 1
        // checks "en".
        for (index in 0..subtitleLanguages.size) {
            val subtitleLanguage = if (index < subtitleLanguages.size) subtitleLanguages[index] else null
            val isChecked = if (currentSubtitleIndex == null) {
                subtitleLanguage == null
            } else {
                currentSubtitleIndex == index
            }
            val item = inflater.inflate(R.layout.item_player_language_subtitle, subtitleLanguagesContainer, false)
            val checkedTextView = item as CheckedTextView
            if (subtitleLanguage == null) {
                checkedTextView.setText(R.string.player_subtitle_none)
            } else {
                checkedTextView.text = Locale(subtitleLanguage).getDisplayLanguage(Constants.DUTCH_LOCALE)
            }
            val paddingRight = if (isChecked) R.dimen.language_subtitle_button_padding_right_checked else R.dimen.language_subtitle_button_padding_right_unchecked
            checkedTextView.setPadding(
                    checkedTextView.paddingLeft,
                    checkedTextView.paddingTop,
                    checkedTextView.resources.getDimensionPixelOffset(paddingRight),
                    checkedTextView.paddingBottom
            )
            checkedTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (isChecked) R.drawable.cast_language_check else 0, 0)
            checkedTextView.isChecked = isChecked
            checkedTextView.setOnClickListener { onSubtitleLanguageClick(subtitleLanguage, it) }
            subtitleLanguagesContainer.addView(checkedTextView)
            checkedTextView.isEnabled = !isChecked
        }

        // The inline language button is offered only when there is more than one audio track or at
        // least one subtitle.
        languageSelectionAvailable = hasLanguageSelector || hasSubtitles
        refreshControls()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When request 103 comes back with result 100, the favorite toggle runs again.
        if (requestCode == 103 && resultCode == 100) {
            toggleFavorite()
        }
    }

    @SuppressLint("SourceLockedOrientationActivity", "ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // castUI is built from the binding before setupControls runs. The null argument fills the
        // slot that this layout does not provide.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_player)
        binding.lifecycleOwner = this
        castUI = CastPlayerActivity.CastUI(
                binding.movieTitle,
                binding.inlineTimeCurrent,
                binding.currentTime,
                binding.inlineTimeRemaining,
                binding.jumpBackward,
                binding.jumpForward,
                binding.stop,
                binding.inlineSeekbar,
                binding.playPause,
                null,
                binding.castingPlaceholder,
                binding.castingTo,
                binding.inlineLanguages,
                binding.languageAndSubtitleSelector.audioContainer,
                binding.languageAndSubtitleSelector.audioLabel,
                binding.languageAndSubtitleSelector.subtitlesContainer,
                binding.languageAndSubtitleSelector.subtitlesLabel,
                binding.languageAndSubtitleSelector.closeLanguageSubtitleSelector,
                binding.languageAndSubtitleSelector.root as ViewGroup,
                binding.loadingSpinner
        )
        setupControls()
        // Locks the screen to landscape, following the sensor between the two landscape sides.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE

        // Fills the lateinit services. It must come before setupSubtitleStyle at the end, which
        // reads remoteConfigService.
        appComponent.inject(this)

        val scheme = ColorScheme.Light
        castPlayerColors = CastActivity.CastPlayerColors(scheme)

        val simpleGestureListener = object : GestureDetector.SimpleOnGestureListener() {
            // Decision table for a single tap. With header-only controls and active playback, the
            // tap shows all controls. When anything is visible, it hides them. When nothing is
            // visible, it shows all controls if playback is active, and only the header otherwise.
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                when {
                    controlsVisibility == ControlsVisibility.ShowHeaderOnly && isPlaybackActive() -> showControls()
                    controlsVisibility != ControlsVisibility.Hide -> hideControls()
                    isPlaybackActive() -> showControls()
                    else -> showControls(visibility = ControlsVisibility.ShowHeaderOnly)
                }
                return true
            }

            override fun onDoubleTap(e: MotionEvent): Boolean {
                // Toggles between zoom and fit. The subtitle padding is recomputed on the next
                // pre-draw, because the surface height used by updateSubtitlePadding changes only
                // after layout.
                binding.playerView.resizeMode = (
                        if (binding.playerView.resizeMode == AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
                            AspectRatioFrameLayout.RESIZE_MODE_FIT
                        else AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                )
                binding.playerView.doOnPreDraw { updateSubtitlePadding() }
                return true
            }
        }
        gestureDetector = GestureDetector(this, simpleGestureListener)

        // Catch all possible controls to show and hide normally.
        controlViews = listOf(
                binding.inlineControlBarWrapper,
                binding.controlBarOffset,
                binding.header,
                binding.playPause,
                binding.jumpBackward,
                binding.jumpForward,
                binding.stop,
                binding.castButton,
                binding.castingTo
        )
        binding.infoLayout.setOnTouchListener { v, event -> handleTouch(v, event) }

        binding.castButton.setColorScheme(scheme)

        // Determine whether or not to show the cast button.
        if (castService.castContext == null) {
            binding.castButton.visibility = View.GONE
            // Also drops the cast button from controlViews, so that refreshControls does not make
            // it visible again.
            controlViews = controlViews.toMutableList().apply { remove(binding.castButton) }.toImmutableList()
        }

        binding.playPause.setOnClickListener { onPlayPauseClick(it) }
        binding.jumpBackward.setOnClickListener { onRewindClick(it) }
        binding.jumpForward.setOnClickListener { onForwardClick(it) }
        binding.stop.setOnClickListener { onStopClick(it) }
        binding.inlineLanguages.setOnClickListener { onLanguageClick(it) }
        binding.currentTime.text = formatDuration(-1L)
        binding.inlineTimeRemaining.text = formatDuration(-1L)
        // Turns the start position from seconds into milliseconds for the label. It falls back to
        // the ticket position, then to 0.
        binding.inlineTimeCurrent.text = formatDuration(
                intent.getIntExtra("position", ticket.position ?: 0) * 1000L
        )
        binding.inlineSeekbar.progress = 0
        binding.inlineSeekbar.secondaryProgress = 0
        binding.favorite.isSelected = movie.isFavorite == true
        binding.favorite.setOnClickListener { onFavoriteClick(it) }
        binding.movieTitle.text = movie.name

        val edition = currentEdition()
        when {
            // Trailers, previews and the discover screen show a buy button. It reads "watch now"
            // when the movie has a playable edition, and otherwise shows the starting price when
            // one is known.
            edition?.isTrailerOrPreview() == true || showDiscoverBuyButton -> {
                binding.movieSubtitle.setText(R.string.movie_watch_trailer)
                binding.movieSubtitle.visibility = View.VISIBLE
                binding.favorite.visibility = View.VISIBLE
                val button = if (showDiscoverBuyButton) binding.discoverBuyButton else binding.trailerBuyButton
                if (showDiscoverBuyButton) {
                    binding.discoverBuyButton.visibility = View.VISIBLE
                    binding.trailerBuyButton.visibility = View.GONE
                } else {
                    binding.discoverBuyButton.visibility = View.GONE
                    binding.trailerBuyButton.visibility = View.VISIBLE
                }
                if (movie.playableEdition != null) {
                    button.text = getString(R.string.movie_detail_kijk_nu)
                    button.visibility = View.VISIBLE
                } else {
                    movie.fromPrice?.let {
                        button.text = getString(R.string.movie_button_watch_price, it.toFloat().formatEuro())
                        button.visibility = View.VISIBLE
                    }
                }
                button.setOnClickListener { onWatchButtonClick(it) }
            }
            // Applies only when the movie is rented, has an expiration that passes the check
            // against now, and is playable.
            movie.isRented && movie.rentalExpiration != null && movie.rentalExpiration!!.isAfter(ZonedDateTime.now()) && movie.isPlayable -> {
                binding.movieSubtitle.text = getString(R.string.movie_time_remained, utilService.formatTimeRemaining(movie.rentalExpiration, true))
                binding.movieSubtitle.visibility = View.VISIBLE
                showRatingBadge()
            }
            else -> {
                binding.movieSubtitle.visibility = View.GONE
                showRatingBadge()
            }
        }
        binding.closeButton.setOnClickListener { onCloseClick(it) }

        setupSubtitleStyle()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Suspends the component and detaches it from the lifecycle, so that it outlives neither
        // the activity nor its observers.
        playerComponent?.let {
            lifecycle.removeObserver(it)
            it.suspendPlayer()
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the position polling loop; startMovie restarts it on the next resume.
        positionHandler.removeMessages(3)
        player?.run {
            // Stores the player's current position, in seconds, under the "position" extra before
            // the local player is stopped.
            intent.putExtra("position", (position / 1000).toInt())
            // Releases only a local player; a cast player keeps running on the device.
            stopLocalPlayer()
        }
    }

    override fun onResume() {
        // Reads the connection state before super.onResume runs. When casting and the session is
        // still connected, playback continues untouched and startMovie is skipped.
        val wasCastDestroyed = sessionManager?.currentCastSession?.isConnected != true
        super.onResume()

        analyticsService.trackScreen(this, AnalyticsService.Screen.PLAYER)
        if (castService.castContext != null) {
            binding.castButton.setupCastButton(this)
        }
        if ((player is CastPlayer) && !wasCastDestroyed) {
            return
        }
        // On API level 23 and below, startMovie runs 200 ms later through the root view; newer
        // levels start at once.
        if (Util.SDK_INT <= 23) {
            binding.root.postDelayed({ startMovie() }, 200)
        } else {
            startMovie()
        }
    }

    /**
     * Returns result 200 with the movie. On phones below API level 30 it forces portrait before
     * closing, and it calls super.finish to skip the 201 result of the override.
     */
    protected open fun finishWithMovie(movie: Movie) {
        val intent = Intent()
        intent.putExtra("movie", movie)
        setResult(200, intent)
        if (!resources.getBoolean(R.bool.isTablet) && Build.VERSION.SDK_INT < 30) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.finish()
    }

    /**
     * Expects the position in milliseconds and hands it to the component in seconds. The old
     * component is suspended first. The new one is then wrapped as the local player by
     * switchPlayer.
     */
    protected fun preparePlayer(ticket: Ticket, position: Int) {
        playerComponent?.let {
            lifecycle.removeObserver(it)
            it.suspendPlayer()
        }
        playerComponent = object : AppPlayerComponent(
                this,
                this,
                okHttpClient,
                binding.playerView,
                binding.playerInfo,
                ticket,
                position / 1000,
                ticketService,
                heartbeatService,
                errorConverter,
        ) {
            // Replaces any ticket with the same id in the movie's ticket list with the updated
            // ticket and persists the movie, so repeated updates never leave duplicates.
            override fun onTicketUpdated(ticket: Ticket) {
                super.onTicketUpdated(ticket)
                val movie = this@PlayerActivity.movie
                movie.tickets?.iterator()?.apply {
                    while (hasNext()) {
                        if (next().id == ticket.id) {
                            remove()
                        }
                    }
                }
                movie.addTicket(ticket)
                userMovieService.updateMovie(movie)
            }
        }
        switchPlayer(PlayerType.Local)
    }

    /**
     * Restarts playback from the position extra, converted to milliseconds. The refresh path first
     * fetches a new ticket: on success it stores that ticket in the intent and prepares the
     * player, and on failure it shows a dialog that closes the screen. Polling starts at once in
     * both paths; updatePlaybackPosition returns 0 until a player exists.
     */
    protected open fun startMovie(refreshTicket: Boolean = false) {
        hideControls()
        setLoading(true)
        playbackReady = false
        val position = intent.getIntExtra("position", ticket.position ?: 0) * 1000
        if (!refreshTicket) {
            val restoredTicket = ticket
            castPosition = position
            preparePlayer(restoredTicket, position)
        } else {
            castPosition = position
            disposables += ticketService.getTicket(ticket).subscribeBy(
                onError = {
                    Timber.e(it, "Unable to refresh ticket")
                    val dialog = PopUpDialog(
                        title = getString(R.string.ticket_not_playable_title),
                        message = getString(R.string.ticket_not_playable_description),
                        cancelAction = { dialog ->
                            dialog.dismiss()
                            finish()
                        }
                    )
                    NestingDialogs.showNestedDialog(this, dialog)
                },
                onSuccess = { refreshedTicket ->
                    intent?.putExtra("ticket", refreshedTicket)
                    preparePlayer(refreshedTicket, position)
                }
            )
        }
        positionHandler.sendEmptyMessage(3)
    }

    /**
     * Subtitles use white Roboto Medium text with a black outline on a transparent background, at
     * a fixed 20sp. When remote config forces the size, sizes embedded in the subtitles are
     * ignored, so the 20sp always applies.
     */
    private fun setupSubtitleStyle() {
        binding.playerView.subtitleView?.run {
            setStyle(CaptionStyleCompat(
                    Color.WHITE,
                    Color.TRANSPARENT,
                    Color.TRANSPARENT,
                    CaptionStyleCompat.EDGE_TYPE_OUTLINE,
                    Color.BLACK,
                    ResourcesCompat.getFont(context, R.font.roboto_medium)
            ))
            setFixedTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            if (remoteConfigService.isSubtitleTextSizeForced()) {
                setApplyEmbeddedFontSizes(false)
            }
        }
        updateSubtitlePadding()
    }

    /**
     * Holds the activity through a WeakReference, so pending messages do not keep it reachable.
     * Each tick reschedules the next one only while the activity exists and is not seeking.
     */
    private class PositionHandler(activity: PlayerActivity) : Handler() {
        private val activityRef = WeakReference(activity)

        override fun handleMessage(message: Message) {
            val activity = activityRef.get()
            // Message 3 polls the playback position every 500 ms while not seeking.
            if (message.what == 3) {
                val playbackPosition = activity?.updatePlaybackPosition()
                if (activity != null && !activity.seeking && playbackPosition != null) {
                    sendMessageDelayed(obtainMessage(3), 500L)
                }
            }
        }
    }

    /**
     * Refuses ShowAll until playback is active, and refuses everything while the language overlay
     * is open. Each call resets the auto-hide timer: the default hides after 5000 ms, and 0 keeps
     * the controls until hideControls runs.
     */
    protected fun showControls(timeout: Long = 5000L, visibility: ControlsVisibility = ControlsVisibility.ShowAll) {
        if (visibility == ControlsVisibility.ShowAll && !isPlaybackActive() || languageSelectorShown) {
            return
        }
        controlsVisibility = visibility
        refreshControls()

        binding.root.removeCallbacks(hideControlsTask)
        if (timeout > 0L) {
            binding.root.postDelayed(hideControlsTask, timeout)
        }
    }

    /**
     * Does nothing in cast mode, which keeps the cast controls permanently visible.
     */
    protected fun hideControls() {
        if (player is CastPlayer) {
            return
        }
        binding.root.removeCallbacks(hideControlsTask)
        controlsVisibility = ControlsVisibility.Hide
        refreshControls()
    }

    /**
     * A timeout of 3600000 ms, one hour, keeps the auto-hide from firing during a drag. Polling
     * stops so that it does not overwrite the preview label.
     */
    private fun onSeekStart() {
        // Keep the controls visible while seeking
        showControls(3600000L)
        seeking = true
        positionHandler.removeMessages(3)
        binding.currentTime.visibility = View.VISIBLE
    }

    /**
     * The seek-bar progress is used directly as a position in milliseconds. After seeking, the
     * label is refreshed at once, the controls get a fresh 5 s timeout and polling restarts.
     */
    private fun onSeekStop(progress: Int) {
        seeking = false
        player?.seekTo(progress.toLong())
        updatePlaybackPosition()
        updatePlayPauseIcon()

        showControls()
        positionHandler.sendEmptyMessage(3)
        binding.currentTime.visibility = View.GONE
    }

    private fun currentEdition(): Edition? {
        return ticket.edition
    }

    /**
     * Reports the position even when the player is not playing; the pause and the controls follow
     * only if it is playing.
     */
    private fun pauseAndShowControls() {
        playerComponent?.reportPlaybackPosition()
        player
                ?.takeIf { it.isPlaying() }
                ?.let {
                    it.pause()
                    updatePlayPauseIcon()
                    showControls()
                }
    }

    /**
     * Converts seconds to milliseconds relative to the current position, so -10 at 5000 ms gives
     * -5000. No clamping happens here.
     */
    override fun seekRelative(relativeSeconds: Int) {
        player?.run { seekTo(position + relativeSeconds * 1000L) }
    }

    /**
     * Keeps a cast player in place but always removes the player from the lifecycle observers.
     */
    private fun stopLocalPlayer() {
        playerComponent?.reportPlaybackPosition()
        player?.let {
            if (it !is CastPlayer) {
                it.release()
                player = null
            }
            lifecycle.removeObserver(it)
        }
    }

    /**
     * Moves the preview label in proportion along the track width minus the label width. For
     * example, with a 1000 px bar, a 100 px label and 30 of 90 minutes, it sits at 300 px. It
     * never moves past the x position of the remaining-time label.
     */
    private fun updateSeekPreview(progress: Int) {
        val duration = player?.duration ?: -1L
        binding.currentTime.text = formatDuration(progress.toLong())
        val width = ((binding.inlineSeekbar.width - binding.currentTime.width).toFloat() * progress / duration).toInt()

        if (binding.inlineTimeRemaining.x < width) {
            binding.currentTime.translationX = binding.inlineTimeRemaining.x
        } else {
            binding.currentTime.translationX = width.toFloat()
        }
    }

    override fun onCastSessionEnded() {
        // Treats playback beyond 95% of the seek bar as completed, so 96 of 100 closes the screen
        // instead of resuming locally.
        val isCompleted = (binding.inlineSeekbar.progress.toFloat() / binding.inlineSeekbar.max) > 0.95
        if (isCompleted) {
            finish()
            return
        }

        // Stores the ticket position, in seconds, as the resume point. Setting refreshTicket makes
        // the next local start paused, and startMovie(true) fetches a fresh ticket first.
        intent.putExtra("position", ticket.position)
        refreshTicket = true
        startMovie(true)
    }

    private fun promptFavoriteSignIn(anchorView: View) {
        // Tablets show the registration popup anchored to the button. Phones close with result 202
        // through super.finish, which bypasses the 201 result of the override.
        if (resources.getBoolean(R.bool.isTablet)) {
            val popup = RegistrationPopupFragment.newInstance(true, Screen.DETAIL_FAVORITE)
            NestingDialogs.showNestedDialog(this, popup, anchorView)
        } else {
            setResult(202, createResultIntent())
            super.finish()
        }
    }
}
