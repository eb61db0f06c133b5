package nl.torviren.thuis.player.abstraction

import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.cast.p

/**
 * Wraps a Cast RemoteMediaClient so remote playback is controlled through the same Player
 * interface as local playback.
 */
class CastPlayer(private val remoteMediaClient: RemoteMediaClient) : Player {
    override val position: Long get() = remoteMediaClient.d()
    override val bufferedPosition: Long get() = remoteMediaClient.k()
    override val duration: Long get() = remoteMediaClient.d()
    override val isPlaying: Boolean get() = remoteMediaClient.q()

    override fun release() {
        remoteMediaClient.I()
    }

    override fun play() {
        remoteMediaClient.w()
    }

    override fun pause() {
        remoteMediaClient.u()
    }

    override fun stop() {
        remoteMediaClient.I()
    }

    override fun seekTo(positionMs: Long) {
        // The seek target is passed on in milliseconds.
        remoteMediaClient.G(p.a().c(positionMs).a())
    }

    override fun setAudioLanguage(language: String) {
    }

    override fun setSubtitleLanguage(language: String?) {
    }
}
