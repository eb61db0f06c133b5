/*
 * Holds one payment method, with an optional balance and optional identifying details. It is
 * mapped from JSON through Moshi and passed between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must handle the same fields in the same order,
 * because a Parcel stores no field names.
 */
package nl.torviren.thuis.common.data.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentMethod(
    val method: Method,
    val balance: Int?,
    val identifier: String?,
    val externalUserId: String?,
    val issuer: String?,
    val cardNumberEnding: String?,
    val preferred: Boolean = false
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Stores the Kotlin constant name, not its JSON name, because createFromParcel rebuilds it
        // with valueOf.
        parcel.writeString(method.name)
        // Presence flag followed by the value for the nullable balance
        if (balance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(balance)
        }
        parcel.writeString(identifier)
        parcel.writeString(externalUserId)
        parcel.writeString(issuer)
        parcel.writeString(cardNumberEnding)
        // Written as 1 or 0. The reader treats any non-zero int as true.
        parcel.writeInt(if (preferred) 1 else 0)
    }

    /**
     * The Json names are the strings that appear in JSON, while the Kotlin names are what the
     * parcel stores.
     */
    enum class Method {
        @Json(name = "wallet")
        Wallet,

        @Json(name = "giftcard")
        GiftCard,

        @Json(name = "direct")
        Direct,

        @Json(name = "directdebit")
        DirectDebit
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentMethod> {
            // Kotlin evaluates arguments left to right, so the reads run in write order. For a
            // balance of 250, flag 1 is read and then 250. A flag of 0 reads no second int and
            // gives null.
            override fun createFromParcel(source: Parcel) = PaymentMethod(
                    Method.valueOf(source.readString()!!),
                    if (source.readInt() == 0) null else source.readInt(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readInt() != 0
            )

            override fun newArray(size: Int): Array<PaymentMethod?> {
                return arrayOfNulls(size)
            }
        }
    }

}
