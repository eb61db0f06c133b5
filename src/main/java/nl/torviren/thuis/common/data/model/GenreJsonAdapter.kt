/*
 * Converts Genre to and from JSON. fromJson reads "id" and "name", skips every other key, and
 * tracks in a mask whether id was present. When id is present it calls Genre's constructor
 * directly. When id is absent it calls the cached synthetic defaults constructor so that Genre's
 * default id applies.
 */
package nl.torviren.thuis.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GenreJsonAdapter(moshi: Moshi) : JsonAdapter<Genre>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "name")

  @Volatile
  private var constructorRef: Constructor<Genre>? = null

  override fun toString(): String = "GeneratedJsonAdapter(" + "Genre" + ")"

  override fun fromJson(reader: JsonReader): Genre {
    var id: Int? = 0
    // Bit 0 stands for id, the only property with a default.
    var mask0 = -1
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A null id throws, but a missing id does not.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and (1 xor -1)
        }
        1 -> name = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // -2 is -1 with only bit 0 cleared, so id was read; for {"name":"Rock"} the mask stays -1 and
    // the else branch gives id 0 from Genre's default.
    return if (mask0 == -2) {
      @Suppress("UNCHECKED_CAST")
      Genre(
          id = id as Int,
          name = name
      )
    } else {
      // The parameters are id, name, the int mask and the marker, passed as null.
      @Suppress("DEPRECATION")
      val localConstructor: Constructor<Genre> = this.constructorRef ?:
          Genre::class.java.getDeclaredConstructor(Int::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).apply {
            this@GenreJsonAdapter.constructorRef = this
          }
      localConstructor.newInstance(
          id,
          name,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Genre?) {
    // A null Genre throws here, so nullable values need nullSafe.
    value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
