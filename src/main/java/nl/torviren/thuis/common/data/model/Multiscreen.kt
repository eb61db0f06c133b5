/*
 * Data holder, parsed by Moshi and passed as a Parcelable, that lists editions read from the JSON
 * key multiscreen; each entry pairs an optional edition type with an optional platform string.
 */
package nl.torviren.thuis.common.data.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Multiscreen(
  @Json(name = "multiscreen")
  val editions: List<MultiscreenEdition> = emptyList(),
) : Parcelable {
  @JsonClass(generateAdapter = true)
  @Parcelize
  data class MultiscreenEdition(
    val edition: Edition.EditionType? = null,
    val platform: String? = null,
  ) : Parcelable
}
