/*
 * Converts between a JSON object holding a single "status" key and GiftcardStatus, handing the
 * value itself to the Status adapter that Moshi supplies. Reading walks the object's keys, keeps
 * the last "status" value, skips any other key, and fails if "status" is missing or null. Writing
 * always emits exactly that one key. Null GiftcardStatus values are rejected in both directions
 * unless the adapter is wrapped with nullSafe().
 */
package nl.torviren.thuis.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import nl.torviren.thuis.common.data.model.GiftcardStatus.Status

class GiftcardStatusJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GiftcardStatus>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status")

  private val statusAdapter: JsonAdapter<Status> = moshi.adapter(Status::class.java, emptySet(),
      "status")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("GiftcardStatus").append(')') }

  override fun fromJson(reader: JsonReader): GiftcardStatus {
    var status: Status? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here, naming both the property and the JSON key.
        0 -> status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    
    reader.endObject()
    // status is still null here only when no "status" key was seen.
    return GiftcardStatus(
        status = status ?: throw Util.missingProperty("status", "status", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: GiftcardStatus?) {
    requireNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
    writer.beginObject()
    writer.name("status")
    statusAdapter.toJson(writer, value.status)
    writer.endObject()
  }
}
