/*
 * Returns the current date-time in the default zone; if that lookup throws, it logs the error at
 * debug level and uses UTC instead.
 */
package nl.torviren.thuis.common.extensions

import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset
import timber.log.Timber

object LocalDateTimeProvider {

    fun getNow(): LocalDateTime {
        return try {
            LocalDateTime.now()
        } catch(e: Exception) {
            Timber.d(e, "Local datetime could not be determined!")
            LocalDateTime.now(ZoneOffset.UTC)
        }
    }
}
