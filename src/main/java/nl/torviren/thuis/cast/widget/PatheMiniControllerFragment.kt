/*
 * A compact Cast remote that shows whether the current Cast session is playing, paused, loading or
 * idle, and offers play, pause, a ten-second jump back and a button that opens the full remote.
 * onResume registers a session listener, a media callback and a progress listener, and onPause
 * removes them. Their events flow into updatePlaybackUi, which picks the visible controls or hides
 * the whole view, and into updateProgressBar. Colours come either from the parent CastActivity's
 * colour stream through applyPlayerColors or from applyAnimatedColors. Once applyAnimatedColors
 * has run, applyPlayerColors is blocked until the next onViewCreated.
 */
package nl.torviren.thuis.cast.widget

import android.animation.ArgbEvaluator
import android.animation.LayoutTransition
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber
import nl.torviren.thuis.Application
import nl.torviren.thuis.R
import nl.torviren.thuis.base.BaseBindingFragment
import nl.torviren.thuis.binding.LoadingOverlayBinding
import nl.torviren.thuis.cast.CastActivity
import nl.torviren.thuis.cast.CastActivity.CastPlayerColors
import nl.torviren.thuis.cast.CastFullRemoteActivity
import nl.torviren.thuis.cast.CastListener
import nl.torviren.thuis.cast.CastManager
import nl.torviren.thuis.cast.CastMessage
import nl.torviren.thuis.common.data.model.ColorScheme

/**
 * Implements CastListener so castService can deliver CastMessage events; it is added in onResume
 * and removed in onPause.
 */
class PatheMiniControllerFragment : BaseBindingFragment<LoadingOverlayBinding>(), CastListener {

  @LayoutRes override val layoutResId: Int = R.layout.fragment_mini_controller

  /**
   * Set true by applyAnimatedColors and reset in onViewCreated; while true, applyPlayerColors
   * returns early so static colours cannot overwrite animated ones.
   */
  private var colorsApplied = false
  /**
   * Injected in onAttach; onResume and onPause read it, so injection must have happened before
   * either runs.
   */
  lateinit var castService: CastManager

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Each new view starts again from player colours, even if the previous view had animated
    // colours.
    colorsApplied = false

    // Children fade in when they appear, but disappear at once without animation.
    val transition = LayoutTransition().apply {
      enableTransitionType(LayoutTransition.APPEARING)
      disableTransitionType(LayoutTransition.DISAPPEARING)
    }
    binding.container.layoutTransition = transition

    binding.fullRemoteButton.setOnClickListener { openFullRemote(it) }
    binding.playButton.setOnClickListener { onPlayClicked(it) }
    binding.pauseButton.setOnClickListener { onPauseClicked(it) }
    binding.jumpBackward.setOnClickListener { onJumpBackClicked(it) }

    // The fragment stays hidden until a cast callback or onResume reports a real state.
    updatePlaybackUi(PlaybackState.IDLE)

