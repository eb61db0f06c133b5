/*
 * Reads and writes GiftcardInfo as a JSON object with "giftcard" and "depositOptions" keys,
 * passing each nested value to the Moshi adapter for its own type. Both keys are required.
 * fromJson accepts them in any order, skips unknown keys, and fails on a null or missing entry.
 * toJson always writes both keys.
 */
package nl.torviren.thuis.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class GiftcardInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GiftcardInfo>() {

  /**
   * The position of each name here sets the 0 and 1 branches in fromJson, so reordering the names
   * breaks that mapping.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("giftcard", "depositOptions")

  private val giftCardAdapter: JsonAdapter<GiftcardInfo.GiftCard> =
      moshi.adapter<GiftcardInfo.GiftCard>(GiftcardInfo.GiftCard::class.java, emptySet(), "giftcard")

  private val depositOptionsAdapter: JsonAdapter<GiftcardInfo.DepositOptions> =
      moshi.adapter<GiftcardInfo.DepositOptions>(GiftcardInfo.DepositOptions::class.java, emptySet(),
          "depositOptions")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("GiftcardInfo").append(')') }

  override fun fromJson(reader: JsonReader): GiftcardInfo {
    var giftcard: GiftcardInfo.GiftCard? = null
    var depositOptions: GiftcardInfo.DepositOptions? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any name not in options, so extra fields from the server are
      // skipped rather than rejected.
      when (reader.selectName(options)) {
        0 -> giftcard = giftCardAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("giftcard", "giftcard", reader)
        1 -> depositOptions = depositOptionsAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("depositOptions", "depositOptions", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key seen twice keeps its last value. A missing key throws here, only after the whole
    // object has been read.
    return GiftcardInfo(
        giftcard = giftcard ?: throw Util.missingProperty("giftcard", "giftcard", reader),
        depositOptions = depositOptions ?: throw
            Util.missingProperty("depositOptions", "depositOptions", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GiftcardInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("giftcard")
    giftCardAdapter.toJson(writer, value_.giftcard)
    writer.name("depositOptions")
    depositOptionsAdapter.toJson(writer, value_.depositOptions)
    writer.endObject()
  }
}
