/*
 * Extends the default load control so that each call to shouldStartPlayback posts a task to the
 * handler, and that task calls EndListener.onEnd only when the call was made while rebuffering.
 * The playback decision itself is left unchanged to the parent.
 */
package nl.torviren.thuis.common.player

import android.os.Handler
import com.google.android.exoplayer2.DefaultLoadControl

/**
 * Load control that notifies [listener] through [handler] whenever the start of playback is
 * checked while rebuffering.
 */
internal class EndNotifyingPlayer(private val handler: Handler?, private val listener: EndListener?) :
    DefaultLoadControl() {

    override fun shouldStartPlayback(
        loadControlBufferedPositionUs: Long,
        playbackSpeed: Float,
        rebuffering: Boolean,
        targetLiveOffsetUs: Long
    ): Boolean {
        // The listener is posted rather than called, so onEnd runs on the handler's thread; with a
        // null handler nothing is posted.
        handler?.post { dispatchEnd(rebuffering, listener) }
        return super.shouldStartPlayback(
            loadControlBufferedPositionUs,
            playbackSpeed,
            rebuffering,
            targetLiveOffsetUs
        )
    }

    interface EndListener {
        fun onEnd()
    }

    private companion object {
        private fun dispatchEnd(isEnd: Boolean, listener: EndListener?) = when {
            isEnd -> listener?.onEnd()
            else -> Unit
        }
    }
}
