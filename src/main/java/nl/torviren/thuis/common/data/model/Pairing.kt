/*
 * Holds a nullable pairing code, a poll token with a default, and an expiry time.
 */
package nl.torviren.thuis.common.data.model

import com.squareup.moshi.JsonClass
import org.threeten.bp.ZonedDateTime

@JsonClass(generateAdapter = true)
data class Pairing(
  val pairingCode: Int?,
  val pollToken: String = "",
  val expires: ZonedDateTime,
)
