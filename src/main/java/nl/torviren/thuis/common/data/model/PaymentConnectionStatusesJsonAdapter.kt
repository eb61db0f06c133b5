/*
 * Reads and writes PaymentConnectionStatuses as a JSON object whose one required key,
 * paymentConnectionStatuses, holds an array of status objects. Each element is converted by the
 * PaymentConnectionStatus adapter through Moshi's list adapter, so a single element lacking its
 * code or message makes the whole read fail.
 */
package nl.torviren.thuis.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PaymentConnectionStatusesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentConnectionStatuses>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("paymentConnectionStatuses")
    /**
     * The parameterized List<PaymentConnectionStatus> type lets Moshi pick its collection adapter
     * with the element type known, rather than one for a raw List.
     */
    private val listOfPaymentConnectionStatusAdapter: JsonAdapter<List<PaymentConnectionStatus>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                PaymentConnectionStatus::class.java
            ), emptySet(), "paymentConnectionStatuses"
        )

    override fun fromJson(reader: JsonReader): PaymentConnectionStatuses {
        var paymentConnectionStatuses: List<PaymentConnectionStatus>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for the array fails here with unexpectedNull; other keys are
                // skipped, so {"extra":1} gets through the loop but then fails below.
                0 -> paymentConnectionStatuses = listOfPaymentConnectionStatusAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "paymentConnectionStatuses",
                            "paymentConnectionStatuses", reader
                        )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key ends here in missingProperty, while an empty array is valid and yields an
        // empty list.
        return PaymentConnectionStatuses(
                paymentConnectionStatuses = paymentConnectionStatuses
                        ?: throw Util.missingProperty(
                            "paymentConnectionStatuses",
                            "paymentConnectionStatuses", reader
                        )
        )
    }

    /**
     * The list is always written under its one key as a JSON array, even when it is empty.
     */
    override fun toJson(writer: JsonWriter, value_: PaymentConnectionStatuses?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("paymentConnectionStatuses")
        listOfPaymentConnectionStatusAdapter.toJson(writer, value_.paymentConnectionStatuses)
        writer.endObject()
    }

    /**
     * 47 is 21 for the prefix, 25 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("PaymentConnectionStatuses").append(')')
    }
}