    (context as? CastActivity)?.let { castActivity ->
      disposables += castActivity.castPlayerColorsSubject.subscribeBy(
        onError = { Timber.e(it, "Unable to receive color scheme data from parent activity") },
        onNext = { updateColors ->
          playerColors = updateColors
          applyPlayerColors(updateColors)
        }
      )
    }
  }

  /**
   * Does nothing, and leaves colorsApplied unchanged, unless both animated colours are non-null.
   * In the Dark scheme, scrollOffset blends the overlay from light (0) to dark (1); at 0.5 it is
   * roughly halfway between the two translucent colours. Any other scheme always gets the fixed
   * dark overlay.
   */
  fun applyAnimatedColors(
    animatedBackground: Int?,
    animatedTextColor: Int?,
    colorScheme: ColorScheme,
    scrollOffset: Float
  ) {
    if (animatedBackground != null && animatedTextColor != null) {
      colorsApplied = true
      // These are alpha values out of 255: 25 is about 10% and 51 is 20%.
      val adjustedContrastWeight = 25
      val accentedContrastWeight = 51

      val darkBgWithAlpha = ColorUtils.setAlphaComponent(Color.BLACK, accentedContrastWeight)
      val lightBgWithAlpha = ColorUtils.setAlphaComponent(Color.WHITE, adjustedContrastWeight)

      if (colorScheme == ColorScheme.Dark) {
        val evaluatedColor =
          (argbEvaluator.evaluate(
            scrollOffset,
            lightBgWithAlpha,
            darkBgWithAlpha
          ) as Int)
        binding.background.setBackgroundColor(
          evaluatedColor
        )
      } else {
        binding.background.setBackgroundColor(darkBgWithAlpha)
      }

      // An alpha of 250 out of 255 leaves the container almost opaque.
      binding.container.setBackgroundColor(
        ColorUtils.setAlphaComponent(
          animatedBackground,
          MINI_CONTROLLER_NON_OPAQUE_TRANSPARENCY
        )
      )

      binding.title.setTextColor(animatedTextColor)

      listOf(
        binding.jumpBackward,
        binding.playButton,
        binding.pauseButton,
        binding.fullRemoteButton
      ).forEach {
        // SRC_ATOP tints only the icon's own pixels and keeps its shape and transparency.
        it.setColorFilter(animatedTextColor, PorterDuff.Mode.SRC_ATOP)
      }
    }
  }

  /**
   * Holds the last colours received; openFullRemote passes them on to the full remote.
   */
  private var playerColors: CastPlayerColors = CastPlayerColors()
  private val argbEvaluator = ArgbEvaluator()

  /**
   * The colours are stored before the context check, so the full remote still gets them when the
   * fragment is detached. backgroundColor is a hex string without '#'; Color.parseColor throws on
   * a malformed value. A null value falls back to main_background.
   */
  fun applyPlayerColors(castPlayerColors: CastPlayerColors) {
    if (colorsApplied) return
    playerColors = castPlayerColors
    val ctx = context ?: return
    val castConfigBackgroundColor: Int =
      castPlayerColors.backgroundColor?.let { Color.parseColor("#$it") }
        ?: ContextCompat.getColor(requireContext(), R.color.main_background)
    // The Dark scheme gets black text and icons with a light overlay; every other scheme gets
    // white with a dark overlay, which matches applyAnimatedColors at scrollOffset 0.
    val isDarkColor = castPlayerColors.colorScheme == ColorScheme.Dark
    val adjustedContrastWeight = 25
    val accentedContrastWeight = 51

    binding.container.setBackgroundColor(
      ColorUtils.setAlphaComponent(
        castConfigBackgroundColor,
        MINI_CONTROLLER_NON_OPAQUE_TRANSPARENCY
      )
    )

    binding.title.setTextColor(
      ContextCompat.getColor(ctx, if (isDarkColor) R.color.black else R.color.white)
    )

    if (isDarkColor) {
      binding.background.setBackgroundColor(
        ColorUtils.setAlphaComponent(Color.WHITE, adjustedContrastWeight)
      )
    } else {
      binding.background.setBackgroundColor(
        ColorUtils.setAlphaComponent(Color.BLACK, accentedContrastWeight)
      )
    }

    listOf(
      binding.jumpBackward,
      binding.playButton,
      binding.pauseButton,
      binding.fullRemoteButton
    ).forEach {
      it.setColorFilter(
        ContextCompat.getColor(ctx, if (isDarkColor) R.color.black else R.color.white),
        PorterDuff.Mode.SRC_ATOP
      )
    }
  }

  //region Cast
  override fun onCastMessage(castMessage: CastMessage) {
    // Only the session-ended message is handled, by hiding the controller; every other message is
    // ignored.
    if (castMessage === CastMessage.SessionEnded) {
      updatePlaybackUi(PlaybackState.IDLE)
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    // Coming back from the full remote (request 1337) keeps the container shown; any other
    // request hides it.
    binding.container.visibility = if (requestCode == 1337) {
      View.VISIBLE
    } else {
      View.GONE
    }
  }

  /**
   * Fills castService from the application's component; if the application context is not an
   * Application, nothing is injected.
   */
  override fun onAttach(context: Context) {
    super.onAttach(context)

    (context.applicationContext as? Application)?.appComponent?.inject(this)
  }

  /**
   * Detaches from the current client first, then from the session manager, then from castService.
   * When no session manager is available, only the castService listener is removed.
   */
  override fun onPause() {
    getSessionManager()
      ?.run {
        currentCastSession?.remoteMediaClient?.let {
          it.removeProgressListener(progressListener)
          it.unregisterCallback(mediaCallback)
        }
        removeSessionManagerListener(castSessionListener)
      }

    castService.removeListener(this)

    super.onPause()
  }

  override fun onResume() {
    super.onResume()

    // Each getSessionManager call can log an error and hide the view if obtaining the CastContext
    // fails.
    if (getSessionManager() != null) {
      getSessionManager()?.addSessionManagerListener(castSessionListener)
      getRemoteMediaClient()?.let {
        it.addProgressListener(progressListener, PROGRESS_UPDATE_INTERVAL_MILLIS)
        it.registerCallback(mediaCallback)
        // Called directly so the UI matches the current status and title at once instead of
        // waiting for the next change.
        mediaCallback.onStatusUpdated()
        mediaCallback.onMetadataUpdated()

        // This runs after onMetadataUpdated, so a client without a media session ends up hidden
        // even if metadata had promoted the state to LOADING.
        if (!it.hasMediaSession()) updatePlaybackUi(PlaybackState.IDLE)
      } ?: updatePlaybackUi(PlaybackState.IDLE)
    }

    castService.addListener(this)
  }

  private val castSessionListener: SessionManagerListener<Session> = CastSessionListener()
  private val mediaCallback: RemoteMediaClient.Callback =
    object : RemoteMediaClient.Callback() {
      // Shows the title and moves IDLE to LOADING when metadata exists but no playing or paused
      // status has arrived yet.
      override fun onMetadataUpdated() {
        getRemoteMediaClient()
          ?.mediaInfo
          ?.metadata
          ?.let {
            binding.title.text = it.getString(MediaMetadata.KEY_TITLE)

            if (playbackState == PlaybackState.IDLE) updatePlaybackUi(PlaybackState.LOADING)
          }
      }

      // Paused is checked before playing. If no branch matches, the previous state stays. Progress
      // is refreshed whenever a client exists, and a missing client hides the controller.
      override fun onStatusUpdated() {
        getRemoteMediaClient()
          ?.run {
            if (isPaused) {
              updatePlaybackUi(PlaybackState.PAUSED)
            } else if (isPlaying) {
              updatePlaybackUi(PlaybackState.PLAYING)
            } else if (isBuffering || isLoadingNextItem) {
              updatePlaybackUi(PlaybackState.LOADING)
            } else if (!hasMediaSession()) {
              updatePlaybackUi(PlaybackState.IDLE)
            }
            updateProgressBar(approximateStreamPosition, streamDuration)
          }
          ?: run { updatePlaybackUi(PlaybackState.IDLE) }
      }
    }

  /**
   * Called by the client about every 500 ms while registered.
   */
  private val progressListener: RemoteMediaClient.ProgressListener =
    RemoteMediaClient.ProgressListener { progressMs: Long, durationMs: Long ->
      updateProgressBar(
        progressMs,
        durationMs
      )
    }

  /**
   * Returns null when there is no context, no session manager or no current Cast session.
   */
  private fun getRemoteMediaClient(): RemoteMediaClient? {
    val session = getSessionManager()?.currentCastSession
    return session?.remoteMediaClient
  }

  /**
   * Any exception while getting the shared CastContext is logged and returns null. As a side
   * effect, the controller is hidden.
   */
  private fun getSessionManager(): SessionManager? {
    try {
      val castContext = context?.let { CastContext.getSharedInstance(it) } ?: return null
      return castContext.sessionManager
    } catch (e: Exception) {
      Timber.e(e, "Unable to retrieve session manager.")
      updatePlaybackUi(PlaybackState.IDLE)
      return null
    }
  }

  /**
   * An inner class, so it can reach the fragment's callback, listener and UI methods.
   */
  private inner class CastSessionListener : SessionManagerListener<Session> {

    /**
     * Unregisters from whatever client the manager still reports, then hides the controller.
     */
    override fun onSessionEnded(session: Session, error: Int) {
      getRemoteMediaClient()?.let {
        it.unregisterCallback(mediaCallback)
        it.removeProgressListener(progressListener)
      }
      updatePlaybackUi(PlaybackState.IDLE)
    }

    /**
     * Re-registers on the resumed session's client and syncs the UI at once; without a client it
     * returns before syncing.
     */
    override fun onSessionResumed(session: Session, wasSuspended: Boolean) {
      if (getSessionManager()?.currentCastSession != null) {
        (getRemoteMediaClient() ?: return)
          .let {
            it.addProgressListener(progressListener, PROGRESS_UPDATE_INTERVAL_MILLIS)
            it.registerCallback(mediaCallback)
          }

        mediaCallback.onStatusUpdated()
        mediaCallback.onMetadataUpdated()
      }
    }

    /**
     * Registers only; the UI updates when the first status or metadata callback arrives.
     */
    override fun onSessionStarted(session: Session, sessionId: String) {
      if (getSessionManager()?.currentCastSession != null) {
        (getRemoteMediaClient() ?: return)
          .run {
            addProgressListener(progressListener, PROGRESS_UPDATE_INTERVAL_MILLIS)
            registerCallback(mediaCallback)
          }
      }
    }

    /**
     * The remaining session events do not change the controller.
     */
    override fun onSessionStartFailed(session: Session, error: Int) {}

    override fun onSessionEnding(session: Session) {}

    override fun onSessionResuming(session: Session, sessionId: String) {}

    override fun onSessionResumeFailed(session: Session, error: Int) {}

    override fun onSessionSuspended(session: Session, reason: Int) {}

    override fun onSessionStarting(session: Session) {}
  }
  //endregion

  //region Click interactions
  private fun openFullRemote(view: View) {
    // Inside with, this is the Context, but startActivityForResult resolves to the fragment's
    // method, so the result comes back to onActivityResult here.
    with(view.context) {
      startActivityForResult(
        CastFullRemoteActivity.IntentBuilder.createIntent(
          context = this,
          castPlayerColors = this@PatheMiniControllerFragment.playerColors,
          waitForMediaSession = false
        ),
        1337
      )
    }
  }

  private fun onPlayClicked(view: View) {
    getRemoteMediaClient()?.play()
  }

  private fun onPauseClicked(view: View) {
    getRemoteMediaClient()?.pause()
  }

  private fun onJumpBackClicked(view: View) {
    // A negative value seeks backwards; -10 means ten seconds.
    seekRelative(-10)
  }
  //endregion

  private fun seekRelative(relativeSeconds: Int) {
    // Position is in milliseconds. For example, 25000 with -10 seeks to 15000, while 4000 gives
    // -6000, which is raised to 0.
    val currentPosition = getRemoteMediaClient()?.approximateStreamPosition
    if (currentPosition == null) {
      Timber.w("Could not retrieve current position, no relative seek will be done.")
      return
    }

    getRemoteMediaClient()?.run {
      val seekOptions = MediaSeekOptions.Builder()
        .setPosition(
          (currentPosition + relativeSeconds * 1000).coerceAtLeast(0L)
        ) // Cap us to beginning of the stream.
        .build()

      seek(seekOptions)
    }
  }

  /**
   * Null only until onViewCreated sets IDLE; onMetadataUpdated reads it.
   */
  private var playbackState: PlaybackState? = null

  /**
   * IDLE hides the whole fragment view and leaves the buttons' visibility as it was; the other
   * states show the view and choose exactly one of pause, play or spinner.
   */
  private fun updatePlaybackUi(state: PlaybackState) {
    playbackState = state
    when (state) {
      PlaybackState.PLAYING -> {
        view?.visibility = View.VISIBLE
        binding.pauseButton.visibility = View.VISIBLE
        binding.playButton.visibility = View.GONE
        binding.jumpBackward.visibility = View.VISIBLE
        binding.spinner.visibility = View.GONE
      }
      PlaybackState.PAUSED -> {
        view?.visibility = View.VISIBLE
        binding.pauseButton.visibility = View.GONE
        binding.playButton.visibility = View.VISIBLE
        binding.jumpBackward.visibility = View.VISIBLE
        binding.spinner.visibility = View.GONE
      }
      PlaybackState.LOADING -> {
        view?.visibility = View.VISIBLE
        binding.pauseButton.visibility = View.GONE
        binding.playButton.visibility = View.GONE
        binding.jumpBackward.visibility = View.GONE
        binding.spinner.visibility = View.VISIBLE
      }
      PlaybackState.IDLE -> view?.visibility = View.GONE
    }
  }

  /**
   * Both values are milliseconds narrowed to Int, so durations above Int.MAX_VALUE (about 596
   * hours) would wrap.
   */
  private fun updateProgressBar(progressMs: Long, durationMs: Long) {
    binding.progressBar.max = durationMs.toInt()
    binding.progressBar.progress = progressMs.toInt()
  }

  private enum class PlaybackState {
    PLAYING,
    PAUSED,
    LOADING,
    IDLE
  }

  companion object {
    /**
     * The alpha used for the container background in both colour paths.
     */
    private const val MINI_CONTROLLER_NON_OPAQUE_TRANSPARENCY = 250
    private const val PROGRESS_UPDATE_INTERVAL_MILLIS = 500L
  }
}
