/*
 * Converts TicketAndPaymentMethod to and from a JSON object with the keys ticket and
 * paymentMethod, handing each value to an adapter obtained from the supplied Moshi instance.
 * Reading gathers the fields in any order into locals and builds the object only after the closing
 * brace. Writing emits both keys in a fixed order.
 */
package nl.torviren.thuis.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused", "KotlinConstantConditions")
class TicketAndPaymentMethodJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TicketAndPaymentMethod>() {
    /**
     * The order here decides the numbers selectName returns in fromJson: 0 for ticket, 1 for
     * paymentMethod, and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ticket",
                                                        "paymentMethod")
    
    private val ticketAdapter: JsonAdapter<Ticket> = moshi.adapter<Ticket>(Ticket::class.java,
            emptySet(), "ticket")
    
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "paymentMethod")
    
    override fun toString(): String = "GeneratedJsonAdapter(${"TicketAndPaymentMethod"})"
    
    override fun fromJson(reader: JsonReader): TicketAndPaymentMethod {
        var ticket: Ticket? = null
        var paymentMethod: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // ticket is required: an explicit JSON null fails here, while a missing key fails
                // later at construction; a repeated key keeps its last value.
                0 -> ticket = ticketAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ticket",
                        "ticket", reader)
                1 -> paymentMethod = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue after skipName discards the whole value, nested objects included,
                    // so extra keys do not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TicketAndPaymentMethod(
            ticket = ticket ?: throw Util.missingProperty("ticket", "ticket", reader),
            paymentMethod = paymentMethod
        )
    }
    
    override fun toJson(writer: JsonWriter, value: TicketAndPaymentMethod?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ticket")
        ticketAdapter.toJson(writer, value.ticket)
        writer.name("paymentMethod")
        nullableStringAdapter.toJson(writer, value.paymentMethod)
        writer.endObject()
    }
}
