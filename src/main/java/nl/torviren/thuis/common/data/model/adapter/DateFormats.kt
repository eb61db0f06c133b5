/*
 * Holds the ISO local-date and zoned date-time formatters shared by date adapters such as
 * LocalDateAdapter.
 */
package nl.torviren.thuis.common.data.model.adapter

import org.threeten.bp.format.DateTimeFormatter

object DateFormats {
  val LOCAL_DATE_FORMATTER = DateTimeFormatter.ISO_LOCAL_DATE!!
  val ZONED_DATE_TIME_FORMATTER = DateTimeFormatter.ISO_ZONED_DATE_TIME!!
}
