/*
 * Parcelable movie collection mapped to JSON; when a key is absent, the adapter takes these
 * defaults, so missing movies becomes an empty list.
 */
package nl.torviren.thuis.common.data.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Collection(
    val id: Int = 0,
    val name: String?,
    var description: String? = null,
    var image: String? = null,
    var movies: List<Movie>? = emptyList(),
    var type: String? = null,
    var movieCount: Int? = null,
    var moviePageCount: Int? = null
) : Parcelable
