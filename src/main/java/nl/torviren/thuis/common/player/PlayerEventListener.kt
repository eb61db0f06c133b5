/*
 * Callback for player state, play-when-ready and selection changes; selectedValue is nullable
 * while selectedLabel is not.
 */
package nl.torviren.thuis.common.player

interface PlayerEventListener {
    fun onStateChanged(state: PlayerState)
    fun onPlayWhenReadyChanged(playWhenReady: Boolean)
    fun onSelectionChanged(
        allLabels: List<String>,
        selectedLabel: Int,
        allValues: List<String>,
        selectedValue: Int?
    )
}
