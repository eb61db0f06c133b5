/*
 * Adapts a Cast RemoteMediaClient to the Player interface, forwarding playback commands to the
 * remote session and reading position and duration from it. All playback state lives on the remote
 * client, so each property read queries it again.
 */
package nl.torviren.thuis.player.abstraction

import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.cast.MediaSeekOptions

class CastPlayer(private val remoteMediaClient: RemoteMediaClient) : Player {
    override val position: Long get() = remoteMediaClient.approximateStreamPosition
    /**
     * Uses the same approximate stream position as position, so the reported buffered progress
     * never runs ahead of playback.
     */
    override val bufferedPosition: Long get() = remoteMediaClient.approximateStreamPosition
    override val duration: Long get() = remoteMediaClient.streamDuration
    override fun isPlaying(): Boolean = remoteMediaClient.isPlaying

    override fun release() {
        remoteMediaClient.stop()
    }

    override fun play() {
        remoteMediaClient.play()
    }

    override fun pause() {
        remoteMediaClient.pause()
    }

    override fun stop() {
        remoteMediaClient.stop()
    }

    override fun seekTo(positionMs: Long) {
        remoteMediaClient.seek(MediaSeekOptions.Builder().setPosition(positionMs).build())
    }

    override fun setAudioLanguage(language: String) {
    }

    override fun setSubtitleLanguage(language: String?) {
    }
}
