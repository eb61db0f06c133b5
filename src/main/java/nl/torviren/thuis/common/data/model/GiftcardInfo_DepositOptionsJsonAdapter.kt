/*
 * Reads and writes DepositOptions as JSON with an "options" list of longs and a required
 * "includeFullAmount" boolean. While reading, a bit mask records whether "options" was seen. If it
 * was, the ordinary constructor is called. Otherwise the default-argument constructor is found by
 * reflection, cached, and given the mask, so options falls back to emptyList().
 */
package nl.torviren.thuis.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile

internal class GiftcardInfo_DepositOptionsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GiftcardInfo.DepositOptions>() {

  private val options: JsonReader.Options = JsonReader.Options.of(
      "options", "includeFullAmount")

  private val listOfLongAdapter: JsonAdapter<List<Long>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
      emptySet(), "options")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "includeFullAmount")

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("GiftcardInfo.DepositOptions").append(')') }

  @Volatile
  private var constructorRef: Constructor<GiftcardInfo.DepositOptions>? = null

  override fun fromJson(reader: JsonReader): GiftcardInfo.DepositOptions {
    // With all bits set, every defaultable parameter still needs its default. Bit 0 belongs to
    // options and is cleared once that key is read.
    var mask0 = -1
    var options: List<Long>? = null
    var includeFullAmount: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          options = listOfLongAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("options_", "options", reader)
          // "options" was present, so its default is not needed
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> includeFullAmount = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("includeFullAmount", "includeFullAmount", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe is -1 with bit 0 cleared, meaning options arrived, so the cast to List<Long>
    // holds. Example: {"includeFullAmount":true} leaves mask0 at -1 and takes the else branch.
    if (mask0 == 0xfffffffe.toInt()) {
      return GiftcardInfo.DepositOptions(
        options = options as List<Long>,
        includeFullAmount = includeFullAmount ?: throw Util.missingProperty("includeFullAmount",
                "includeFullAmount", reader)
      )
    } else {
      // Looked up once and stored in the volatile field. Concurrent first calls may each do the
      // lookup, which only repeats the same result.
      val localConstructor = this.constructorRef ?:
      GiftcardInfo.DepositOptions::class.java.getDeclaredConstructor(List::class.java,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Passes a null options value with mask bit 0 still set, so the constructor substitutes
      // emptyList(). The final null fills the marker parameter.
      return localConstructor.newInstance(
        options,
        includeFullAmount ?: throw Util.missingProperty("includeFullAmount", "includeFullAmount",
                reader),
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: GiftcardInfo.DepositOptions?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("options")
    listOfLongAdapter.toJson(writer, value_.options)
    writer.name("includeFullAmount")
    booleanAdapter.toJson(writer, value_.includeFullAmount)
    writer.endObject()
  }
}
