/*
 * Reads and writes GiftCard as a JSON object with a string "id" and a long "balance", passing each
 * value to a Moshi adapter for that type. Both fields are required. fromJson accepts them in any
 * order, ignores unknown keys, and throws on null or missing values. toJson always writes both
 * fields.
 */
package nl.torviren.thuis.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("ClassName")
internal class GiftcardInfo_GiftCardJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GiftcardInfo.GiftCard>() {

  private val options: JsonReader.Options = JsonReader.Options.of("id", "balance")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "id")

  private val longAdapter: JsonAdapter<Long> =
      moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "balance")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("GiftcardInfo.GiftCard").append(')') }

  override fun fromJson(reader: JsonReader): GiftcardInfo.GiftCard {
    var id: String? = null
    var balance: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys are matched by their position in options: 0 is id, 1 is balance, and -1 is anything
      // else.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> balance = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("balance", "balance", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key throws only after the object is closed. A key given twice keeps its last
    // value.
    return GiftcardInfo.GiftCard(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        balance = balance ?: throw Util.missingProperty("balance", "balance", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GiftcardInfo.GiftCard?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("balance")
    longAdapter.toJson(writer, value_.balance)
    writer.endObject()
  }
}
