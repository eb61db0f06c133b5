package nl.torviren.thuis.common.data.model

import d.g.a.a.JsonEnumDefault
import d.h.a.Json
import d.h.a.JsonClass

@JsonClass(generateAdapter = true)
data class TransactionStatus(
    val code: Status,
    val message: String?,
    val ticket: Ticket?
) {
    @JsonEnumDefault(name = "Failed")
    enum class Status {
        @Json(name = "ok")
        Ok,
        @Json(name = "nok")
        NotOk,
        @Json(name = "failed")
        Failed
    }
}
