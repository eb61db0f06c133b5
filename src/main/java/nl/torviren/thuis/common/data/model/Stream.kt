/*
 * Holds the playback details of a stream and flattens them into a Parcel for passing between
 * Android components; the Moshi annotation has a JSON adapter generated for it. writeToParcel and
 * CREATOR.createFromParcel must stay in the same field order: id and authenticationParams get a
 * leading 1 or 0 presence flag, strings are written as they are, and version comes last.
 */
package nl.torviren.thuis.common.data.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Stream(
	val id: Int?,
	val token: String?,
	val url: String?,
	val licenceUrl: String?,
	val authenticationUrl: String?,
	val authenticationParams: MutableMap<String, String?>? = mutableMapOf(),
	val version: Int = 0
) : Parcelable {

	companion object CREATOR : Parcelable.Creator<Stream> {
		override fun createFromParcel(parcel: Parcel): Stream {
			return Stream(
				parcel.readInt().run { if (this == 0) null else parcel.readInt() },
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				if (parcel.readInt() != 0) {
					val size = parcel.readInt()
					// After the size, each entry is read as a key string then a value string in
					// the order written, so a map of size 2 uses four strings.
					LinkedHashMap<String, String?>(size).also { map ->
						repeat(size) { map[parcel.readString()!!] = parcel.readString() }
					}
				} else null,
				parcel.readInt()
			)
		}

		override fun newArray(size: Int): Array<Stream?> {
			return arrayOfNulls(size)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		id?.let {
			parcel.writeInt(1)
			parcel.writeInt(it)
		} ?: parcel.writeInt(0)
		parcel.writeString(token)
		parcel.writeString(url)
		parcel.writeString(licenceUrl)
		parcel.writeString(authenticationUrl)
		authenticationParams?.let {
			parcel.writeInt(1)
			parcel.writeInt(it.size)
			it.forEach { (key, value) ->
				parcel.writeString(key)
				parcel.writeString(value)
			}
		} ?: parcel.writeInt(0)
		parcel.writeInt(version)
	}
}
