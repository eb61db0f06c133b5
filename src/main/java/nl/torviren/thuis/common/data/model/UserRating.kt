package nl.torviren.thuis.common.data.model

import d.g.a.a.JsonEnumDefault
import d.h.a.Json
import d.h.a.JsonClass

@JsonEnumDefault(name = "Unknown")
@JsonClass(generateAdapter = false)
enum class UserRating {
    /**
     * The wire values are these lowercase names, so renaming a constant keeps JSON unchanged.
     */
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
