/*
 * Holds one movie as parsed from JSON by Moshi and moves it between Android components as a
 * Parcelable with hand-written parcel code. The derived getters pick editions, tickets and prices
 * from the `editions`, `voucherEditions` and `tickets` lists. `tickets` and `isFavorite` are the
 * only mutable state, and `addTicket` changes `tickets` in place. `writeToParcel` and
 * `CREATOR.createFromParcel` must keep the same field order. Each nullable value is written as a
 * 0/1 presence flag followed by the value.
 */
package nl.torviren.thuis.common.data.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import nl.torviren.thuis.common.data.model.Edition.EditionType
import nl.torviren.thuis.common.data.model.adapter.EditionsAsList
import nl.torviren.thuis.common.extensions.LocalDateTimeProvider
import kotlinx.parcelize.parcelableCreator
import org.threeten.bp.LocalDate

/**
 * Moshi generates the JSON adapter for this class. The list parameters default to empty lists, so
 * JSON that omits them gives an empty list, not null. JSON that sends an explicit null still
 * stores null, which is why every list is nullable.
 */
@JsonClass(generateAdapter = true)
data class Movie(
    val id: Int = 0,
    val name: String?,
    val originalTitle: String?,
    val shortTitle: String?,
    val teaser: String?,
    val intro: String?,
    val text: String?,
    val length: Int?,
    val language: String?,
    val subtitleLanguage: String?,
    val thumb: String?,
    val still: String?,
    val background: String?,
    val backgroundColor: String?,
    val textColor: ColorScheme = ColorScheme.Dark,
    val year: Int?,
    @Json(name = "inWatchlist") var isFavorite: Boolean?,
    val releaseDate: LocalDate?,
    val releaseDateEst: LocalDate?,
    val userRating: Float?,
    val expertRating: Float?,
    val mprsRating: Int?,
    val siteUrl: String?,
    val mprsClassifications: List<String>? = mutableListOf(),
    val genres: List<Genre>? = mutableListOf(),
    val crew: List<Crew>? = mutableListOf(),
    @EditionsAsList val editions: List<Edition>? = mutableListOf(),
    @EditionsAsList val voucherEditions: List<Edition>? = mutableListOf(),
    val price: Price? = null,
    val originalPrice: Price? = null,
    val languages: List<String>? = mutableListOf(),
    val subtitleLanguages: List<String>? = mutableListOf(),
    var tickets: MutableList<Ticket>? = mutableListOf(),
    val capabilities: List<String>? = mutableListOf(),
    val shortLabel: String? = null,
    val longLabel: String? = null,
    val rating: MovieRating? = null,
) : Parcelable {

    /**
     * Positional arguments fill the first 23 parameters with id 0, all nulls and ColorScheme.Dark.
     * `mprsClassifications`, `genres`, `crew` and `editions` get fresh empty lists, and the
     * remaining parameters use their declared defaults.
     */
    protected constructor() : this(
        0, null, null, null, null, null, null, null, null, null, null, null, null, null, ColorScheme.Dark,
        null, null, null, null, null, null, null, null,
        mutableListOf(), mutableListOf(), mutableListOf(), mutableListOf()
    )

    /**
     * Builds a mostly empty Movie with only id, name and colors set. The 11 nulls cover
     * originalTitle through background, so backgroundColor lands in position 14 and textColor in
     * position 15.
     */
    constructor(
        id: Int = 0,
        name: String?,
        backgroundColor: String? = null,
        textColor: ColorScheme = ColorScheme.Dark,
    ) : this(
        id, name, null, null, null, null, null, null, null, null, null, null, null, backgroundColor, textColor,
        null, null, null, null, null, null, null, null,
        mutableListOf(), mutableListOf(), mutableListOf(), mutableListOf()
    )

    /**
     * Computed once at construction and not included in equals or the parcel. A non-empty
     * `languages` list wins; otherwise a non-empty single `language` is wrapped in a list. For
     * example, languages = [] and language = "nl" gives ["nl"]. When both are null or empty the
     * result is an empty list.
     */
    val languagesAsList = languages?.takeIf { it.isNotEmpty() }
        ?: language?.takeIf { it.isNotEmpty() }?.let { listOf(it) }
        ?: emptyList()

    /**
     * Same fallback as languagesAsList, applied to subtitleLanguages and then subtitleLanguage.
     */
    val subtitlesAsList = subtitleLanguages?.takeIf { it.isNotEmpty() }
        ?: subtitleLanguage?.takeIf { it.isNotEmpty() }?.let { listOf(it) }
        ?: emptyList()

    /**
     * Both amounts are optional; `lowest` and the parcel code treat each one separately.
     */
    data class Price(
        val EST: Int? = null,
        val TVOD: Int? = null,
    ) : Parcelable {

        // The smaller of the non-null amounts. For EST = 499 and TVOD = 299 it gives 299; with
        // both null it gives null.
        val lowest = listOfNotNull(EST, TVOD).minOrNull()

        override fun describeContents() = 0
        // Each amount is written as a presence flag (0 = null, 1 = present) followed by the int
        // when present. CREATOR reads them back in the same order.
        override fun writeToParcel(dest: Parcel, flag: Int) {
            if (EST == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(EST)
            }
            if (TVOD == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(TVOD)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Price> = object : Parcelable.Creator<Price> {
                // Reads the flag first and the value only when the flag is non-zero. EST must be
                // read before TVOD to match writeToParcel.
                override fun createFromParcel(dest: Parcel) = Price(
                    EST = if (dest.readInt() == 0) null else dest.readInt(),
                    TVOD = if (dest.readInt() == 0) null else dest.readInt(),
                )
                override fun newArray(size: Int) = Array<Price?>(size) { null }
            }
        }
    }

    /**
     * Replaces any ticket with the same id, so at most one ticket per id is kept, and the new
     * ticket goes to the end of the list. A null list is replaced by a new one first.
     */
    fun addTicket(ticket: Ticket) {
        if (tickets == null) tickets = mutableListOf()
        tickets?.run { removeAll { it.id == ticket.id } }
        tickets?.add(ticket)
    }

    /**
     * Identity is the id alone. Two Movies with the same id are equal even when every other field
     * differs.
     */
    override fun equals(other: Any?) = when (other) {
        !is Movie -> false
        else -> id == other.id
    }

    /**
     * Uses only id so that it stays consistent with equals.
     */
    override fun hashCode() = id.hashCode()

    /**
     * Returns null when crew is null, and an empty list when no crew member has the Actors role.
     */
    fun getActors() = crew?.filter { Crew.CrewRole.Actors == it.role }

    fun getDirectors() = crew?.filter { Crew.CrewRole.Directors == it.role }

    /**
     * Voucher editions are searched first. A regular edition is returned only when no voucher
     * edition of this type is buyable.
     */
    fun getBuyableEdition(type: Edition.EditionType) =
        voucherEditions?.firstOrNull { it.editionType == type && it.isBuyable() }
            ?: editions?.firstOrNull { it.editionType == type && it.isBuyable() }

    /**
     * Unlike the buyable and rentable lookups, this ignores voucherEditions and does not check
     * availability.
     */
    fun getEdition(type: Edition.EditionType) =
        editions?.firstOrNull { it.editionType == type }

    /**
     * Same voucher-first order as getBuyableEdition, but the match requires isRentable instead of
     * isBuyable.
     */
    fun getRentableEdition(type: Edition.EditionType) =
        voucherEditions?.firstOrNull { it.editionType == type && it.isRentable() }
            ?: editions?.firstOrNull { it.editionType == type && it.isRentable() }

    /**
     * Combines main editions (trailers and previews removed) with all voucher editions, keeps
     * those with a price and returns the lowest price. It returns null when editions is null, even
     * if voucher editions exist, because the safe call stops at mainEditions.
     */
    val fromPrice get() = (mainEditions?.plus(voucherEditions ?: emptyList()))
        ?.filter { it.hasPrice() }
        ?.minByOrNull { it.price!! }
        ?.price

    /**
     * Builds a new array on every access.
     */
    val genreNames get() = genres?.map { it.name }?.toTypedArray()

    /**
     * Drops trailers and previews. Null when editions is null.
     */
    val mainEditions get() = editions?.filter { it.editionType != EditionType.Trailer && it.editionType != EditionType.Preview }?.toTypedArray()

    /**
     * Scans playable tickets and keeps the highest-ranked edition seen so far. For example,
     * tickets holding rentable SD and then buyable HD give buyable HD. A later ticket replaces the
     * candidate only when it ranks strictly higher. When the first kept candidate matches none of
     * the three lower ranks, it is never replaced.
     */
    val playableEdition: Edition? get() {
        var edition: Edition? = null

        tickets.orEmpty().forEach { ticket ->
            val currentEdition = ticket.edition
            when {
                // Non-playable tickets, tickets without an edition and trailer editions are
                // skipped.
                ticket.playable != true || currentEdition == null || currentEdition.editionType == EditionType.Trailer -> Unit
                // The first qualifying edition becomes the candidate with no ranking.
                edition == null -> edition = currentEdition
                // Ranking: rentable SD < buyable SD < rentable HD < buyable HD
                edition!!.isRentableSD() and (currentEdition.isBuyableHD() || currentEdition.isRentableHD() || currentEdition.isBuyableSD()) -> edition = currentEdition
                // The current candidate is buyable SD, so only an HD edition outranks it.
                edition!!.isBuyableSD() && (currentEdition.isBuyableHD() || currentEdition.isRentableHD()) -> edition = currentEdition
                // A rentable HD candidate is replaced only by buyable HD, the top rank.
                edition!!.isRentableHD() && currentEdition.isBuyableHD() -> edition = currentEdition
            }
        }

        return edition
    }

    /**
     * Uses the first playable, non-trailer ticket that has an expiry, in list order. It does not
     * compare expiry times.
     */
    val rentalExpiration get() = tickets
        ?.firstOrNull { ticket -> ticket.playable == true && ticket.edition != null && ticket.edition?.editionType != EditionType.Trailer && ticket.expiresAt != null }
        ?.expiresAt

    /**
     * An exact edition-id match is preferred. Otherwise the first playable ticket whose edition
     * has the same editionType is returned. A null edition gives null.
     */
    fun getTicket(edition: Edition?): Ticket? {
        if (edition == null) return null

        tickets?.firstOrNull { ticket -> ticket.playable == true && ticket.edition?.id == edition.id }?.let { return it }
        tickets?.firstOrNull { ticket -> ticket.playable == true && ticket.edition != null && ticket.edition?.editionType == edition.editionType }?.let { return it }

        return null
    }

    /**
     * True only when the regular editions list is non-null and non-empty; voucher editions are not
     * counted.
     */
    val isAvailable get() = editions?.isNotEmpty() ?: false

    /**
     * Checks the ticket's edition, not the Movie's edition lists. A null tickets list gives false.
     */
    val isBought get() = tickets?.any { ticket -> ticket.edition?.isBuyable() == true } ?: false

    val isPlayable get() = tickets?.any { ticket -> ticket.playable == true } ?: false

    val isRentable get() = editions?.any { it.isRentable() } ?: false

    val isRented get() = tickets?.any { ticket -> ticket.edition?.isRentable() == true } ?: false

    /**
     * Counts any ticket whose edition is SD or HD, whether it was rented or bought.
     */
    val isRentedOrBought get() = tickets?.any { ticket -> ticket.edition?.isSd() == true || ticket.edition?.isHd() == true } ?: false

    /**
     * True only when releaseDate is strictly after today's date from LocalDateTimeProvider. A null
     * date gives false.
     */
    fun isSoonRentable() = releaseDate?.isAfter(LocalDateTimeProvider.getNow().toLocalDate()) ?: false

    override fun describeContents() = 0

    /**
     * The field order here is the parcel format. Any change must be mirrored in
     * CREATOR.createFromParcel, or every later field will be read from the wrong position.
     */
    override fun writeToParcel(dest: Parcel, flag: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(originalTitle)
        dest.writeString(shortTitle)
        dest.writeString(teaser)
        dest.writeString(intro)
        dest.writeString(text)
        if (length == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(length)
        }
        dest.writeString(language)
        dest.writeString(subtitleLanguage)
        dest.writeString(thumb)
        dest.writeString(still)
        dest.writeString(background)
        dest.writeString(backgroundColor)
        // Stored by enum name and restored with valueOf, so renaming a ColorScheme constant breaks
        // parcels that were written earlier.
        dest.writeString(textColor.name)
        if (year == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(year)
        }
        // Copied to a local because a var property cannot be smart-cast to non-null.
        val favorite = isFavorite
        if (favorite == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The Boolean is stored as 1 or 0 after its presence flag.
            dest.writeInt(if (favorite) 1 else 0)
        }
        // LocalDate is Serializable, so it can use writeSerializable, and a null is handled by the
        // parcel.
        dest.writeSerializable(releaseDate)
        dest.writeSerializable(releaseDateEst)
        if (userRating == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(userRating)
        }
        if (expertRating == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(expertRating)
        }
        if (mprsRating == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(mprsRating)
        }
        dest.writeString(siteUrl)
        dest.writeStringList(mprsClassifications)
        // Nested parcelables are written as presence flag, count, then each element, which lets
        // the reader rebuild a null list separately from an empty one.
        if (genres == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(genres.size)
            genres.forEach { it.writeToParcel(dest, flag) }
        }
        if (crew == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(crew.size)
            crew.forEach { it.writeToParcel(dest, flag) }
        }
        if (editions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(editions.size)
            editions.forEach { it.writeToParcel(dest, flag) }
        }
        if (voucherEditions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(voucherEditions.size)
            voucherEditions.forEach { it.writeToParcel(dest, flag) }
        }
        if (price == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            price.writeToParcel(dest, flag)
        }
        if (originalPrice == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            originalPrice.writeToParcel(dest, flag)
        }
        dest.writeStringList(languages)
        dest.writeStringList(subtitleLanguages)
        // Copied to a local because tickets is a var and cannot be smart-cast.
        val currentTickets = tickets
        if (currentTickets == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(currentTickets.size)
            currentTickets.forEach { it.writeToParcel(dest, flag) }
        }
        dest.writeStringList(capabilities)
        dest.writeString(shortLabel)
        dest.writeString(longLabel)
        if (rating == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            rating.writeToParcel(dest, flag)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Movie> = object : Parcelable.Creator<Movie> {
            // Kotlin evaluates named arguments in the order written, so this list must follow the
            // order of the writes in writeToParcel.
            override fun createFromParcel(dest: Parcel) = Movie(
                id = dest.readInt(),
                name = dest.readString(),
                originalTitle = dest.readString(),
                shortTitle = dest.readString(),
                teaser = dest.readString(),
                intro = dest.readString(),
                text = dest.readString(),
                length = if (dest.readInt() == 0) null else dest.readInt(),
                language = dest.readString(),
                subtitleLanguage = dest.readString(),
                thumb = dest.readString(),
                still = dest.readString(),
                background = dest.readString(),
                backgroundColor = dest.readString(),
                textColor = ColorScheme.valueOf(dest.readString()!!),
                year = if (dest.readInt() == 0) null else dest.readInt(),
                isFavorite = if (dest.readInt() == 0) null else dest.readInt() != 0,
                releaseDate = dest.readSerializable() as LocalDate?,
                releaseDateEst = dest.readSerializable() as LocalDate?,
                userRating = if (dest.readInt() == 0) null else dest.readFloat(),
                expertRating = if (dest.readInt() == 0) null else dest.readFloat(),
                mprsRating = if (dest.readInt() == 0) null else dest.readInt(),
                siteUrl = dest.readString(),
                mprsClassifications = dest.createStringArrayList(),
                genres = if (dest.readInt() == 0) null else ArrayList<Genre>().apply {
                    // The count is read once, and then that many Genre records are read in
                    // sequence.
                    repeat(dest.readInt()) { add(Genre.CREATOR.createFromParcel(dest)) }
                },
                crew = if (dest.readInt() == 0) null else ArrayList<Crew>().apply {
                    repeat(dest.readInt()) { add(Crew.CREATOR.createFromParcel(dest)) }
                },
                editions = if (dest.readInt() == 0) null else ArrayList<Edition>().apply {
                    repeat(dest.readInt()) { add(Edition.CREATOR.createFromParcel(dest)) }
                },
                voucherEditions = if (dest.readInt() == 0) null else ArrayList<Edition>().apply {
                    repeat(dest.readInt()) { add(Edition.CREATOR.createFromParcel(dest)) }
                },
                price = if (dest.readInt() == 0) null else Price.CREATOR.createFromParcel(dest),
                originalPrice = if (dest.readInt() == 0) null else Price.CREATOR.createFromParcel(dest),
                languages = dest.createStringArrayList(),
                subtitleLanguages = dest.createStringArrayList(),
                tickets = if (dest.readInt() == 0) null else ArrayList<Ticket>().apply {
                    repeat(dest.readInt()) { add(Ticket.CREATOR.createFromParcel(dest)) }
                },
                capabilities = dest.createStringArrayList(),
                shortLabel = dest.readString(),
                longLabel = dest.readString(),
                rating = if (dest.readInt() == 0) null else parcelableCreator<MovieRating>().createFromParcel(dest),
            )

            // Returns an array of nulls that the framework fills in.
            override fun newArray(size: Int) = Array<Movie?>(size) { null }
        }
    }
}
