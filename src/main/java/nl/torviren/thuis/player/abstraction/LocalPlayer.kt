/*
 * Adapts an ExoPlayer instance to the Player interface, driving playback through it and passing
 * audio and subtitle language choices on to AppPlayerComponent.
 */
package nl.torviren.thuis.player.abstraction

import nl.torviren.thuis.player.AppPlayerComponent

class LocalPlayer(
        private val appPlayerComponent: AppPlayerComponent,
        private val exoPlayer: com.google.android.exoplayer2.Player
) : Player {
    override val position: Long get() = exoPlayer.currentPosition
    override val bufferedPosition: Long get() = exoPlayer.bufferedPosition
    override val duration: Long get() = exoPlayer.duration
    override fun isPlaying(): Boolean = exoPlayer.isPlaying

    override fun release() {
        // stop(true) also resets the playlist and position, unlike plain stop() below. The player
        // is stopped before the component is asked to suspend it.
        exoPlayer.stop(true)
        appPlayerComponent.suspendPlayer()
    }

    override fun play() {
        // Only sets playWhenReady, so playback starts once the player is ready rather than at
        // once.
        exoPlayer.playWhenReady = true
    }

    override fun pause() {
        exoPlayer.playWhenReady = false
    }

    override fun stop() {
        exoPlayer.stop()
    }

    override fun seekTo(positionMs: Long) {
        exoPlayer.seekTo(positionMs)
    }

    override fun setAudioLanguage(language: String) {
        appPlayerComponent.setAudioLanguage(language)
    }

    override fun setSubtitleLanguage(language: String?) {
        appPlayerComponent.setSubtitleLanguage(language)
    }
}
