/*
 * Reads and writes a Collection as a JSON object with eight keys. It uses an Int adapter for id,
 * one nullable String adapter for name, description, image and type, a nullable List<Movie>
 * adapter, and a nullable Int adapter for both counts. fromJson reads the keys in any order into
 * locals and clears one mask bit for each defaulted parameter it sees. It then calls the
 * constructor directly, or a cached reflected defaults constructor. toJson writes all eight keys
 * in declaration order.
 */
package nl.torviren.thuis.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST")
class CollectionJsonAdapter(moshi: Moshi) : JsonAdapter<Collection>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "name", "description", "image", "movies", "type",
            "movieCount", "moviePageCount")

    /**
     * The adapter is non-null because id is a primitive parameter, so a JSON null cannot be passed
     * on for it.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val nullableListOfMovieAdapter: JsonAdapter<List<Movie>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Movie::class.java),
            emptySet(), "movies")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "movieCount")

    @Volatile
    private var constructorRef: Constructor<Collection>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("Collection").append(')')
    }

    override fun fromJson(reader: JsonReader): Collection {
        // Starts at 0 only to fill the primitive slot on the reflective path; if the key is
        // absent, bit 0 stays set and the declared default is used.
        var id: Int? = 0
        var name: String? = null
        var description: String? = null
        var image: String? = null
        var movies: List<Movie>? = null
        var type: String? = null
        var movieCount: Int? = null
        var moviePageCount: Int? = null
        // Bit n stands for constructor parameter n. name (bit 1) has no default and is never
        // cleared, so a missing name becomes null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // id
                    id = intAdapter.fromJson(reader)
                    // An explicit null for id throws with the field name and reader path instead
                    // of falling back to 0.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    // name
                    name = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    // description
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    // image
                    image = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv())
                }
                4 -> {
                    // movies
                    movies = nullableListOfMovieAdapter.fromJson(reader)
                    // If movies is absent, bit 4 stays set and the default emptyList() is used; an
                    // explicit null clears the bit and stores null.
                    mask0 = mask0 and (16.inv())
                }
                5 -> {
                    // type
                    type = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (32.inv())
                }
                6 -> {
                    // movieCount
                    movieCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (64.inv())
                }
                7 -> {
                    // moviePageCount
                    moviePageCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (128.inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFF02 leaves only bit 1 (name) and the unused high bits set, so the direct call
        // happens only when all seven defaulted keys were read. Example: an object with just id
        // and name gives -1 and not 1 = 0xFFFFFFFE, so the reflective path fills description,
        // image, movies and the rest from their defaults.
        return if (mask0 == 0xffffff02.toInt()) {
            Collection(
                id = id as Int,
                name = name,
                description = description,
                image = image,
                movies = movies,
                type = type,
                movieCount = movieCount,
                moviePageCount = moviePageCount
            )
        } else {
            var localConstructorRef = this.constructorRef
            if (localConstructorRef == null) {
                // The parameter types must match the data class constructor, followed by the Int
                // mask and the marker; a mismatch throws NoSuchMethodException on the first decode
                // that needs defaults.
                localConstructorRef = Collection::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType, String::class.java, String::class.java,
                    String::class.java, List::class.java, String::class.java,
                    Int::class.javaObjectType, Int::class.javaObjectType, Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructorRef
            }
            localConstructorRef.newInstance(
                id,
                name,
                description,
                image,
                movies,
                type,
                movieCount,
                moviePageCount,
                mask0,
                null // DefaultConstructorMarker
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Collection?) {
        // Null is refused; wrap the adapter with nullSafe to accept null values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value_.image)
        writer.name("movies")
        nullableListOfMovieAdapter.toJson(writer, value_.movies)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("movieCount")
        nullableIntAdapter.toJson(writer, value_.movieCount)
        writer.name("moviePageCount")
        nullableIntAdapter.toJson(writer, value_.moviePageCount)
        writer.endObject()
    }
}
