/*
 * Defines one playback surface that LocalPlayer (ExoPlayer) and CastPlayer (a Cast session) both
 * implement, so callers can drive either the same way.
 */
package nl.torviren.thuis.player.abstraction

import androidx.lifecycle.LifecycleObserver

/**
 * A player abstraction.
 */
interface Player : LifecycleObserver {
    val position: Long
    val bufferedPosition: Long
    val duration: Long
    fun isPlaying(): Boolean

    fun release()
    fun play()
    fun pause()
    fun stop()
    fun seekTo(positionMs: Long)
    fun setAudioLanguage(language: String)
    fun setSubtitleLanguage(language: String?)
}
