/*
 * Reads and writes PaymentConnection.ConnectionParams as a JSON object with two optional string
 * keys, issuer and cardNumberEnding.
 */
package nl.torviren.thuis.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PaymentConnection_ConnectionParamsJsonAdapter(moshi: Moshi) :
    JsonAdapter<PaymentConnection.ConnectionParams>() {

    private val options: JsonReader.Options = JsonReader.Options.of("issuer", "cardNumberEnding")

    /**
     * A single nullable String adapter serves both keys.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "issuer")

    /**
     * Neither key is required, so this method raises no missing- or null-property error: an empty
     * object {} yields a ConnectionParams with both fields null, and unknown keys are skipped.
     */
    override fun fromJson(reader: JsonReader): PaymentConnection.ConnectionParams {
        var issuer: String? = null
        var cardNumberEnding: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> issuer = nullableStringAdapter.fromJson(reader)
                1 -> cardNumberEnding = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return PaymentConnection.ConnectionParams(
            issuer = issuer,
            cardNumberEnding = cardNumberEnding
        )
    }

    /**
     * Both keys are written in fixed order, issuer first; null fields are passed on as JSON nulls
     * and are kept or dropped according to the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: PaymentConnection.ConnectionParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("issuer")
        nullableStringAdapter.toJson(writer, value_.issuer)

        writer.name("cardNumberEnding")
        nullableStringAdapter.toJson(writer, value_.cardNumberEnding)

        writer.endObject()
    }

    /**
     * 56 is the 21-character prefix plus the 34-character nested class name plus the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("PaymentConnection.ConnectionParams").append(')')
    }
}
