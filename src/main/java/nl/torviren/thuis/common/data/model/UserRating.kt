/*
 * Lists the rating choices Moshi reads from lowercase JSON strings, with Unknown as the
 * FallbackEnum target for any other string.
 */
package nl.torviren.thuis.common.data.model

import com.serjltt.moshi.adapters.FallbackEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@FallbackEnum(name = "Unknown")
@JsonClass(generateAdapter = false)
enum class UserRating {
    @Json(name = "love")
    Love,
    @Json(name = "like")
    Like,
    @Json(name = "dislike")
    Dislike,
    /**
     * Some value we are unaware of yet.
     */
    Unknown
}
