/*
 * Converts between JSON objects and PaymentConnection values with Moshi, reading and writing eight
 * named properties. Each property goes to a child adapter taken from the Moshi instance at
 * construction, so nested Params and ConnectionParams objects are handled by whatever adapters
 * that Moshi supplies. Reading gathers values into locals in any key order and builds the object
 * only after the closing brace, so connectionMethod, the one required property, is checked once
 * every key has been seen. Writing emits all eight properties in a fixed order.
 */
package nl.torviren.thuis.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PaymentConnectionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentConnection>() {
    /**
     * The position of each name here is the index that selectName returns in fromJson, so
     * reordering or inserting names means renumbering the when branches to match.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "identifier",
            "externalUserId",
            "connectionMethod",
            "description",
            "isConnected",
            "params",
            "isActive",
            "connectionParams"
        )
    /**
     * One nullable String adapter serves identifier, externalUserId and description alike.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "identifier")
    /**
     * Read through this adapter, a JSON null for connectionMethod comes back as null and is then
     * rejected in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "connectionMethod")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.java, emptySet(), "isConnected")
    private val nullableParamsAdapter: JsonAdapter<PaymentConnection.Params?> =
        moshi.adapter(PaymentConnection.Params::class.java, emptySet(), "params")
    private val nullableConnectionParamsAdapter: JsonAdapter<PaymentConnection.ConnectionParams?> =
        moshi.adapter(PaymentConnection.ConnectionParams::class.java, emptySet(), "connectionParams")

    /**
     * Absent keys leave their local at null, and a key that appears twice keeps the later value
     * because each branch simply overwrites.
     */
    override fun fromJson(reader: JsonReader): PaymentConnection {
        var identifier: String? = null
        var externalUserId: String? = null
        var connectionMethod: String? = null
        var description: String? = null
        var isConnected: Boolean? = null
        var params: PaymentConnection.Params? = null
        var isActive: Boolean? = null
        var connectionParams: PaymentConnection.ConnectionParams? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> identifier = nullableStringAdapter.fromJson(reader)
                1 -> externalUserId = nullableStringAdapter.fromJson(reader)
                // An explicit JSON null here fails at once with unexpectedNull, while a missing
                // key is only caught after the loop by missingProperty; for example
                // {"identifier":"a"} gets through the loop and then throws missingProperty for
                // connectionMethod.
                2 -> connectionMethod =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "connectionMethod",
                        "connectionMethod",
                        reader
                    )
                3 -> description = nullableStringAdapter.fromJson(reader)
                4 -> isConnected = nullableBooleanAdapter.fromJson(reader)
                5 -> params = nullableParamsAdapter.fromJson(reader)
                6 -> isActive = nullableBooleanAdapter.fromJson(reader)
                7 -> connectionParams = nullableConnectionParamsAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName alone would leave the value unread, so skipValue is needed to reach
                    // the next name or the closing brace.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PaymentConnection(
            identifier = identifier,
            externalUserId = externalUserId,
            connectionMethod = connectionMethod ?: throw Util.missingProperty(
                "connectionMethod",
                "connectionMethod",
                reader
            ),
            description = description,
            isConnected = isConnected,
            params = params,
            isActive = isActive,
            connectionParams = connectionParams
        )
    }

    /**
     * Null property values are handed to the writer as JSON nulls, so whether those keys appear in
     * the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: PaymentConnection?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("identifier")
        nullableStringAdapter.toJson(writer, value_.identifier)
        writer.name("externalUserId")
        nullableStringAdapter.toJson(writer, value_.externalUserId)
        writer.name("connectionMethod")
        stringAdapter.toJson(writer, value_.connectionMethod)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("isConnected")
        nullableBooleanAdapter.toJson(writer, value_.isConnected)
        writer.name("params")
        nullableParamsAdapter.toJson(writer, value_.params)
        writer.name("isActive")
        nullableBooleanAdapter.toJson(writer, value_.isActive)
        writer.name("connectionParams")
        nullableConnectionParamsAdapter.toJson(writer, value_.connectionParams)
        writer.endObject()
    }

    /**
     * The capacity 39 is the exact length of the result: 21 characters for the prefix with its
     * opening parenthesis, 17 for the class name and 1 for the closing one.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("PaymentConnection").append(')')
    }
}
