/*
 * Holds one page of movies with optional counts and a collection name, read from JSON through a
 * Moshi adapter and passed between Android components as a Parcelable. writeToParcel and CREATOR
 * must use the same field order: a presence flag before each nullable Int, then the name, then the
 * list size followed by each Movie.
 */
package nl.torviren.thuis.common.data.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

/**
 * Missing JSON keys fall back to these defaults, so a response without movies gives an empty list
 * rather than null.
 */
@JsonClass(generateAdapter = true)
data class MovieList(
    val count: Int? = null,
    val pageCount: Int? = null,
    val collectionName: String? = null,
    val movies: List<Movie> = emptyList()
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MovieList> =
            object : Parcelable.Creator<MovieList> {
                override fun createFromParcel(parcel: Parcel): MovieList {
                    // count and pageCount are each read as a flag, then a value only when the flag
                    // is nonzero; for count 5 the parcel holds 1 then 5, while a null count holds
                    // only 0.
                    return MovieList(
                        count = if (parcel.readInt() == 0) null else parcel.readInt(),
                        pageCount = if (parcel.readInt() == 0) null else parcel.readInt(),
                        collectionName = parcel.readString(),
                        movies = parcel.readInt().let { size ->
                            ArrayList<Movie>(size).also {
                                // The list is presized from the stored size, and each element is
                                // read by Movie's CREATOR, mirroring Movie.writeToParcel below.
                                repeat(size) { _ ->
                                    it.add(Movie.CREATOR.createFromParcel(parcel))
                                }
                            }
                        },
                    )
                }

                override fun newArray(size: Int): Array<MovieList?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            // Flag 1 comes before the value and flag 0 stands alone, matching what
            // createFromParcel expects.
            if (count == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(count)
            }
            if (pageCount == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(pageCount)
            }
            writeString(collectionName)
            writeInt(movies.size)
            movies.forEach { movie -> movie.writeToParcel(this, flags) }
        }
    }
}
