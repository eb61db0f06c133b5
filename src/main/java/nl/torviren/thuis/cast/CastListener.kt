/*
 * Implemented by screens that register with the cast manager to receive cast messages.
 */
package nl.torviren.thuis.cast

interface CastListener {
    fun onCastMessage(castMessage: CastMessage)
}
