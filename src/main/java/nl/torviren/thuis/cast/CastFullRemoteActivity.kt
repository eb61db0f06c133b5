/*
 * Full-screen remote for controlling media on a cast device, launched through createIntent with a
 * colour scheme, a background colour and a wait flag as extras. onCreate inflates the layout,
 * packs its views into the CastUI used by the CastPlayerActivity base, rebuilds castPlayerColors
 * from the extras, tints views for the dark scheme and wires the buttons before calling
 * setupControls. refreshControls shows or hides controls from the base class's playing,
 * durationKnown and hasTracks flags. The activity finishes when the cast session ends or the user
 * stops casting or leaves.
 */
package nl.torviren.thuis.cast

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.databinding.DataBindingUtil
import kotlin.math.roundToInt
import nl.torviren.thuis.R
import nl.torviren.thuis.binding.PlayerBindingBase
import nl.torviren.thuis.common.analytics.AnalyticsService
import nl.torviren.thuis.common.data.model.ColorScheme
import nl.torviren.thuis.util.setupCastButton

class CastFullRemoteActivity : CastPlayerActivity() {

    private lateinit var binding: PlayerBindingBase
    val backEnabled = true

    @Suppress("UNUSED_PARAMETER")
    private fun onSkipBackClicked(view: View) {
        seekRelative(-10)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onStopCastClicked(view: View) {
        // Stops remote playback before closing; with no remote media client it only closes.
        remoteMediaClient?.stop()
        finish()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onBackClicked(view: View) {
        finish()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onPlayPauseClicked(view: View) {
        remoteMediaClient?.togglePlayback()
    }

    /**
     * With the session gone there is nothing left to control, so the remote closes.
     */
    override fun onCastSessionEnded() {
        finish()
    }

    override fun refreshControls() {
        // Playback buttons use INVISIBLE so their row keeps its layout, while the seek bar, times
        // and track button use GONE and collapse.
        castUI.playPauseToggle.visibility =
            if (playing) View.VISIBLE else View.INVISIBLE
        castUI.jumpBackward.visibility =
            if (playing) View.VISIBLE else View.INVISIBLE
        // Safe calls skip these controls when the CastUI holds no view for them.
        castUI.jumpForward?.visibility =
            if (playing) View.VISIBLE else View.INVISIBLE
        castUI.stop?.visibility =
            if (playing) View.VISIBLE else View.INVISIBLE
        castUI.seekbar.visibility =
            if (playing && durationKnown) View.VISIBLE else View.GONE
        castUI.positionText.visibility =
            if (playing && durationKnown) View.VISIBLE else View.GONE
        castUI.durationText.visibility =
            if (playing && durationKnown) View.VISIBLE else View.GONE
        castUI.languageAndSubtitlesButton.visibility =
            if (playing && hasTracks) View.VISIBLE else View.GONE
    }

    companion object IntentBuilder {
        fun createIntent(
            context: Context,
            castPlayerColors: CastPlayerColors,
            waitForMediaSession: Boolean
        ): Intent {
            val intent = Intent(context, CastFullRemoteActivity::class.java)
            // Key names must match the ones onCreate reads back.
            intent.putExtra("color_scheme", castPlayerColors.colorScheme.name)
            intent.putExtra("color_background", castPlayerColors.backgroundColor)
            intent.putExtra("key_wait_for_media_session", waitForMediaSession)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_cast_full_remote)
        castUI = CastUI(
            binding.movieTitle,
            binding.positionText,
            binding.currentSeekPosition,
            binding.durationText,
            binding.jumpBackward,
            null,
            binding.rewindIcon,
            binding.seekbar,
            binding.playPauseToggle,
            binding.skipIcon,
            null,
            binding.castingTo,
            binding.languageAndSubtitles,
            binding.audioContainer,
            binding.audioLabel,
            binding.subtitlesContainer,
            binding.subtitlesLabel,
            binding.closeLanguageSubtitleSelector,
            binding.languageAndSubtitleSelector,
            binding.loadingSpinner
        )

        appComponent.inject(this)

        // When either colour extra is missing, the default CastPlayerColors is used and the
        // controls root keeps its layout background.
        if (intent == null || !intent.hasExtra("color_scheme") || !intent.hasExtra(
                "color_background"
            )) {
            castPlayerColors = CastPlayerColors()
        } else {
            // A scheme name that matches no ColorScheme constant makes valueOf throw.
            castPlayerColors = CastPlayerColors(
                ColorScheme.valueOf(intent.getStringExtra("color_scheme")!!),
                intent.getStringExtra("color_background") ?: "F012151B",
            )

            // Fully opaque for the default background, otherwise about 98% alpha
            val alpha = if (intent.getStringExtra("color_background") == "F012151B") {
                255
            } else {
                // 249.9 rounds to 250, about 98% of 255; setAlphaComponent then replaces whatever
                // alpha the parsed colour had.
                249.9.roundToInt()
            }

            binding.controlsRoot.setBackgroundColor(
                ColorUtils.setAlphaComponent(
                    Color.parseColor("#${castPlayerColors.backgroundColor}"),
                    alpha
                )
            )
        }

        // Only the dark scheme restyles views here: text, icons and the seek bar switch to black
        // or dark variants and the selector gets a light background, while other schemes keep the
        // layout's styling.
        if (castPlayerColors.colorScheme == ColorScheme.Dark) {
            binding.languageAndSubtitleSelector.setBackgroundResource(R.color.white_a95)
            binding.movieTitle.setTextColor(ContextCompat.getColor(this, R.color.black))
            binding.castingTo.setTextColor(ContextCompat.getColor(this, R.color.black_a50))
            binding.playPauseToggle.setColorFilter(
                Color.BLACK,
                android.graphics.PorterDuff.Mode.SRC_ATOP,
            )
            binding.jumpBackward.setColorFilter(
                Color.BLACK,
                android.graphics.PorterDuff.Mode.SRC_ATOP,
            )
            binding.rewindIcon.setColorFilter(
                Color.BLACK,
                android.graphics.PorterDuff.Mode.SRC_ATOP,
            )
            // favoriteIcon is not part of CastUI, so it is tinted directly here.
            binding.favoriteIcon.setColorFilter(
                Color.BLACK,
                android.graphics.PorterDuff.Mode.SRC_ATOP,
            )
            binding.positionText.setTextColor(ContextCompat.getColor(this, R.color.black_a50))
            binding.durationText.setTextColor(ContextCompat.getColor(this, R.color.black_a50))
            binding.languageAndSubtitles.setColorFilter(
                Color.BLACK,
                android.graphics.PorterDuff.Mode.SRC_ATOP,
            )
            binding.audioLabel.setTextColor(ContextCompat.getColor(this, R.color.black))
            binding.subtitlesLabel.setTextColor(ContextCompat.getColor(this, R.color.black))
            binding.seekbar.progressDrawable =
                ContextCompat.getDrawable(this, R.drawable.player_seek_bar_progress_dark)
        }

        binding.buttonCast.setColorScheme(castPlayerColors.colorScheme)

        binding.jumpBackward.setOnClickListener { view -> onSkipBackClicked(view) }
        // The rewind icon stops the cast and closes the remote; the favorite icon only closes it.
        binding.rewindIcon.setOnClickListener { view -> onStopCastClicked(view) }
        binding.favoriteIcon.setOnClickListener { view -> onBackClicked(view) }
        binding.playPauseToggle.setOnClickListener { view -> onPlayPauseClicked(view) }

        setupControls()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the cast button is set up and the screen view is tracked each
        // time the activity returns to the foreground.
        binding.buttonCast.setupCastButton(this)
        analyticsService.trackScreen(this, AnalyticsService.Screen.CHROMECAST_REMOTE)
    }
}
