/*
 * Parcelable result of a voucher lookup: a result code, an optional message, and the voucher, sale
 * type, movie and collection it refers to.
 */
package nl.torviren.thuis.common.data.model

import android.os.Parcelable
import com.serjltt.moshi.adapters.FallbackEnum
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class VoucherInfo(
  val code: ResultCode,
  val message: String?,
  val voucher: Voucher?,
  val saleType: SaleType?,
  val movie: Movie?,
  var collection: Collection?
) : Parcelable {
  /**
   * Any unrecognised code string decodes as NotOk instead of failing.
   */
  @FallbackEnum(name = "NotOk")
  enum class ResultCode {
    @Json(name = "ok")
    Ok,

    @Json(name = "nok")
    NotOk
  }

  /**
   * Any unrecognised sale type decodes as EST.
   */
  @FallbackEnum(name = "EST")
  enum class SaleType {
    @Json(name = "tvod")
    TVOD,

    @Json(name = "est")
    EST
  }
}
