/*
 * Describes one slot with a required type and nullable name, platform, banners and collection;
 * banners defaults to an empty list. SlotType maps each constant to a lowercase JSON string and
 * names Empty as the fallback.
 */
package nl.torviren.thuis.common.data.model

import com.serjltt.moshi.adapters.FallbackEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Slot(
        val type: SlotType,
        val name: String?,
        val platform: String?,
        var banners: List<Banner>? = listOf(),
        val collection: Collection?
) {
    @FallbackEnum(name = "Empty")
    enum class SlotType {
        @Json(name = "collection")
        Collection,
        @Json(name = "promo")
        Promo,
        @Json(name = "empty")
        Empty,
        @Json(name = "search")
        Search,
        @Json(name = "movie_bundle")
        MovieBundle
    }
}
