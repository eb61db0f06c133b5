/*
 * Provides a register call taking a context and a push registration; its body does nothing.
 */
package nl.torviren.thuis.notifications

import android.content.Context
import nl.torviren.thuis.repository.PushRegistration

object NotificationHelper {

    fun register(context: Context, followService: PushRegistration) {
        // Intentionally left empty.
    }
}
