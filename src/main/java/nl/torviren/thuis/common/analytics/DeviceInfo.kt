/*
 * Wraps a Context to give device and app facts, an identifier kept for each install, drawable
 * lookup, dp-to-pixel conversion and a localized countdown string for an expiry time. Most
 * properties are computed on first read with LazyThreadSafetyMode.NONE, so they are cached for the
 * instance but not guarded against two threads reading them first at once. The identifier instead
 * uses the default synchronized lazy. formatTimeRemaining reads the current time from
 * ZonedDateTimeProvider and picks a days, hours or minutes string resource.
 */
package nl.torviren.thuis.common.analytics

import android.content.Context
import nl.torviren.thuis.R
import nl.torviren.thuis.common.extensions.DeviceType
import nl.torviren.thuis.common.extensions.ZonedDateTimeProvider
import nl.torviren.thuis.common.extensions.getAppName
import nl.torviren.thuis.common.extensions.getAppVersion
import nl.torviren.thuis.common.extensions.getDeviceType
import nl.torviren.thuis.common.extensions.getDrawableId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.UUID

class DeviceInfo(private val context: Context) {

    val model: String by lazy(LazyThreadSafetyMode.NONE) {
        getAppName(context)
    }

    val osVersion: String by lazy(LazyThreadSafetyMode.NONE) {
        getAppVersion(context)
    }

    // Identifier generated once per install and kept in the app's files dir
    val udid: String by lazy {
        // The default lazy mode is synchronized, so within one instance this block runs at most
        // once and two threads cannot both create and write a fresh id.
        val userIdFile = File(context.filesDir, "UDID")
        if (!userIdFile.exists()) {
            (UUID.randomUUID().toString().replace("-", "")).also { uuid ->
                FileOutputStream(userIdFile).use {
                    // Stores the 32 hex characters of a dash-free UUID; the else branch reads the
                    // whole file back as the id.
                    it.write(uuid.toByteArray())
                }
            }
        } else {
            FileInputStream(userIdFile).bufferedReader().use { it.readText() }
        }
    }

    val deviceType: DeviceType by lazy(LazyThreadSafetyMode.NONE) {
        context.getDeviceType()
    }

    val isTablet: Boolean by lazy(LazyThreadSafetyMode.NONE) {
        // Both flags come from the single cached deviceType, so getDeviceType runs at most once
        // for each instance.
        deviceType == DeviceType.Tablet
    }

    val isTv: Boolean by lazy(LazyThreadSafetyMode.NONE) {
        deviceType == DeviceType.Tv
    }

    /**
     * Returns 0 when getDrawableId yields null.
     */
    fun getResourceId(name: String): Int = getDrawableId(context, name) ?: 0

    private fun dpToPx(dp: Float): Float = dp * context.resources.displayMetrics.density
    /**
     * Example: with density 2.625, 10 dp is 26.25 px, which rounds to 26.
     */
    fun dpToPxRounded(dp: Int): Int = Math.round(dpToPx(dp.toFloat()))

    fun formatTimeRemaining(expiryDate: ZonedDateTime?, useShortStrings: Boolean): String {
        return if (expiryDate != null) {
            val now = ZonedDateTimeProvider.getNow()
            // ChronoUnit.between truncates toward zero, so all three counts are whole units and
            // are negative once the expiry has passed.
            var numDays = ChronoUnit.DAYS.between(now, expiryDate)
            var numHours = ChronoUnit.HOURS.between(now, expiryDate)
            val numMinutes = ChronoUnit.MINUTES.between(now, expiryDate)

            // Round up to the next day when more than half a day remains
            if (numHours % 24 > 12) {
                // Example: 3 days 14 hours ahead gives numHours 86, and 86 % 24 = 14 > 12, so 4
                // days is shown. Exactly 12 spare hours does not round up.
                numDays += 1
            }

            if (numDays > 2) {
                return if (useShortStrings) context.getString(
                    R.string.expiry_days_short,
                    numDays
                ) else context.getString(R.string.expiry_days, numDays)
            } else if (numMinutes > 60) {
                if (numMinutes % 60 > 30) {
                    // Example: 1 day 5 h 40 min ahead gives numDays 1 and numHours 29, with
                    // numMinutes 1780 and 1780 % 60 = 40 > 30, so 30 hours is shown.
                    numHours += 1
                }
                return if (useShortStrings) {
                    context.getString(R.string.expiry_hour_short, numHours)
                } else context.getString(R.string.expiry_hour, numHours)
            } else if (numMinutes > 0) {
                return if (useShortStrings) {
                    context.getString(R.string.expiry_minutes_short, numMinutes)
                } else context.getString(R.string.expiry_minutes, numMinutes)
            }
            // Reached when no time is left or the expiry is past, and shown as 0 hours.
            if (useShortStrings) {
                context.getString(R.string.expiry_hour_short, 0)
            } else context.getString(R.string.expiry_hour, 0)
        } else {
            if (useShortStrings) context.getString(R.string.expiry_hour_short, 0)
            else context.getString(R.string.expiry_hour, 0)
        }
    }

    companion object
}
