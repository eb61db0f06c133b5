/*
 * Reads and writes ApiError as a JSON object with the keys code and message, and one nullable
 * string adapter handles both. Reading fills a local for each key and builds the ApiError only
 * after the object closes.
 */
package nl.torviren.thuis.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ApiErrorJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiError>() {
  /**
   * The order here matches the when branches in fromJson: 0 is code and 1 is message.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "message")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "code")

  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("ApiError").append(')') }

  public override fun fromJson(reader: JsonReader): ApiError {
    var code: String? = null
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys are skipped, a repeated key overwrites the earlier value, and an absent key
      // leaves null.
      when (reader.selectName(options)) {
        0 -> code = nullableStringAdapter.fromJson(reader)
        1 -> message = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiError(
        code = code,
        message = message
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiError?) {
    // Writing a null ApiError throws, so callers that need null output wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    nullableStringAdapter.toJson(writer, value_.code)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}
