/*
 * Holds a heartbeat reply in which every property has a default, so keys that are absent from the
 * JSON fall back to those defaults.
 */
package nl.torviren.thuis.common.data.model

import com.serjltt.moshi.adapters.FallbackEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import nl.torviren.thuis.common.data.model.adapter.EditionsAsList

@JsonClass(generateAdapter = true)
data class Heartbeat(
        val code: Code? = Code.Unknown,
        val message: String? = "",
        val timeout: Long? = 60L,
        @EditionsAsList
        val editions: List<Edition> = arrayListOf()
) {
    // Unrecognised codes map to Unknown
    @FallbackEnum(name = "Unknown")
    enum class Code {
        @Json(name = "ok")
        Ok,

        @Json(name = "downscale")
        Downscale,

        @Json(name = "stream_conflict")
        Conflict,

        @Json(name = "terminate")
        Terminate,

        @Json(name = "none")
        None,

        Unknown;
    }
}
