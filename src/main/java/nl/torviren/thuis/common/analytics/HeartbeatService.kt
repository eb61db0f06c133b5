/*
 * Creates per-ticket heartbeat sessions that post the playback position and recent poll counts to
 * HeartbeatApi. In each session, the interval processor arms a one-shot timer through switchMap.
 * Each tick sends one heartbeat while the session is running, and the response's timeout becomes
 * the next interval. Errors fall back to 60 seconds and are turned into heartbeats, so the stream
 * does not fail. Callers supply the position through setCurrentPosition or a PositionProvider and
 * the poll times through recordPoll.
 */
package nl.torviren.thuis.common.analytics

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.processors.BehaviorProcessor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import org.reactivestreams.Publisher
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import retrofit2.Retrofit
import timber.log.Timber
import nl.torviren.thuis.common.data.model.Heartbeat
import nl.torviren.thuis.common.data.model.Ticket
import nl.torviren.thuis.common.api.HeartbeatApi
import nl.torviren.thuis.common.extensions.LocalDateTimeProvider
import nl.torviren.thuis.common.extensions.applyFlowableSchedulers

class HeartbeatService(
    retrofit: Retrofit,
    private val heartbeatApi: HeartbeatApi = retrofit.create(HeartbeatApi::class.java)
) {
    /**
     * When a provider is given, it is queried on each send and overrides any position set through
     * setCurrentPosition.
     */
    interface PositionProvider {
        fun getPosition(): Int
    }

    fun createSession(ticket: Ticket, positionProvider: PositionProvider?): HeartbeatSession {
        return HeartbeatSession(ticket, heartbeatApi, positionProvider)
    }

    inner class HeartbeatSession(
        private val ticket: Ticket,
        private val heartbeatApi: HeartbeatApi,
        private val positionProvider: PositionProvider?
    ) {

        private var postedPosition = 0 // POST'd position
        private var position = 0

        private var failureCount = 0
        private val defaultInterval = 60L
        private val pollTimes: MutableList<LocalDateTime> = ArrayList()
        private val running = AtomicBoolean(true)
        private val interval: BehaviorProcessor<Long> = BehaviorProcessor.createDefault(defaultInterval)

        /**
         * Nothing is sent until this Flowable is subscribed. A new interval value replaces any
         * pending timer, and the next tick comes only after a new value is pushed.
         */
        val heartbeats: Flowable<Heartbeat> =
            interval
                .switchMap { toIntervalObservable(it) }
                .filter { isRunning(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapSingle { tick ->
                    Single.wrap(sendOnTick(tick))
                        .doOnSuccess { updateInterval(it) }
                        .doOnSuccess { resetFailures(it) }
                        .onErrorReturn { handleError(it) }
                }
                .applyFlowableSchedulers()

        fun recordPoll() {
            pollTimes.add(LocalDateTimeProvider.getNow())
        }

        fun setCurrentPosition(currentPosition: Int) {
            this.position = currentPosition
        }

        fun setRunning(running: Boolean) {
            this.running.set(running)
            // This restarts the session, because a tick filtered out while paused sends nothing
            // and so pushes no new interval to re-arm the timer.
            if (running) interval.onNext(defaultInterval)
        }

        private fun sendHeartbeat(): Single<Heartbeat> {
            positionProvider?.let { setCurrentPosition(it.getPosition()) }
            // This must run before postedPosition is updated. counts[2] carries the position
            // posted by the previous heartbeat, which is 0 for the first one, while formatPosition
            // sends the current position.
            val counts = pruneAndCount()
            postedPosition = position
            return heartbeatApi.postHeartbeat(
                formatPosition(),
                ticket.stream?.token ?: "",
                ticket.id,
                counts[0],
                counts[1],
                counts[2]
            )
        }

        private fun formatPosition(): String {
            // A position of 3725 seconds gives "01:02:05". Values of 86400 or more wrap past
            // midnight.
            return LocalTime.MIDNIGHT.plusSeconds(position.toLong()).toString()
        }

        /**
         * Iterates backwards so that removeAt does not shift entries that have not been visited
         * yet. For example, polls made 0.5s, 3s and 12s ago give [1, 2, postedPosition], and the
         * 12s entry is removed.
         */
        private fun pruneAndCount(): IntArray {
            val now: LocalDateTime = LocalDateTimeProvider.getNow()
            val lastSecond: LocalDateTime = now.minusSeconds(1L)
            val lastTenSeconds: LocalDateTime = now.minusSeconds(10L)
            var seconds = 0
            var ten_seconds = 0
            for (i in pollTimes.indices.reversed()) {
                val pollTime = pollTimes[i]
                if (pollTime > lastSecond) {
                    seconds += 1
                }
                if (pollTime > lastTenSeconds) {
                    ten_seconds += 1
                } else {
                    pollTimes.removeAt(i)
                }
            }
            return intArrayOf(seconds, ten_seconds, postedPosition)
        }

        private fun isRunning(tick: Long): Boolean {
            return running.get()
        }

        private fun toIntervalObservable(interval: Long): Publisher<Long> {
            return Flowable.timer(interval, TimeUnit.SECONDS)
        }

        private fun sendOnTick(tick: Long): SingleSource<Heartbeat> {
            return sendHeartbeat()
        }

        private fun updateInterval(heartbeat: Heartbeat) {
            val timeout = heartbeat.timeout

            // Use the timeout from the response, clamped to one hour, or 60 seconds by default
            val newInterval: Long = timeout?.coerceIn(0L, 3600L)
                ?: 60L
            // A timeout of 0 arms a zero-second timer, so the next heartbeat is sent at once. A
            // timeout of 5000 becomes 3600.
            interval.onNext(newInterval)
        }

        private fun resetFailures(heartbeat: Heartbeat) {
            failureCount = 0
        }

        private fun handleError(throwable: Throwable): Heartbeat {
            Timber.w(throwable, "Heartbeat error.")
            // Fall back to 60 seconds on errors
            interval.onNext(60L)

            // failureCount is reset only by a successful response, so this counts consecutive
            // failures.
            return if (++failureCount == 3) { // Terminate after three consecutive failures
                Heartbeat(Heartbeat.Code.Terminate)
            } else {
                Heartbeat(Heartbeat.Code.None)
            }
        }
    }

    companion object
}
