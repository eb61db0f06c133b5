/*
 * Assembles a Ticket from a JSON object read as a raw map, decoding each field through the
 * delegate Moshi supplies for its type. The flat fields editionId, editionType, editionSaleType,
 * editionMedium and editionPlatform are gathered into one Edition. The nested stream is decoded by
 * the Stream delegate, and the ticket id and the device udid are then added to its authentication
 * parameters. A body that is not an object gives a Ticket with id 0 and every other field null.
 * Writing produces no output.
 */
package nl.torviren.thuis.common.data.model.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import nl.torviren.thuis.common.analytics.DeviceInfo
import nl.torviren.thuis.common.data.model.Edition
import nl.torviren.thuis.common.data.model.Stream
import nl.torviren.thuis.common.data.model.Ticket
import org.threeten.bp.ZonedDateTime
import timber.log.Timber

class TicketAdapter constructor(
    private val utilService: DeviceInfo
) {
    @FromJson
    fun fromJson(
        reader: JsonReader,
        delegate: JsonAdapter<Ticket>,
        intDelegate: JsonAdapter<Int>,
        stringDelegate: JsonAdapter<String?>,
        dateDelegate: JsonAdapter<ZonedDateTime?>,
        booleanDelegate: JsonAdapter<Boolean?>,
        editionTypeDelegate: JsonAdapter<Edition.EditionType?>,
        editionSaleTypeDelegate: JsonAdapter<Edition.SaleType?>,
        editionMediumDelegate: JsonAdapter<Edition.Medium?>,
        streamDelegate: JsonAdapter<Stream?>
    ): Ticket {
        // A non-object body leaves jsonObject null, so the whole block below is skipped and the
        // defaults declared next are used.
        val jsonObject = reader.readJsonValue() as? Map<String, Any?>
        var ticketId = 0
        var movieId: Int? = null
        var offset: Int? = null
        var expires: ZonedDateTime? = null
        var price: Int? = null
        var createdAt: ZonedDateTime? = null
        var playable: Boolean? = null
        var preferredAudio: String? = null
        var preferredSubtitle: String? = null
        var edition: Edition? = null
        var stream: Stream? = null
        jsonObject?.let {
            // A missing id becomes 0, and that 0 is also what goes into the stream's ticket_id
            // below.
            ticketId = intDelegate.fromJsonValue((it["id"])) ?: 0
            movieId = intDelegate.fromJsonValue(it["movieId"])
            offset = intDelegate.fromJsonValue(it["offset"])
            expires = dateDelegate.fromJsonValue(it["expires"])
            price = intDelegate.fromJsonValue(it["price"])
            createdAt = dateDelegate.fromJsonValue(it["createdAt"])
            playable = booleanDelegate.fromJsonValue(it["playable"])
            preferredAudio = stringDelegate.fromJsonValue(it["preferredAudio"])
            // Only this field is guarded. If it holds a value the String delegate rejects, a
            // JsonDataException is thrown; it is logged and the subtitle is dropped instead of
            // failing the whole ticket.
            preferredSubtitle = try {
                stringDelegate.fromJsonValue(it["preferredSubtitle"])
            } catch (ex: JsonDataException) {
                Timber.w(ex, "Unable to parse preferredSubtitle from response!")
                null
            }
            // Missing edition fields fall back to id 0, EditionType.SD and SaleType.EST. Media
            // holds at most the single editionMedium value.
            edition = Edition(
                id = intDelegate.fromJsonValue(it["editionId"]) ?: 0,
                editionType = editionTypeDelegate.fromJsonValue(it["editionType"])
                    ?: Edition.EditionType.SD,
                saleType = editionSaleTypeDelegate.fromJsonValue(it["editionSaleType"])
                    ?: Edition.SaleType.EST,
                media = mutableListOf<Edition.Medium>().apply {
                    stringDelegate.fromJsonValue(it["editionMedium"])?.let {
                        // valueOf throws IllegalArgumentException for a name that is not an
                        // Edition.Medium constant, and this call is not guarded.
                        add(Edition.Medium.valueOf(it))
                    }
                },
                null,
                null,
                true,
                null,
                platform = stringDelegate.fromJsonValue(it["editionPlatform"]),
                null
            )

            // This has to run after ticketId is set above. For example, id 42 adds "ticket_id" ->
            // "42" together with "uid" -> udid. Both additions happen only when a stream was
            // parsed.
            stream = streamDelegate.fromJsonValue(it["stream"])
            stream?.authenticationParams?.put("ticket_id", ticketId.toString())
            stream?.authenticationParams?.put("uid", utilService.udid)
        }
        return Ticket(
            id = ticketId,
            movieId = movieId,
            position = offset,
            expiresAt = expires,
            createdAt = createdAt,
            price = price,
            edition = edition,
            stream = stream,
            preferredAudio = preferredAudio,
            preferredSubtitle = preferredSubtitle,
            playable = playable
        )
    }

    @ToJson
    fun toJson(writer: JsonWriter, ticket: Ticket) {
        // no-op
    }
}
