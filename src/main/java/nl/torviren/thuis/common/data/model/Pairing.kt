package nl.torviren.thuis.common.data.model

import d.h.a.JsonClass
import k.b.a.ZonedDateTime

/**
 * pairingCode may be absent or null, pollToken defaults to empty, and expires is required.
 */
@JsonClass(generateAdapter = true)
data class Pairing(
  val pairingCode: Int?,
  val pollToken: String = "",
  val expires: ZonedDateTime,
)
