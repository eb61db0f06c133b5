/*
 * Models a transaction result as a required status code plus an optional message and ticket.
 */
package nl.torviren.thuis.common.data.model

import com.serjltt.moshi.adapters.FallbackEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransactionStatus(
    val code: Status,
    val message: String?,
    val ticket: Ticket?
) {
    /**
     * Code strings other than ok, nok and failed become Failed through the FallbackEnum factory
     * instead of failing the parse.
     */
    @FallbackEnum(name = "Failed")
    enum class Status {
        @Json(name = "ok")
        Ok,
        @Json(name = "nok")
        NotOk,
        @Json(name = "failed")
        Failed
    }
}
