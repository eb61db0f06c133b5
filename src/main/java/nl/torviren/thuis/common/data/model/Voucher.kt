/*
 * Describes a voucher by its code, type and optional amount, with JSON names for the types. Its
 * hand-written Parcel layout is the code, then the type's constant name, then a 0/1 flag followed
 * by the float only when the flag is 1.
 */
package nl.torviren.thuis.common.data.model

import android.os.Parcel
import android.os.Parcelable
import com.serjltt.moshi.adapters.FallbackEnum
import com.squareup.moshi.Json

data class Voucher(
    val code: String,
    val type: VoucherType,
    val amount: Float? = null
) : Parcelable {
    @FallbackEnum(name = "Unknown")
    enum class VoucherType {
        @Json(name = "movie")
        Movie,
        @Json(name = "collection")
        Collection,
        @Json(name = "deposit")
        Deposit,
        @Json(name = "giftcard")
        Giftcard,
        /**
         * Some value we are unaware of yet.
         */
        Unknown
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        // The Kotlin constant name is written, not the JSON name, because createFromParcel
        // rebuilds the type with enumValueOf, which throws IllegalArgumentException for any name
        // it does not know.
        parcel.writeString(type.name)
        if (amount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(amount)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Voucher> {
        override fun createFromParcel(parcel: Parcel): Voucher {
            return Voucher(
                parcel.readString()!!,
                enumValueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else parcel.readFloat())
        }

        override fun newArray(size: Int): Array<Voucher?> {
            return arrayOfNulls(size)
        }
    }
}
