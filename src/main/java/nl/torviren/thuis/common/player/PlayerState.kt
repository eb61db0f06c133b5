/*
 * Closed set of seven singleton states, so a when over PlayerState can be exhaustive without an
 * else branch.
 */
package nl.torviren.thuis.common.player

sealed class PlayerState {
    object Idle : PlayerState()
    object Loading : PlayerState()
    object Buffering : PlayerState()
    object Playing : PlayerState()
    object Paused : PlayerState()
    object Ended : PlayerState()
    object Error : PlayerState()
}
