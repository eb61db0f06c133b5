/*
 * Converts Multiscreen.MultiscreenEdition to and from a JSON object with the keys "edition" and
 * "platform" through Moshi. fromJson reads keys in any order, skips unknown ones, and clears one
 * mask bit for each known key it sees. When both keys appeared it calls the constructor directly.
 * Otherwise it calls the synthetic defaults constructor, cached in constructorRef, and passes the
 * mask so absent properties take their declared defaults. toJson writes both keys through the
 * nullable adapters.
 */
package nl.torviren.thuis.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class Multiscreen_MultiscreenEditionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Multiscreen.MultiscreenEdition>() {
  /**
   * Index order must match the when branches in fromJson: 0 is edition, 1 is platform.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("edition", "platform")

  private val nullableEditionTypeAdapter: JsonAdapter<Edition.EditionType?> =
      moshi.adapter(Edition.EditionType::class.java, emptySet(), "edition")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "platform")

  @Volatile
  private var constructorRef: Constructor<Multiscreen.MultiscreenEdition>? = null

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("Multiscreen.MultiscreenEdition").append(')')
    }

  override fun fromJson(reader: JsonReader): Multiscreen.MultiscreenEdition {
    var edition: Edition.EditionType? = null
    var platform: String? = null
    // Starts with all bits set; bit 0 is cleared for edition and bit 1 for platform, and a bit
    // still set tells the defaults constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          edition = nullableEditionTypeAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          platform = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffc.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return Multiscreen.MultiscreenEdition(
        edition = edition,
        platform = platform
      )
    }
    // Example: with only "platform" present the mask is 0xfffffffe, so bit 0 stays set and edition
    // gets its default. Concurrent first calls may each look up the constructor; whichever is
    // stored last is kept.
    val localConstructor: Constructor<Multiscreen.MultiscreenEdition> = this.constructorRef ?:
        Multiscreen.MultiscreenEdition::class.java.getDeclaredConstructor(Edition.EditionType::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
    return localConstructor.newInstance(edition, platform, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: Multiscreen.MultiscreenEdition?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("edition")
    nullableEditionTypeAdapter.toJson(writer, value.edition)
    writer.name("platform")
    nullableStringAdapter.toJson(writer, value.platform)
    writer.endObject()
  }
}
