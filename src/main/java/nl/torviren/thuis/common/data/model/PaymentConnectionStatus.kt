/*
 * Holds a status code and message for a payment connection, with codes read from the lowercase
 * strings ok, pending and error.
 */
package nl.torviren.thuis.common.data.model

import com.serjltt.moshi.adapters.FallbackEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentConnectionStatus(
    val code: Code,
    val message: String
) {
    /**
     * With the FallbackEnum factory from moshi-adapters installed in Moshi, an unrecognized code
     * string decodes as Error rather than failing.
     */
    @FallbackEnum(name = "Error")
    enum class Code {
        @Json(name = "ok")
        Ok,
        @Json(name = "pending")
        Pending,
        @Json(name = "error")
        Error,
    }
}
