/*
 * Converts MovieList objects to and from JSON objects with the keys count, pageCount,
 * collectionName and movies, handing each value to an adapter obtained from the Moshi instance
 * passed in. fromJson reads the keys in any order into locals and skips unknown ones. It uses
 * mask0 to record whether movies was seen. If movies was seen it calls the public constructor; if
 * not, it sends every value through the reflective defaults constructor so that MovieList supplies
 * its own default for movies. toJson always writes all four keys, in a fixed order.
 */
package nl.torviren.thuis.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MovieListJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MovieList>() {
  /**
   * The index order here must match the when branches in fromJson: selectName returns 0 for count
   * through 3 for movies, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("count", "pageCount",
      "collectionName", "movies")

  /**
   * One adapter serves both count and pageCount, since both are nullable Int properties.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "count")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "collectionName")

  private val listOfMovieAdapter: JsonAdapter<List<Movie>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Movie::class.java), emptySet(),
      "movies")

  /**
   * Caches the defaults constructor found by reflection. It is volatile so a lookup finished on
   * one thread is visible to others, and a race between threads only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<MovieList>? = null

  public override fun toString(): String = StringBuilder(31)
      .append("GeneratedJsonAdapter(").append("MovieList").append(')')
      .toString()

  public override fun fromJson(reader: JsonReader): MovieList {
    var count: Int? = null

    var pageCount: Int? = null

    var collectionName: String? = null

    var movies: List<Movie>? = null

    // All bits start set, and a cleared bit marks a defaulted constructor parameter whose key was
    // read. Here only movies is tracked, as bit 3.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // count
          count = nullableIntAdapter.fromJson(reader)
        }
        1 -> {
          // pageCount
          pageCount = nullableIntAdapter.fromJson(reader)
        }
        2 -> {
          // collectionName
          collectionName = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          // movies
          movies = listOfMovieAdapter.fromJson(reader) ?: throw Util.unexpectedNull("movies",
              "movies", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with movies present, mask0 becomes -1 and 0xfffffff7, which equals the test value,
    // so the direct path runs and movies!! cannot fail. Without movies, mask0 stays -1 and the
    // defaults constructor receives null for movies along with the mask.
    return if (mask0 == 0xfffffff7.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      MovieList(
        count,
        pageCount,
        collectionName,
        movies!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<MovieList> = this.constructorRef ?:
          MovieList::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          Int::class.javaObjectType, String::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
        count,
        pageCount,
        collectionName,
        movies,
        mask0,
        null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: MovieList?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("count")
    nullableIntAdapter.toJson(writer, value_.count)
    writer.name("pageCount")
    nullableIntAdapter.toJson(writer, value_.pageCount)
    writer.name("collectionName")
    nullableStringAdapter.toJson(writer, value_.collectionName)
    writer.name("movies")
    listOfMovieAdapter.toJson(writer, value_.movies)
    writer.endObject()
  }
}
