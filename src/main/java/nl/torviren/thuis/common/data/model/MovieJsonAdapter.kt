/*
 * Converts Movie objects to and from JSON objects with Moshi, and each property goes through a
 * per-type adapter that is resolved once from the Moshi instance at construction. fromJson matches
 * keys by their index in a fixed options table and collects the values in locals. It also records
 * which tracked properties were present by clearing bits in two Int masks. When every tracked key
 * was present it calls Movie's primary constructor; otherwise it calls the constructor that takes
 * the masks and fills in defaults, through a reflective Constructor that is cached after first
 * use. toJson writes every property under the same key names, in the same order.
 */
package nl.torviren.thuis.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

import org.threeten.bp.LocalDate

import nl.torviren.thuis.common.data.model.adapter.EditionsAsList

class MovieJsonAdapter(moshi: Moshi) : JsonAdapter<Movie>() {

    /**
     * Key names in the order the when branches in fromJson expect: selectName returns a position
     * in this list, so inserting or reordering a name shifts every branch after it. The JSON key
     * inWatchlist at position 16 feeds the isFavorite property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "originalTitle",
        "shortTitle",
        "teaser",
        "intro",
        "text",
        "length",
        "language",
        "subtitleLanguage",
        "thumb",
        "still",
        "background",
        "backgroundColor",
        "textColor",
        "year",
        "inWatchlist",
        "releaseDate",
        "releaseDateEst",
        "userRating",
        "expertRating",
        "mprsRating",
        "siteUrl",
        "mprsClassifications",
        "genres",
        "crew",
        "editions",
        "voucherEditions",
        "price",
        "originalPrice",
        "languages",
        "subtitleLanguages",
        "tickets",
        "capabilities",
        "shortLabel",
        "longLabel",
        "rating"
    )

    /**
     * Each adapter is resolved once here and reused for every read and write; properties of the
     * same type, such as the many nullable Strings or the List<String> fields, share one adapter.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "length")

    private val colorSchemeAdapter: JsonAdapter<ColorScheme> =
        moshi.adapter(ColorScheme::class.java, emptySet(), "textColor")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isFavorite")

    private val nullableLocalDateAdapter: JsonAdapter<LocalDate?> =
        moshi.adapter(LocalDate::class.java, emptySet(), "releaseDate")

    private val nullableFloatAdapter: JsonAdapter<Float?> =
        moshi.adapter(Float::class.javaObjectType, emptySet(), "userRating")

    private val nullableMutableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "mprsClassifications")

    private val nullableMutableListOfGenreAdapter: JsonAdapter<List<Genre>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Genre::class.java), emptySet(), "genres")

    private val nullableMutableListOfCrewAdapter: JsonAdapter<List<Crew>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Crew::class.java), emptySet(), "crew")

    /**
     * The EditionsAsList qualifier is read back off this field by reflection, looked up by the
     * name string below, so that string must stay identical to the property name; both editions
     * and voucherEditions use this qualified adapter.
     */
    @field:EditionsAsList
    private val nullableMutableListOfEditionAtEditionsAsListAdapter: JsonAdapter<List<Edition>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Edition::class.java),
            Types.getFieldJsonQualifierAnnotations(
                MovieJsonAdapter::class.java,
                "nullableMutableListOfEditionAtEditionsAsListAdapter"
            ),
            "editions"
        )

    private val nullablePriceAdapter: JsonAdapter<Movie.Price?> =
        moshi.adapter(Movie.Price::class.java, emptySet(), "price")

    private val nullableMutableListOfTicketAdapter: JsonAdapter<MutableList<Ticket>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Ticket::class.java), emptySet(), "tickets")

    private val nullableMovieRatingAdapter: JsonAdapter<MovieRating?> =
        moshi.adapter(MovieRating::class.java, emptySet(), "rating")

    @Volatile
    private var constructorRef: Constructor<Movie>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"Movie"})"
    }

    /**
     * Reads one JSON object and throws JsonDataException if id or textColor is given as JSON null.
     * Unknown keys are skipped, and a repeated key overwrites the earlier value because each
     * branch simply reassigns its local.
     */
    override fun fromJson(reader: JsonReader): Movie {
        // Starts at 0 rather than null so that a missing id still reaches the constructor as a
        // value for the primitive int parameter; in that case bit 0 of mask0 stays set.
        var id: Int? = 0
        reader.beginObject()
        // Both masks start with all 32 bits set. Bit n of mask0 stands for constructor parameter n
        // (id is bit 0, textColor bit 14, mprsClassifications through subtitleLanguages bits 23 to
        // 31), and mask1 continues from parameter 32, with tickets as bit 0 through rating as bit
        // 4. A set bit tells the mask-taking constructor to use that parameter's default, and
        // reading a tracked key clears its bit.
        var mask0 = -1
        var mask1 = -1

        var name: String? = null
        var originalTitle: String? = null
        var shortTitle: String? = null
        var teaser: String? = null
        var intro: String? = null
        var text: String? = null
        var length: Int? = null
        var language: String? = null
        var subtitleLanguage: String? = null
        var thumb: String? = null
        var still: String? = null
        var background: String? = null
        var backgroundColor: String? = null
        var textColor: ColorScheme? = null
        var year: Int? = null
        var isFavorite: Boolean? = null
        var releaseDate: LocalDate? = null
        var releaseDateEst: LocalDate? = null
        var userRating: Float? = null
        var expertRating: Float? = null
        var mprsRating: Int? = null
        var siteUrl: String? = null
        var mprsClassifications: List<String>? = null
        var genres: List<Genre>? = null
        var crew: List<Crew>? = null
        var editions: List<Edition>? = null
        var voucherEditions: List<Edition>? = null
        var price: Movie.Price? = null
        var originalPrice: Movie.Price? = null
        var languages: List<String>? = null
        var subtitleLanguages: List<String>? = null
        var tickets: MutableList<Ticket>? = null
        var capabilities: List<String>? = null
        var shortLabel: String? = null
        var longLabel: String? = null
        var rating: MovieRating? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // For an unknown key, both the name and its whole value, including any nested
                    // object or array, are consumed so that the reader stays positioned at the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = intAdapter.fromJson(reader)
                    // A JSON null for id is rejected with an exception that names the property and
                    // the reader's path; a missing id is not rejected here and leads to the
                    // constructor branch.
                    if (id == null) {
                        throw Util.unexpectedNull(
                            "id",
                            "id",
                            reader
                        )
                    }
                    // Clears bit 0 so that the value just read is used instead of id's default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> name = nullableStringAdapter.fromJson(reader)
                2 -> originalTitle = nullableStringAdapter.fromJson(reader)
                3 -> shortTitle = nullableStringAdapter.fromJson(reader)
                4 -> teaser = nullableStringAdapter.fromJson(reader)
                5 -> intro = nullableStringAdapter.fromJson(reader)
                6 -> text = nullableStringAdapter.fromJson(reader)
                7 -> length = nullableIntAdapter.fromJson(reader)
                8 -> language = nullableStringAdapter.fromJson(reader)
                9 -> subtitleLanguage = nullableStringAdapter.fromJson(reader)
                10 -> thumb = nullableStringAdapter.fromJson(reader)
                11 -> still = nullableStringAdapter.fromJson(reader)
                12 -> background = nullableStringAdapter.fromJson(reader)
                13 -> backgroundColor = nullableStringAdapter.fromJson(reader)
                14 -> {
                    textColor = colorSchemeAdapter.fromJson(reader)
                    if (textColor == null) {
                        throw Util.unexpectedNull(
                            "textColor",
                            "textColor",
                            reader
                        )
                    }
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> year = nullableIntAdapter.fromJson(reader)
                // The JSON key inWatchlist is stored in isFavorite.
                16 -> isFavorite = nullableBooleanAdapter.fromJson(reader)
                17 -> releaseDate = nullableLocalDateAdapter.fromJson(reader)
                18 -> releaseDateEst = nullableLocalDateAdapter.fromJson(reader)
                19 -> userRating = nullableFloatAdapter.fromJson(reader)
                20 -> expertRating = nullableFloatAdapter.fromJson(reader)
                21 -> mprsRating = nullableIntAdapter.fromJson(reader)
                22 -> siteUrl = nullableStringAdapter.fromJson(reader)
                23 -> {
                    mprsClassifications =
                        nullableMutableListOfStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is JSON null, so an explicit
                    // null replaces the default instead of falling back to it.
                    mask0 = mask0 and 0xff7fffff.toInt()
                }
                24 -> {
                    genres = nullableMutableListOfGenreAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfeffffff.toInt()
                }
                25 -> {
                    crew = nullableMutableListOfCrewAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfdffffff.toInt()
                }
                26 -> {
                    editions =
                        nullableMutableListOfEditionAtEditionsAsListAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfbffffff.toInt()
                }
                27 -> {
                    voucherEditions =
                        nullableMutableListOfEditionAtEditionsAsListAdapter.fromJson(reader)
                    mask0 = mask0 and 0xf7ffffff.toInt()
                }
                28 -> {
                    price = nullablePriceAdapter.fromJson(reader)
                    mask0 = mask0 and 0xefffffff.toInt()
                }
                29 -> {
                    originalPrice = nullablePriceAdapter.fromJson(reader)
                    mask0 = mask0 and 0xdfffffff.toInt()
                }
                30 -> {
                    languages = nullableMutableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xbfffffff.toInt()
                }
                31 -> {
                    subtitleLanguages =
                        nullableMutableListOfStringAdapter.fromJson(reader)
                    // Bit 31 is the sign bit, so 0x7fffffff already fits in an Int literal and
                    // needs no toInt(), unlike the larger hex constants in the branches above.
                    mask0 = mask0 and 0x7fffffff
                }
                32 -> {
                    tickets = nullableMutableListOfTicketAdapter.fromJson(reader)
                    // Parameter 32 and the ones after it no longer fit in mask0, so tickets and
                    // the following properties use mask1, starting again at bit 0.
                    mask1 = mask1 and 0xfffffffe.toInt()
                }
                33 -> {
                    capabilities = nullableMutableListOfStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffffd.toInt()
                }
                34 -> {
                    shortLabel = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffffb.toInt()
                }
                35 -> {
                    longLabel = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffff7.toInt()
                }
                36 -> {
                    rating = nullableMovieRatingAdapter.fromJson(reader)
                    mask1 = mask1 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()

        // Every property with a default value was read, so the primary constructor can be used directly
        if (mask0 == 0x007fbffe && mask1 == 0xffffffe0.toInt()) {
            // Worked values: mask0 is -1 with bits 0, 14 and 23 to 31 cleared, going 0xffffffff to
            // 0x007fffff to 0x007fbfff to 0x007fbffe; mask1 is -1 with bits 0 to 4 cleared, which
            // gives 0xffffffe0. If even one tracked key is missing, for example rating, mask1
            // stays at 0xfffffff0 and the read goes to the reflective branch. On this path id!!
            // and the textColor cast cannot fail, because those bits are cleared only after their
            // null checks.
            return Movie(
                id = id!!,
                name = name,
                originalTitle = originalTitle,
                shortTitle = shortTitle,
                teaser = teaser,
                intro = intro,
                text = text,
                length = length,
                language = language,
                subtitleLanguage = subtitleLanguage,
                thumb = thumb,
                still = still,
                background = background,
                backgroundColor = backgroundColor,
                textColor = textColor as ColorScheme,
                year = year,
                isFavorite = isFavorite,
                releaseDate = releaseDate,
                releaseDateEst = releaseDateEst,
                userRating = userRating,
                expertRating = expertRating,
                mprsRating = mprsRating,
                siteUrl = siteUrl,
                mprsClassifications = mprsClassifications,
                genres = genres,
                crew = crew,
                editions = editions,
                voucherEditions = voucherEditions,
                price = price,
                originalPrice = originalPrice,
                languages = languages,
                subtitleLanguages = subtitleLanguages,
                tickets = tickets,
                capabilities = capabilities,
                shortLabel = shortLabel,
                longLabel = longLabel,
                rating = rating
            )
        } else {
            // Reads the cached field once into a local so that the null check and the later call
            // use the same reference.
            var localConstructorRef = constructorRef
            if (localConstructorRef == null) {
                // The types must follow Movie's parameter order exactly. id is a primitive int and
                // the rest are object types, followed by the two Int masks and a final Util.DEFAULT_CONSTRUCTOR_MARKER
                // parameter. Any mismatch throws NoSuchMethodException the first time this path
                // runs.
                localConstructorRef = Movie::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    ColorScheme::class.java,
                    Int::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    LocalDate::class.java,
                    LocalDate::class.java,
                    Float::class.javaObjectType,
                    Float::class.javaObjectType,
                    Int::class.javaObjectType,
                    String::class.java,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    Movie.Price::class.java,
                    Movie.Price::class.java,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    MovieRating::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                // Stored only after a successful lookup; a failed lookup throws before this line,
                // leaving the cache empty, and the next read retries it.
                constructorRef = localConstructorRef
            }
            // The arguments follow the parameter types above one for one: the 37 property values,
            // then mask0 and mask1, then null for the marker parameter. Under Kotlin's
            // default-argument convention, a property whose bit is still set is passed here as
            // null or 0 and replaced by its default.
            return localConstructorRef.newInstance(
                id,
                name,
                originalTitle,
                shortTitle,
                teaser,
                intro,
                text,
                length,
                language,
                subtitleLanguage,
                thumb,
                still,
                background,
                backgroundColor,
                textColor,
                year,
                isFavorite,
                releaseDate,
                releaseDateEst,
                userRating,
                expertRating,
                mprsRating,
                siteUrl,
                mprsClassifications,
                genres,
                crew,
                editions,
                voucherEditions,
                price,
                originalPrice,
                languages,
                subtitleLanguages,
                tickets,
                capabilities,
                shortLabel,
                longLabel,
                rating,
                mask0,
                mask1,
                null
            )
        }
    }

    /**
     * Writes all 37 properties as one JSON object in the same order as options, passing null
     * values to the same nullable adapters that fromJson uses.
     */
    override fun toJson(writer: JsonWriter, value_: Movie?) {
        // A null Movie is rejected rather than written as JSON null; wrapping this adapter with
        // nullSafe() handles null before this method is reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("id")
        intAdapter.toJson(writer, value_.id)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)

        writer.name("originalTitle")
        nullableStringAdapter.toJson(writer, value_.originalTitle)

        writer.name("shortTitle")
        nullableStringAdapter.toJson(writer, value_.shortTitle)

        writer.name("teaser")
        nullableStringAdapter.toJson(writer, value_.teaser)

        writer.name("intro")
        nullableStringAdapter.toJson(writer, value_.intro)

        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)

        writer.name("length")
        nullableIntAdapter.toJson(writer, value_.length)

        writer.name("language")
        nullableStringAdapter.toJson(writer, value_.language)

        writer.name("subtitleLanguage")
        nullableStringAdapter.toJson(writer, value_.subtitleLanguage)

        writer.name("thumb")
        nullableStringAdapter.toJson(writer, value_.thumb)

        writer.name("still")
        nullableStringAdapter.toJson(writer, value_.still)

        writer.name("background")
        nullableStringAdapter.toJson(writer, value_.background)

        writer.name("backgroundColor")
        nullableStringAdapter.toJson(writer, value_.backgroundColor)

        writer.name("textColor")
        colorSchemeAdapter.toJson(writer, value_.textColor)

        writer.name("year")
        nullableIntAdapter.toJson(writer, value_.year)

        writer.name("inWatchlist")
        // isFavorite is written under inWatchlist, the key fromJson reads it from, so a write
        // followed by a read keeps the value.
        nullableBooleanAdapter.toJson(writer, value_.isFavorite)

        writer.name("releaseDate")
        nullableLocalDateAdapter.toJson(writer, value_.releaseDate)

        writer.name("releaseDateEst")
        nullableLocalDateAdapter.toJson(writer, value_.releaseDateEst)

        writer.name("userRating")
        nullableFloatAdapter.toJson(writer, value_.userRating)

        writer.name("expertRating")
        nullableFloatAdapter.toJson(writer, value_.expertRating)

        writer.name("mprsRating")
        nullableIntAdapter.toJson(writer, value_.mprsRating)

        writer.name("siteUrl")
        nullableStringAdapter.toJson(writer, value_.siteUrl)

        writer.name("mprsClassifications")
        nullableMutableListOfStringAdapter.toJson(writer, value_.mprsClassifications)

        writer.name("genres")
        nullableMutableListOfGenreAdapter.toJson(writer, value_.genres)

        writer.name("crew")
        nullableMutableListOfCrewAdapter.toJson(writer, value_.crew)

        writer.name("editions")
        nullableMutableListOfEditionAtEditionsAsListAdapter.toJson(writer, value_.editions)

        writer.name("voucherEditions")
        nullableMutableListOfEditionAtEditionsAsListAdapter.toJson(writer, value_.voucherEditions)

        writer.name("price")
        nullablePriceAdapter.toJson(writer, value_.price)

        writer.name("originalPrice")
        nullablePriceAdapter.toJson(writer, value_.originalPrice)

        writer.name("languages")
        nullableMutableListOfStringAdapter.toJson(writer, value_.languages)

        writer.name("subtitleLanguages")
        nullableMutableListOfStringAdapter.toJson(writer, value_.subtitleLanguages)

        writer.name("tickets")
        nullableMutableListOfTicketAdapter.toJson(writer, value_.tickets)

        writer.name("capabilities")
        nullableMutableListOfStringAdapter.toJson(writer, value_.capabilities)

        writer.name("shortLabel")
        nullableStringAdapter.toJson(writer, value_.shortLabel)

        writer.name("longLabel")
        nullableStringAdapter.toJson(writer, value_.longLabel)

        writer.name("rating")
        nullableMovieRatingAdapter.toJson(writer, value_.rating)

        writer.endObject()
    }
}
