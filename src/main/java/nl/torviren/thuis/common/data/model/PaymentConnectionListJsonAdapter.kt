/*
 * Reads and writes a PaymentConnectionList as a JSON object whose single required key,
 * paymentconnections, holds an array, with each element passed through the Moshi adapter for
 * PaymentConnection.
 */
package nl.torviren.thuis.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PaymentConnectionListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentConnectionList>() {
    private val options: JsonReader.Options = JsonReader.Options.of("paymentconnections")
    /**
     * Types.newParameterizedType builds the List<PaymentConnection> type so that Moshi returns its
     * collection adapter, which hands each array element to the PaymentConnection adapter.
     */
    private val listOfPaymentConnectionAdapter: JsonAdapter<List<PaymentConnection>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            PaymentConnection::class.java), emptySet(), "paymentconnections")

    override fun fromJson(reader: JsonReader): PaymentConnectionList {
        var paymentconnections: List<PaymentConnection>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null array throws unexpectedNull here; an empty array is accepted and
                // yields an empty list.
                0 -> paymentconnections =
                        listOfPaymentConnectionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentconnections",
                        "paymentconnections", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the key never appeared, missingProperty is thrown instead, so an empty object {} does
        // not decode.
        return PaymentConnectionList(
                paymentconnections = paymentconnections ?: throw Util.missingProperty("paymentconnections",
                        "paymentconnections", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PaymentConnectionList?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("paymentconnections")
        listOfPaymentConnectionAdapter.toJson(writer, value_.paymentconnections)
        writer.endObject()
    }

    /**
     * The capacity 43 equals the result's length: 21 for the prefix, 21 for the class name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("PaymentConnectionList").append(')')
    }
}
