/*
 * Reads and writes PaymentMethodInfo.Issuer as a JSON object with two required string keys, code
 * and name, both handled by one String adapter. fromJson rejects an explicit null at once and a
 * missing key after the object closes, and it skips unknown keys. Moshi uses this adapter for each
 * element when reading the issuers list of PaymentMethodInfo.
 */
package nl.torviren.thuis.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION", "ClassName", "REDUNDANT_PROJECTION", "INAPPLICABLE_JVM_NAME", "CONFLICTING_JVM_DECLARATIONS")
class PaymentMethodInfo_IssuerJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentMethodInfo.Issuer>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "name")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "code")

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("PaymentMethodInfo.Issuer").append(')')
    }

    override fun fromJson(reader: JsonReader): PaymentMethodInfo.Issuer {
        var code: String? = null
        var name: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For {"code":"a","name":null}, the name branch throws unexpectedNull before the
                // object is finished, which leaves the reader inside the object.
                0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
                        reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                        reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // code is checked before name, so when both are missing the error names code.
        return PaymentMethodInfo.Issuer(
                code = code ?: throw Util.missingProperty("code", "code", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader)
        )
    }

    /**
     * Writes code and then name. Neither field can be null, so both keys always carry string
     * values.
     */
    override fun toJson(writer: JsonWriter, value_: PaymentMethodInfo.Issuer?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
