package nl.torviren.thuis.player.abstraction

import androidx.lifecycle.p

/**
 * A player abstraction.
 */
interface Player : p {
    val position: Long
    val bufferedPosition: Long
    val duration: Long
    val isPlaying: Boolean

    fun release()
    fun play()
    fun pause()
    fun stop()
    fun seekTo(positionMs: Long)
    fun setAudioLanguage(language: String)
    /**
     * Only the subtitle language may be null; audio always needs a value.
     */
    fun setSubtitleLanguage(language: String?)
}
