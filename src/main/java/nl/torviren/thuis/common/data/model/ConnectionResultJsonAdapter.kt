/*
 * Converts between JSON and ConnectionResult, whose one required field is a list of
 * PaymentConnection. fromJson walks the object key by key, hands the "connectionResult" value to a
 * list adapter obtained from Moshi and skips every other key; toJson writes that single key back
 * through the same list adapter. Parsing fails when the key is absent or its value is JSON null.
 */
package nl.torviren.thuis.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ConnectionResultJsonAdapter(moshi: Moshi) : JsonAdapter<ConnectionResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("connectionResult")

    /**
     * How each element is converted is left to whatever adapter Moshi supplies for
     * PaymentConnection; this list adapter is built once and reused in both directions.
     */
    private val listOfPaymentConnectionAdapter: JsonAdapter<List<PaymentConnection>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            PaymentConnection::class.java), emptySet(), "connectionResult")

    public override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("ConnectionResult").append(')') }

    public override fun fromJson(reader: JsonReader): ConnectionResult {
        var connectionResult: List<PaymentConnection>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for "connectionResult" and -1 for any other name; if the key
            // repeats, the last value read wins.
            when (reader.selectName(options)) {
                0 ->
                    connectionResult = listOfPaymentConnectionAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("connectionResult", "connectionResult",
                            reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ConnectionResult(
                connectionResult ?: throw Util.missingProperty("connectionResult",
                "connectionResult", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: ConnectionResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("connectionResult")
        listOfPaymentConnectionAdapter.toJson(writer, value_.connectionResult)
        writer.endObject()
    }
}
