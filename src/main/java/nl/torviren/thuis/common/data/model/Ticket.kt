/*
 * Holds a ticket record that links a movie id to an optional edition and stream, and flattens it
 * into a Parcel. writeToParcel and CREATOR.createFromParcel must keep the same field order. id is
 * written bare, while the nullable Ints and the Boolean get a 1 or 0 presence flag. The dates go
 * through Java serialization, and edition and stream are written after their own flag by their own
 * writeToParcel.
 */
package nl.torviren.thuis.common.data.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import org.threeten.bp.ZonedDateTime

@JsonClass(generateAdapter = true)
data class Ticket(
	val id: Int = 0,
	val movieId: Int?,
	var position: Int? = 0,
	val expiresAt: ZonedDateTime?,
	val createdAt: ZonedDateTime?,
	val playable: Boolean?,
	val price: Int?,
	val edition: Edition?,
	val stream: Stream?,
	val preferredAudio: String? = null,
	val preferredSubtitle: String? = null
) : Parcelable {
	companion object {
		const val SUBTITLE_LANGUAGE_NONE = "none"

		@JvmField
		val CREATOR: Parcelable.Creator<Ticket> = object : Parcelable.Creator<Ticket> {
			override fun createFromParcel(parcel: Parcel): Ticket {
				return Ticket(
					parcel.readInt(),
					parcel.readInt().run { if (this == 0) null else parcel.readInt() },
					parcel.readInt().run { if (this == 0) null else parcel.readInt() },
					parcel.readSerializable() as ZonedDateTime?,
					parcel.readSerializable() as ZonedDateTime?,
					parcel.readInt().run { if (this == 0) null else parcel.readInt() != 0 },
					parcel.readInt().run { if (this == 0) null else parcel.readInt() },
					parcel.readInt().run { if (this == 0) null else Edition.CREATOR.createFromParcel(parcel) },
					parcel.readInt().run { if (this != 0) Stream.CREATOR.createFromParcel(parcel) else null },
					parcel.readString(),
					parcel.readString()
				)
			}

			override fun newArray(size: Int): Array<Ticket?> {
				return arrayOfNulls(size)
			}
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(id)
		movieId?.run {
			parcel.writeInt(1)
			parcel.writeInt(this)
		} ?: parcel.writeInt(0)
		position?.run {
			parcel.writeInt(1)
			parcel.writeInt(this)
		} ?: parcel.writeInt(0)
		parcel.writeSerializable(expiresAt)
		parcel.writeSerializable(createdAt)
		playable?.run {
			parcel.writeInt(1)
			// playable is stored as a second Int, so true becomes the pair 1,1, false becomes 1,0
			// and null becomes a single 0.
			parcel.writeInt(if (this) 1 else 0)
		} ?: parcel.writeInt(0)
		price?.run {
			parcel.writeInt(1)
			parcel.writeInt(this)
		} ?: parcel.writeInt(0)
		edition?.run {
			parcel.writeInt(1)
			// Inside run, writeToParcel refers to the edition's own method, so its fields follow
			// the flag inline. Edition.CREATOR must read them back directly after that flag.
			writeToParcel(parcel, flags)
		} ?: parcel.writeInt(0)
		stream?.run {
			parcel.writeInt(1)
			writeToParcel(parcel, flags)
		} ?: parcel.writeInt(0)
		parcel.writeString(preferredAudio)
		parcel.writeString(preferredSubtitle)
	}
}
