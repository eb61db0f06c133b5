/*
 * Converts PaymentMethodInfo to and from a JSON object with the keys code, name and issuers, all
 * of them optional. Unlike the Params, Redirect and Issuer adapters, fromJson never throws for a
 * missing key: each local starts as null and goes to the constructor as it is. issuers is read
 * through a List<Issuer> adapter taken from Moshi, which applies the Issuer adapter to each
 * element. An issuer lacking code or name therefore makes the whole read throw.
 */
package nl.torviren.thuis.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("DEPRECATION", "ClassName", "REDUNDANT_PROJECTION", "INAPPLICABLE_JVM_NAME", "CONFLICTING_JVM_DECLARATIONS")
class PaymentMethodInfoJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentMethodInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "name", "issuers")

    /**
     * Shared by the code and name keys; both are nullable strings, so one adapter serves both.
     */
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "code")

    /**
     * Types.newParameterizedType builds the List<Issuer> type at runtime, because a class literal
     * alone cannot carry the element type.
     */
    private val nullableListOfIssuerAdapter: JsonAdapter<List<PaymentMethodInfo.Issuer>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                            PaymentMethodInfo.Issuer::class.java), emptySet(), "issuers")

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("PaymentMethodInfo").append(')') }

    override fun fromJson(reader: JsonReader): PaymentMethodInfo {
        var code: String? = null
        var name: String? = null
        var issuers: List<PaymentMethodInfo.Issuer>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys go to -1 and are skipped, and a repeated key keeps its last value. For
            // {"code":"x"} the result has code x and a null name and issuers.
            when (reader.selectName(options)) {
                0 -> code = nullableStringAdapter.fromJson(reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                2 -> issuers = nullableListOfIssuerAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PaymentMethodInfo(
                code = code,
                name = name,
                issuers = issuers
        )
    }

    override fun toJson(writer: JsonWriter, value_: PaymentMethodInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        nullableStringAdapter.toJson(writer, value_.code)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("issuers")
        // A null issuers value is passed to the list adapter unchanged; no empty list is put in
        // its place.
        nullableListOfIssuerAdapter.toJson(writer, value_.issuers)
        writer.endObject()
    }
}
