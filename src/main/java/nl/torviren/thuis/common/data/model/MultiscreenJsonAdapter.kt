/*
 * Converts Multiscreen to and from a JSON object whose only known key, multiscreen, holds an array
 * decoded into the editions list by a Moshi list adapter for MultiscreenEdition. fromJson clears
 * bit 0 of mask0 once that key is read and rejects a null array. If the key never appears, the
 * cached reflective defaults constructor is called with null and the untouched mask, so the
 * property takes its default. toJson always writes the list under the multiscreen key.
 */
package nl.torviren.thuis.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MultiscreenJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Multiscreen>() {
  private val options: JsonReader.Options = JsonReader.Options.of("multiscreen")

  private val listOfMultiscreenEditionAdapter: JsonAdapter<List<Multiscreen.MultiscreenEdition>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      Multiscreen.MultiscreenEdition::class.java), emptySet(), "editions")

  /**
   * Caches the reflectively found defaults constructor across calls; a race between threads only
   * repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Multiscreen>? = null

  public override fun toString(): String = StringBuilder(33)
      .append("GeneratedJsonAdapter(").append("Multiscreen").append(')')
      .toString()

  public override fun fromJson(reader: JsonReader): Multiscreen {
    var editions: List<Multiscreen.MultiscreenEdition>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // multiscreen
          editions = listOfMultiscreenEditionAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("editions", "multiscreen", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"multiscreen": []} gives mask0 0xfffffffe and a direct call with an empty list,
    // while {} keeps mask0 at -1 and uses the defaults constructor.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      Multiscreen(
        editions!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Multiscreen> = this.constructorRef ?:
          Multiscreen::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
        editions,
        mask0,
        null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: Multiscreen?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("multiscreen")
    listOfMultiscreenEditionAdapter.toJson(writer, value_.editions)
    writer.endObject()
  }
}
