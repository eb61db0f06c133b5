/*
 * Converts Pairing to and from JSON with Moshi, and leaves expires to whatever ZonedDateTime
 * adapter the Moshi instance supplies. fromJson skips unknown keys and lets pairingCode be null or
 * absent. It requires expires, and it rejects a JSON null for pollToken. pollToken is the only
 * parameter with a default, so the mask records whether it was read. If it was, the plain
 * constructor runs; otherwise the cached reflective defaults constructor supplies the default.
 * toJson writes all three keys.
 */
package nl.torviren.thuis.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.threeten.bp.ZonedDateTime
import kotlin.collections.emptySet

class PairingJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Pairing>() {
  private val options: JsonReader.Options = JsonReader.Options.of("pairingCode", "pollToken",
      "expires")

  /**
   * Uses the boxed Integer type so that pairingCode can come out as null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "pairingCode")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "pollToken")

  private val zonedDateTimeAdapter: JsonAdapter<ZonedDateTime> =
      moshi.adapter(ZonedDateTime::class.java, emptySet(), "expires")

  @Volatile
  private var constructorRef: Constructor<Pairing>? = null

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Pairing").append(')')
    }

  override fun fromJson(reader: JsonReader): Pairing {
    var pairingCode: Int? = null
    var pollToken: String? = null
    var expires: ZonedDateTime? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // There is no null check because pairingCode is nullable; an absent key leaves the
        // variable null.
        0 -> pairingCode = nullableIntAdapter.fromJson(reader)
        1 -> {
          pollToken = stringAdapter.fromJson(reader)
          // A JSON null is rejected even though pollToken has a default; only an absent key falls
          // back to that default.
          if (pollToken == null) {
            throw Util.unexpectedNull("pollToken", "pollToken", reader)
          }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          expires = zonedDateTimeAdapter.fromJson(reader)
          if (expires == null) {
            throw Util.unexpectedNull("expires", "expires", reader)
          }
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Bit 1 is cleared only when "pollToken" was read, so this branch has a real value for every
    // parameter.
    if (mask0 == 0xfffffffd.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return Pairing(
        pairingCode = pairingCode,
        pollToken = pollToken as String,
        expires = expires ?: throw Util.missingProperty("expires", "expires", reader)
      )
    }
    // When pollToken is absent, mask stays -1 with bit 1 set. The defaults constructor then
    // ignores the null pollToken argument and uses the default instead.
    val localConstructor: Constructor<Pairing> = this.constructorRef ?:
        Pairing::class.java.getDeclaredConstructor(Int::class.javaObjectType,
            String::class.java, ZonedDateTime::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        pairingCode,
        pollToken,
        expires ?: throw Util.missingProperty("expires", "expires", reader),
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: Pairing?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pairingCode")
    nullableIntAdapter.toJson(writer, value.pairingCode)
    writer.name("pollToken")
    stringAdapter.toJson(writer, value.pollToken)
    writer.name("expires")
    zonedDateTimeAdapter.toJson(writer, value.expires)
    writer.endObject()
  }
}
