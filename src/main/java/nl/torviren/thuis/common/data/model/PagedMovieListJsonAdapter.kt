/*
 * Converts PagedMovieList to and from JSON with Moshi. fromJson requires movieCount,
 * moviePageCount and name to be present and non-null, and requires movies to be non-null when
 * present; unknown keys are skipped. Only movies has a default, so the mask tracks only that key.
 * When movies was read the plain constructor runs; otherwise the reflective defaults constructor,
 * cached in constructorRef, fills in the declared empty list. toJson writes all four keys in a
 * fixed order.
 */
package nl.torviren.thuis.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class PagedMovieListJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PagedMovieList>() {
  private val options: JsonReader.Options = JsonReader.Options.of("movieCount", "moviePageCount",
      "name", "movies")

  /**
   * One adapter serves both movieCount and moviePageCount.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "movieCount")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val listOfMovieAdapter: JsonAdapter<List<Movie>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, Movie::class.java),
      emptySet(), "movies")

  @Volatile
  private var constructorRef: Constructor<PagedMovieList>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("PagedMovieList").append(')')
    }

  override fun fromJson(reader: JsonReader): PagedMovieList {
    var movieCount: Int? = null
    var moviePageCount: Int? = null
    var name: String? = null
    var movies: List<Movie>? = null
    // Only bit 3 (movies, the fourth parameter) is ever cleared, because the other parameters have
    // no default and their bits are never checked.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          movieCount = intAdapter.fromJson(reader)
          // An explicit JSON null throws unexpectedNull here, whereas a key that never appears is
          // reported after the loop as missingProperty.
          if (movieCount == null) {
            throw Util.unexpectedNull("movieCount", "movieCount", reader)
          }
        }
        1 -> {
          moviePageCount = intAdapter.fromJson(reader)
          if (moviePageCount == null) {
            throw Util.unexpectedNull("moviePageCount", "moviePageCount", reader)
          }
        }
        2 -> {
          name = stringAdapter.fromJson(reader)
          if (name == null) {
            throw Util.unexpectedNull("name", "name", reader)
          }
        }
        3 -> {
          movies = listOfMovieAdapter.fromJson(reader)
          if (movies == null) {
            throw Util.unexpectedNull("movies", "movies", reader)
          }
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // True only when "movies" was read, so every argument has a value and the plain constructor is
    // enough.
    if (mask0 == 0xfffffff7.toInt()) {
      return PagedMovieList(
        movieCount = movieCount ?: throw Util.missingProperty("movieCount", "movieCount", reader),
        moviePageCount = moviePageCount ?: throw Util.missingProperty("moviePageCount",
            "moviePageCount", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        movies = movies as List<Movie>
      )
    }
    // Reached when "movies" was absent, so mask is still -1 with bit 3 set and the defaults
    // constructor replaces the null movies argument with listOf(). The three required fields are
    // still checked before the call.
    val localConstructor: Constructor<PagedMovieList> = this.constructorRef ?:
        PagedMovieList::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, String::class.java, List::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
    return localConstructor.newInstance(
        movieCount ?: throw Util.missingProperty("movieCount", "movieCount", reader),
        moviePageCount ?: throw Util.missingProperty("moviePageCount", "moviePageCount", reader),
        name ?: throw Util.missingProperty("name", "name", reader),
        movies,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: PagedMovieList?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("movieCount")
    intAdapter.toJson(writer, value.movieCount)
    writer.name("moviePageCount")
    intAdapter.toJson(writer, value.moviePageCount)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("movies")
    listOfMovieAdapter.toJson(writer, value.movies)
    writer.endObject()
  }
}
