/*
 * Crew carries an optional id, name and role, is mapped to JSON through Moshi and is passed
 * between Android components as a Parcelable. writeToParcel and CREATOR must read and write in the
 * same order: the nullable id and role each get a 0/1 presence flag before the value, while the
 * name is written directly, so any added or reordered field needs the same change on both sides.
 */
package nl.torviren.thuis.common.data.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class Crew(
    public val id: Int?,
    public val name: String?,
    public val role: CrewRole?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(name)
        if (role == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The parcel stores the constant name such as Actors, not the JSON value "actors",
            // because createFromParcel rebuilds it with valueOf.
            parcel.writeString(role.name)
        }
    }

    public enum class CrewRole() {
        @Json(name = "actors")
        Actors,

        @Json(name = "directors")
        Directors,
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<Crew> = object : Parcelable.Creator<Crew> {
            override fun createFromParcel(parcel: Parcel): Crew = Crew(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) CrewRole.valueOf(parcel.readString()!!) else null
            )

            override fun newArray(size: Int): Array<Crew?> = arrayOfNulls<Crew?>(size)
        }
    }
}
