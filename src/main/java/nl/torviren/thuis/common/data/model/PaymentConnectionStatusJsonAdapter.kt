/*
 * Reads and writes PaymentConnectionStatus as a JSON object with two keys, code and message, both
 * of which must be present and non-null. Values are gathered in any key order and the object is
 * built only after the closing brace.
 */
package nl.torviren.thuis.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PaymentConnectionStatusJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentConnectionStatus>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "message")
    private val codeAdapter: JsonAdapter<PaymentConnectionStatus.Code> =
        moshi.adapter(PaymentConnectionStatus.Code::class.java, emptySet(), "code")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "message")

    override fun fromJson(reader: JsonReader): PaymentConnectionStatus {
        var code: PaymentConnectionStatus.Code? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null code or message throws unexpectedNull while reading, whereas a missing
                // one is reported only after the loop.
                0 -> code =
                        codeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
                        "code", reader)
                1 -> message =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // code is checked before message, so an object lacking both reports code as the missing
        // property.
        return PaymentConnectionStatus(
                code = code ?: throw Util.missingProperty("code", "code", reader),
                message = message ?: throw Util.missingProperty("message", "message", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PaymentConnectionStatus?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        codeAdapter.toJson(writer, value_.code)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    /**
     * 45 is the 21-character prefix plus the 23-character class name plus the closing parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("PaymentConnectionStatus").append(')')
    }
}
