/*
 * Converts TransactionStatus to and from a JSON object with the keys code, message and ticket. It
 * reads the fields in any order and writes all three in that fixed order. Each value goes through
 * an adapter from the supplied Moshi instance, so the mapping of code strings, including any
 * fallback for unknown values, is whatever that Moshi's Status adapter does. Nested tickets are
 * parsed by whichever Ticket adapter that Moshi holds.
 */
package nl.torviren.thuis.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused", "KotlinConstantConditions")
class TransactionStatusJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TransactionStatus>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code",
                                                        "message",
                                                        "ticket")
    
    private val statusAdapter: JsonAdapter<TransactionStatus.Status> =
            moshi.adapter<TransactionStatus.Status>(TransactionStatus.Status::class.java,
            emptySet(), "code")
    
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "message")
    
    private val nullableTicketAdapter: JsonAdapter<Ticket?> =
            moshi.adapter<Ticket?>(Ticket::class.java, emptySet(), "ticket")
    
    override fun toString(): String = "GeneratedJsonAdapter(${"TransactionStatus"})"
    
    override fun fromJson(reader: JsonReader): TransactionStatus {
        var code: TransactionStatus.Status? = null
        var message: String? = null
        var ticket: Ticket? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // code is the only required field: a JSON null throws unexpectedNull here, and an
                // absent key throws missingProperty when the object is built.
                0 -> code = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
                        "code", reader)
                1 -> message = nullableStringAdapter.fromJson(reader)
                // A null or absent ticket leaves ticket null; a present one is parsed by the
                // Ticket adapter, and any error it raises fails the whole read.
                2 -> ticket = nullableTicketAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TransactionStatus(
            code = code ?: throw Util.missingProperty("code", "code", reader),
            message = message,
            ticket = ticket
        )
    }
    
    override fun toJson(writer: JsonWriter, value: TransactionStatus?) {
        // Writing null throws instead of emitting a JSON null; wrapping the adapter with
        // nullSafe() turns that case into a null literal.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        statusAdapter.toJson(writer, value.code)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.name("ticket")
        nullableTicketAdapter.toJson(writer, value.ticket)
        writer.endObject()
    }
}
