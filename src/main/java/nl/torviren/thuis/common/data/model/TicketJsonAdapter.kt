/*
 * Converts Ticket to and from a JSON object of eleven keys, using one adapter per distinct value
 * type, all taken from the supplied Moshi instance. fromJson gathers values into locals while a
 * bit mask records which of four defaultable parameters (id, position, preferredAudio,
 * preferredSubtitle) actually appeared. If all four did, it calls the Ticket constructor directly.
 * Otherwise it calls Kotlin's synthetic default-arguments constructor by reflection, so the absent
 * ones take their defaults. That constructor is looked up once and cached in constructorRef, and
 * toJson writes every key in a fixed order.
 */
package nl.torviren.thuis.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.threeten.bp.ZonedDateTime

@Suppress("unused", "KotlinConstantConditions")
class TicketJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Ticket>() {
    /**
     * Position in this list is the index selectName returns, and the when branches in fromJson
     * depend on it; for example preferredAudio is index 9, which matches its mask bit 0x200 = 1
     * shl 9.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "movieId",
            "position",
            "expiresAt",
            "createdAt",
            "playable",
            "price",
            "edition",
            "stream",
            "preferredAudio",
            "preferredSubtitle")
    
    /**
     * Used only for id, the one field read as a non-nullable Int.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "id")
    
    /**
     * Shared by movieId, position and price.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "movieId")
    
    /**
     * Moshi has no built-in adapter for the threetenbp ZonedDateTime, so this lookup needs one
     * registered on the supplied Moshi, or constructing this class fails; it serves both expiresAt
     * and createdAt.
     */
    private val nullableZonedDateTimeAdapter: JsonAdapter<ZonedDateTime?> =
            moshi.adapter<ZonedDateTime?>(ZonedDateTime::class.java, emptySet(), "expiresAt")
    
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "playable")
    
    private val nullableEditionAdapter: JsonAdapter<Edition?> =
            moshi.adapter<Edition?>(Edition::class.java, emptySet(), "edition")
    
    private val nullableStreamAdapter: JsonAdapter<Stream?> =
            moshi.adapter<Stream?>(Stream::class.java, emptySet(), "stream")
    
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "preferredAudio")
    
    @Volatile
    private var constructorRef: Constructor<Ticket>? = null
    
    override fun toString(): String = "GeneratedJsonAdapter(${"Ticket"})"
    
    override fun fromJson(reader: JsonReader): Ticket {
        // id starts at 0 only to satisfy the Int type; if the key is absent, its mask bit stays
        // set and the constructor's default replaces this value.
        var id: Int = 0
        var movieId: Int? = null
        var position: Int? = null
        var expiresAt: ZonedDateTime? = null
        var createdAt: ZonedDateTime? = null
        var playable: Boolean? = null
        var price: Int? = null
        var edition: Edition? = null
        var stream: Stream? = null
        var preferredAudio: String? = null
        var preferredSubtitle: String? = null
        // All bits start set, and a bit is cleared when its parameter is read, with bit n matching
        // constructor parameter n: id 0, position 2, preferredAudio 9, preferredSubtitle 10.
        var mask0 = -1
        
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                    // Clearing bit 0 marks id as supplied; an explicit JSON null throws before
                    // reaching this line.
                    mask0 = mask0 and 0x00000001.inv()
                }
                // movieId has no mask bit, so a JSON null and an absent key both leave it null;
                // the same holds for the other untracked fields.
                1 -> movieId = nullableIntAdapter.fromJson(reader)
                2 -> {
                    position = nullableIntAdapter.fromJson(reader)
                    // Bit 2 is cleared even when the value is JSON null, so an explicit null
                    // reaches the constructor as null, while an absent key lets position take its
                    // default.
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> expiresAt = nullableZonedDateTimeAdapter.fromJson(reader)
                4 -> createdAt = nullableZonedDateTimeAdapter.fromJson(reader)
                5 -> playable = nullableBooleanAdapter.fromJson(reader)
                6 -> price = nullableIntAdapter.fromJson(reader)
                7 -> edition = nullableEditionAdapter.fromJson(reader)
                8 -> stream = nullableStreamAdapter.fromJson(reader)
                9 -> {
                    preferredAudio = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000200.inv()
                }
                10 -> {
                    preferredSubtitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000400.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1542 is -1 with bits 0, 2, 9 and 10 cleared (1 + 4 + 512 + 1024 = 1541, and -1 - 1541 =
        // -1542), meaning all four tracked keys were present. For example, JSON that lacks only
        // preferredSubtitle leaves mask0 at -1542 + 1024 = -518, so the reflective branch runs.
        return if (mask0 == -1542) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            Ticket(
                    id = id,
                    movieId = movieId,
                    position = position,
                    expiresAt = expiresAt,
                    createdAt = createdAt,
                    playable = playable,
                    price = price,
                    edition = edition,
                    stream = stream,
                    preferredAudio = preferredAudio,
                    preferredSubtitle = preferredSubtitle)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<Ticket> = this.constructorRef ?:
                    Ticket::class.java.getDeclaredConstructor(Int::class.java,
                    Int::class.javaObjectType, Int::class.javaObjectType, ZonedDateTime::class.java,
                    ZonedDateTime::class.java, Boolean::class.javaObjectType,
                    Int::class.javaObjectType, Edition::class.java, Stream::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).apply {
                        // Storing the lookup lets later reads with missing keys skip
                        // getDeclaredConstructor; threads racing here each store an equivalent
                        // constructor.
                        this@TicketJsonAdapter.constructorRef = this
                    }
            // The arguments follow the parameter types looked up above: the eleven fields, then
            // mask0 to tell the constructor which parameters to default, then null for the marker.
            // An exception thrown inside Ticket's constructor arrives wrapped in
            // InvocationTargetException.
            localConstructor.newInstance(
                    id,
                    movieId,
                    position,
                    expiresAt,
                    createdAt,
                    playable,
                    price,
                    edition,
                    stream,
                    preferredAudio,
                    preferredSubtitle,
                    mask0,
                    /* DefaultConstructorMarker */ null)
        }
    }
    
    override fun toJson(writer: JsonWriter, value: Ticket?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written in the order of options whatever the input held, so a Ticket built
        // with defaults writes those default values back out.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("movieId")
        nullableIntAdapter.toJson(writer, value.movieId)
        writer.name("position")
        nullableIntAdapter.toJson(writer, value.position)
        writer.name("expiresAt")
        nullableZonedDateTimeAdapter.toJson(writer, value.expiresAt)
        writer.name("createdAt")
        nullableZonedDateTimeAdapter.toJson(writer, value.createdAt)
        writer.name("playable")
        nullableBooleanAdapter.toJson(writer, value.playable)
        writer.name("price")
        nullableIntAdapter.toJson(writer, value.price)
        writer.name("edition")
        nullableEditionAdapter.toJson(writer, value.edition)
        writer.name("stream")
        nullableStreamAdapter.toJson(writer, value.stream)
        writer.name("preferredAudio")
        nullableStringAdapter.toJson(writer, value.preferredAudio)
        writer.name("preferredSubtitle")
        nullableStringAdapter.toJson(writer, value.preferredSubtitle)
        writer.endObject()
    }
}
