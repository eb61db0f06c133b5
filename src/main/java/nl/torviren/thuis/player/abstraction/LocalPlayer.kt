package nl.torviren.thuis.player.abstraction

import d.b.a.b.m1
import nl.torviren.thuis.player.AppPlayerComponent

/**
 * Transport calls go to the given player instance, while audio and subtitle selection are
 * delegated to AppPlayerComponent.
 */
class LocalPlayer(
        private val appPlayerComponent: AppPlayerComponent,
        private val exoPlayer: m1
) : Player {
    override val position: Long get() = exoPlayer.f0()
    override val bufferedPosition: Long get() = exoPlayer.j()
    override val duration: Long get() = exoPlayer.L()
    override val isPlaying: Boolean get() = exoPlayer.h()

    override fun release() {
        exoPlayer.t(true)
        // Release also suspends AppPlayerComponent, not just this player instance.
        appPlayerComponent.suspendPlayer()
    }

    override fun play() {
        exoPlayer.H(true)
    }

    override fun pause() {
        exoPlayer.H(false)
    }

    override fun stop() {
        exoPlayer.stop()
    }

    override fun seekTo(positionMs: Long) {
        exoPlayer.r(positionMs)
    }

    override fun setAudioLanguage(language: String) {
        appPlayerComponent.setAudioLanguage(language)
    }

    override fun setSubtitleLanguage(language: String?) {
        appPlayerComponent.setSubtitleLanguage(language)
    }
}
