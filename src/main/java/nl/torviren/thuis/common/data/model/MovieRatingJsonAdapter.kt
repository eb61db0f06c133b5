/*
 * Converts MovieRating to and from a JSON object with the optional keys user and total, each
 * handled by a nullable adapter supplied by Moshi. fromJson clears bit 0 of mask0 when user is
 * read and bit 1 when total is read, whether or not the value is null. It calls the public
 * constructor only when both keys appear; otherwise the cached reflective defaults constructor
 * gets the mask, so each absent property takes its declared default. toJson writes both keys in a
 * fixed order.
 */
package nl.torviren.thuis.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MovieRatingJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MovieRating>() {
  /**
   * selectName returns 0 for user, 1 for total and -1 for anything else, matching the when
   * branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("user", "total")

  private val nullableUserRatingAdapter: JsonAdapter<UserRating?> =
      moshi.adapter(UserRating::class.java, emptySet(), "user")

  private val nullableFloatAdapter: JsonAdapter<Float?> =
      moshi.adapter(Float::class.javaObjectType, emptySet(), "total")

  /**
   * The defaults constructor is looked up once and reused, and the field is volatile so other
   * threads see the cached value.
   */
  @Volatile
  private var constructorRef: Constructor<MovieRating>? = null

  public override fun toString(): String = StringBuilder(33)
      .append("GeneratedJsonAdapter(").append("MovieRating").append(')')
      .toString()

  public override fun fromJson(reader: JsonReader): MovieRating {
    var user: UserRating? = null
    var total: Float? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // user
          user = nullableUserRatingAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // total
          total = nullableFloatAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: the input {"total": 4.5} leaves mask0 at 0xfffffffd, which is not 0xfffffffc, so
    // the reflective path runs and user falls back to its default.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      MovieRating(
        user,
        total
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<MovieRating> = this.constructorRef ?:
          MovieRating::class.java.getDeclaredConstructor(UserRating::class.java,
          Float::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      localConstructor.newInstance(
        user,
        total,
        mask0,
        null
      )
    }
  }

  /**
   * Null values of user or total are passed to their adapters and not skipped, but a null
   * MovieRating itself is refused.
   */
  public override fun toJson(writer: JsonWriter, value_: MovieRating?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user")
    nullableUserRatingAdapter.toJson(writer, value_.user)
    writer.name("total")
    nullableFloatAdapter.toJson(writer, value_.total)
    writer.endObject()
  }
}
