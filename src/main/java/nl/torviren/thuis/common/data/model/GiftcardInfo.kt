/*
 * Holds a gift card's id and balance together with the deposit amounts offered for it, as two
 * nested records that Moshi can read and Android can parcel.
 */
package nl.torviren.thuis.common.data.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class GiftcardInfo(
    val giftcard: GiftCard,
    val depositOptions: DepositOptions
) : Parcelable {

  @JsonClass(generateAdapter = true)
  @Parcelize
  data class GiftCard(
      val id: String,
      val balance: Long
  ) : Parcelable

  @JsonClass(generateAdapter = true)
  @Parcelize
  data class DepositOptions(
      val options: List<Long> = emptyList(),
      val includeFullAmount: Boolean // Indicates whenever the deposit could contain the full amount
  ) : Parcelable
}
