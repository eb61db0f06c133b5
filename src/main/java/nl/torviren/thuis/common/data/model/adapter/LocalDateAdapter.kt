/*
 * Moshi adapter that converts ISO yyyy-MM-dd strings to LocalDate and back.
 */
package nl.torviren.thuis.common.data.model.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.threeten.bp.DateTimeException
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeParseException

class LocalDateAdapter {
  @FromJson
  fun fromJson(localDate: String) = try {
    LocalDate.parse(localDate, DateFormats.LOCAL_DATE_FORMATTER)
  } catch (e: DateTimeParseException) {
    null
  }

  @ToJson
  fun toJson(localDate: LocalDate) = try {
    localDate.format(DateFormats.LOCAL_DATE_FORMATTER)
  } catch (e: DateTimeException) {
    null
  }
}
