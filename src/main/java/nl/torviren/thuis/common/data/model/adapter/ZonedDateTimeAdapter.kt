/*
 * Converts ZonedDateTime to and from JSON strings with DateFormats.ZONED_DATE_TIME_FORMATTER. Text
 * that fails to parse becomes null instead of an error, and a date the formatter cannot print is
 * written as null.
 */
package nl.torviren.thuis.common.data.model.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.threeten.bp.DateTimeException
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeParseException

class ZonedDateTimeAdapter {
    @FromJson
    fun fromJson(dateTime: String): ZonedDateTime? {
        return try {
            ZonedDateTime.parse(dateTime, DateFormats.ZONED_DATE_TIME_FORMATTER)
        } catch (ex: DateTimeParseException) {
            null
        }
    }
    @ToJson
    fun toJson(dateTime: ZonedDateTime): String? {
        return try {
            dateTime.format(DateFormats.ZONED_DATE_TIME_FORMATTER)
        } catch (ex: DateTimeException) {
            null
        }
    }
}
