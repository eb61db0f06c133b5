/*
 * Describes a banner whose link target is given by contentType and contentId, which are read from
 * the JSON keys linkType and linkRef.
 */
package nl.torviren.thuis.common.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only textColor and capabilities have defaults; the other nine parameters must be passed, though
 * each may be null.
 */
@JsonClass(generateAdapter = true)
data class Banner(
    val name: String?,
    val image: String?,
    val description: String?,
    val subtitle: String?,
    val background: String?,
    val backgroundColor: String?,
    val price: Int?,
    val textColor: ColorScheme? = ColorScheme.Dark,
    @Json(name = "linkType") val contentType: ContentType?,
    @Json(name = "linkRef") val contentId: String?,
    val capabilities: MutableList<String>? = mutableListOf()
) {
    /**
     * Each constant reads from and writes to the lowercase name in its Json annotation.
     */
    enum class ContentType {
        @Json(name = "collection")
        Collection,

        @Json(name = "movie")
        Movie,

        @Json(name = "text")
        Text,

        @Json(name = "url")
        Url,

        @Json(name = "dynamic_collection")
        DynamicCollection;
    }

    companion object {
        const val TrailersLink = "trailers"
    }
}
