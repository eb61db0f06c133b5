/*
 * Converts PaymentConnection.Params to and from a JSON object with two required keys, pollToken
 * and redirect, reading each value through an adapter taken from the Moshi instance at
 * construction. fromJson walks the object once and collects each field into a local that starts as
 * null. It builds the value only after the closing brace, so a missing key is reported there.
 * toJson writes both keys in a fixed order, and the nested object goes through whatever adapter
 * Moshi returns for PaymentConnection.Params.Redirect.
 */
package nl.torviren.thuis.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION", "ClassName", "REDUNDANT_PROJECTION", "INAPPLICABLE_JVM_NAME", "CONFLICTING_JVM_DECLARATIONS")
class PaymentConnection_ParamsJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentConnection.Params>() {
    /**
     * selectName returns index 0 for pollToken and 1 for redirect, following this order, so
     * reordering the names here means reordering the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pollToken", "redirect")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "pollToken")

    private val redirectAdapter: JsonAdapter<PaymentConnection.Params.Redirect> =
        moshi.adapter(PaymentConnection.Params.Redirect::class.java, emptySet(), "redirect")

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("PaymentConnection.Params").append(')')
    }

    override fun fromJson(reader: JsonReader): PaymentConnection.Params {
        var pollToken: String? = null
        var redirect: PaymentConnection.Params.Redirect? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins. An
            // explicit JSON null for either key throws at once rather than being stored.
            when (reader.selectName(options)) {
                0 -> pollToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pollToken",
                        "pollToken", reader)
                1 -> redirect = redirectAdapter.fromJson(reader) ?: throw Util.unexpectedNull("redirect",
                        "redirect", reader)
                -1 -> {
                    // Index -1 means a key not in options. Skipping both its name and its value
                    // leaves the reader at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached only after endObject, so an object such as {"pollToken":"t"} fails here with
        // missingProperty for redirect.
        return PaymentConnection.Params(
                pollToken = pollToken ?: throw Util.missingProperty("pollToken", "pollToken", reader),
                redirect = redirect ?: throw Util.missingProperty("redirect", "redirect", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PaymentConnection.Params?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pollToken")
        stringAdapter.toJson(writer, value_.pollToken)
        writer.name("redirect")
        redirectAdapter.toJson(writer, value_.redirect)
        writer.endObject()
    }
}
