/*
 * A parcelable JSON model holding one gift card status.
 */
package nl.torviren.thuis.common.data.model

import android.os.Parcelable
import com.serjltt.moshi.adapters.FallbackEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class GiftcardStatus(
  val status: Status,
) : Parcelable {

  @FallbackEnum(name = "Unknown")
  enum class Status {
    /**
     * These annotated constants map to lowercase JSON names. The unannotated constants below use
     * their constant names as written.
     */
    @Json(name = "normal") Normal,
    @Json(name = "inactive") Inactive,
    @Json(name = "blocked") Blocked,
    @Json(name = "expired") Expired,
    OutOfBalance,
    NotFound,
    FunctionalityDisabled,
    Unknown
  }
}
