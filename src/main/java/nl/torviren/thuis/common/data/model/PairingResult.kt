/*
 * Models the pairing response, whose status comes from the JSON key code, with ok and nok mapped
 * onto the Status enum.
 */
package nl.torviren.thuis.common.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PairingResult(
    @field:Json(name = "code") val status: Status,
    @field:Json(name = "authenticationToken") val token: String?,
    val hasAcceptedTermsAndConditions: Boolean?,
) {
    enum class Status { @Json(name = "ok") Ok, @Json(name = "nok") NotOk }
}
