/*
 * Genre holds an id and an optional name, with a generated Moshi adapter for JSON. For Parcelable
 * it writes id then name.
 */
package nl.torviren.thuis.common.data.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Genre(
    val id: Int = 0,
    var name: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Genre> {
        override fun createFromParcel(parcel: Parcel): Genre {
            // The reads must follow writeToParcel's order: the int first, then the string.
            return Genre(parcel.readInt(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Genre?> {
            return arrayOfNulls(size)
        }
    }
}
