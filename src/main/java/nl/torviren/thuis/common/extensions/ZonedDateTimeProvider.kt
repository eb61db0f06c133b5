package nl.torviren.thuis.common.extensions

import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import timber.log.Timber

/**
 * Returns the current zoned date-time in the default zone; if that lookup throws, it logs the
 * error at debug level and falls back to UTC.
 */
object ZonedDateTimeProvider {

    fun getNow(): ZonedDateTime {
        return try {
            ZonedDateTime.now()
        } catch(e: Exception) {
            Timber.d(e, "Zoned datetime could not be determined!")
            ZonedDateTime.now(ZoneOffset.UTC)
        }
    }
}
