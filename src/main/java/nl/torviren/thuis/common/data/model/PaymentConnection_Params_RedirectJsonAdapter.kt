/*
 * Reads and writes PaymentConnection.Params.Redirect as a JSON object holding a single required
 * string, url, and hands the string itself to Moshi's String adapter.
 */
package nl.torviren.thuis.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION", "ClassName", "REDUNDANT_PROJECTION", "INAPPLICABLE_JVM_NAME", "CONFLICTING_JVM_DECLARATIONS")
class PaymentConnection_Params_RedirectJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentConnection.Params.Redirect>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")

    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("PaymentConnection.Params.Redirect").append(')')
    }

    override fun fromJson(reader: JsonReader): PaymentConnection.Params.Redirect {
        var url: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // For {"url":"a","x":1} this branch stores "a" and the -1 branch skips x. An explicit
            // "url":null throws immediately.
            when (reader.selectName(options)) {
                0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url",
                        "url", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If url never appeared, missingProperty builds the exception thrown here, so an empty
        // object {} fails after being fully consumed.
        return PaymentConnection.Params.Redirect(
                url = url ?: throw Util.missingProperty("url", "url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PaymentConnection.Params.Redirect?) {
        // Accepts non-null values only; a caller that needs to write null must wrap this adapter
        // with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
