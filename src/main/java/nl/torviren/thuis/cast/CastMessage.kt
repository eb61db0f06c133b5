/*
 * A closed set of cast events for listeners: Heartbeat wraps a heartbeat model, while the objects
 * mark playback and session changes without data.
 */
package nl.torviren.thuis.cast

sealed class CastMessage {
    data class Heartbeat(val heartbeat: nl.torviren.thuis.common.data.model.Heartbeat) : CastMessage()
    object Ready : CastMessage()
    object Loading : CastMessage()
    object Playing : CastMessage()
    object Ended : CastMessage()
    object SessionStarted : CastMessage()
    object SessionResumed : CastMessage()
    object SessionSuspended : CastMessage()
    object SessionEnded : CastMessage()
}
