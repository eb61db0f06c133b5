/*
 * Reads and writes PendingTransaction as a JSON object with keys issuer, gatewayUrl and id,
 * handing each value to a Moshi adapter for its type. fromJson fills nullable locals while it
 * walks the keys and skips unknown ones. Only after endObject does it check that the required
 * values arrived. The class has no default arguments, so the primary constructor is always called
 * directly, with no mask or reflection.
 */
package nl.torviren.thuis.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PendingTransactionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PendingTransaction>() {
  /**
   * The index that selectName returns is a key's position here, matched by the branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("issuer", "gatewayUrl", "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "issuer")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "gatewayUrl")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "id")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("PendingTransaction").append(')') }

  override fun fromJson(reader: JsonReader): PendingTransaction {
    var issuer: String? = null
    var gatewayUrl: String? = null
    var id: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // selectName returned -1 for an unknown key without consuming it, so the name and the
          // value are both skipped.
          reader.skipName()
          reader.skipValue()
        }
        // An absent issuer and a JSON null both leave issuer null.
        0 -> issuer = nullableStringAdapter.fromJson(reader)
        // A JSON null for a required key fails at once with unexpectedNull. An absent key reaches
        // missingProperty at construction.
        1 -> gatewayUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gatewayUrl",
            "gatewayUrl", reader)
        2 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
      }
    }
    reader.endObject()
    return PendingTransaction(
        issuer = issuer,
        gatewayUrl = gatewayUrl ?: throw Util.missingProperty("gatewayUrl", "gatewayUrl", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  /**
   * Writes all three keys in a fixed order. A null issuer still gets its name written.
   */
  override fun toJson(writer: JsonWriter, value_: PendingTransaction?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("issuer")
    nullableStringAdapter.toJson(writer, value_.issuer)
    writer.name("gatewayUrl")
    stringAdapter.toJson(writer, value_.gatewayUrl)
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
