/*
 * Rating pair with an optional user rating and an optional total, both defaulting to null,
 * serialisable by Moshi and as a Parcelable.
 */
package nl.torviren.thuis.common.data.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class MovieRating(
  @Json(name = "user")
  val user: UserRating? = null,
  val total: Float? = null,
) : Parcelable
