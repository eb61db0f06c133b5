/*
 * Tells whether the current system time is strictly after a Pairing's expires.
 */
package nl.torviren.thuis.common.data.model

import org.threeten.bp.ZonedDateTime

val Pairing.isExpired: Boolean
  get() = ZonedDateTime.now().isAfter(expires)
