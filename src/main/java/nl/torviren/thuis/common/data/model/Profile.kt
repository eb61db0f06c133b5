/*
 * Holds a profile's names, email, balance and terms flag, for JSON and for Android Parcels.
 * writeToParcel and createFromParcel must handle the same values in the same order: the two name
 * strings, email, balance, then the terms flag. The nullable Boolean takes one int when null and
 * two when set. For example, null gives 0, true gives 1 then 1, and false gives 1 then 0.
 */
package nl.torviren.thuis.common.data.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Profile(
    val firstName: String?,
    val lastName: String?,
    val email: String,
    val balance: Float = 0F,
    val hasAcceptedLatestTermsAndConditions: Boolean?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(firstName)
            writeString(lastName)
            writeString(email)
            writeFloat(balance)
            writeInt(if (hasAcceptedLatestTermsAndConditions == null) 0 else 1)
            if (hasAcceptedLatestTermsAndConditions != null) {
                writeInt(if (hasAcceptedLatestTermsAndConditions) 1 else 0)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Profile> {
        override fun createFromParcel(parcel: Parcel): Profile {
            return Profile(
                firstName = parcel.readString(),
                lastName = parcel.readString(),
                email = parcel.readString()!!,
                balance = parcel.readFloat(),
                // A leading 0 marks a null value; otherwise the flag itself follows
                hasAcceptedLatestTermsAndConditions =
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Profile?> {
            return arrayOfNulls(size)
        }
    }
}
