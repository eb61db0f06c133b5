/*
 * Models one purchasable or rentable variant of a title, read from JSON through a Moshi-generated
 * adapter and passed between Android components as a Parcelable. The predicate methods classify
 * the variant by combining editionType (quality, or trailer/preview) with saleType (TVOD for
 * rental, EST for purchase). writeToParcel and CREATOR.createFromParcel must handle fields in
 * exactly the same order. Each nullable number is preceded by an Int flag: 0 for null, 1 for
 * present.
 */
package nl.torviren.thuis.common.data.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The JSON key "login" maps to loginRequired, and properties with defaults take them when their
 * key is absent from the JSON.
 */
@JsonClass(generateAdapter = true)
data class Edition(
    val id: Int = 0,
    val editionType: EditionType,
    var saleType: SaleType,
    var media: MutableList<Medium> = mutableListOf(),
    val originalPrice: Float?,
    val price: Float?,
    @Json(name = "login")
    val loginRequired: Boolean = true,
    val rentalPeriod: Int?,
    val platform: String?,
    val chromecastProductId: Int?,
    var isForVoucher: Boolean = false,
    var voucherPrice: Float? = null
) : Parcelable {

    enum class EditionType {
        Trailer,
        Preview,
        SD,
        HD,
        UHD;
    }

    enum class SaleType {
        TVOD,
        EST
    }

    enum class Medium {
        Phone,
        Web,
        Television,
        Tablet,
        Microsoft,
        Universal;
    }

    // Returns the first edition with the same sale type and edition type, or null if there is none
    fun getDownscaledEdition(editions: List<Edition>): Edition? {
        // A non-empty list with no match also yields null, through newEdition's initial value.
        if (editions.isEmpty()) return null

        var newEdition: Edition? = null
        val newEditions = mutableListOf<Edition>()
        for (edition in editions) {
            // Matching compares against this edition's own types, so this edition matches itself
            // if it is in the list; for an HD EST edition, the list [SD EST, HD TVOD, HD EST]
            // yields the third element.
            if (saleType == edition.saleType && editionType == edition.editionType) {
                newEditions.add(edition)
            }
        }

        // The loop breaks on its first pass, so only the first filtered element is kept.
        for (edition in newEditions) {
            newEdition = edition
            break
        }

        return newEdition
    }

    fun hasMedium(medium: Medium) = media.contains(medium)

    fun hasPrice() = price != null

    /**
     * Trailer and Preview editions are never buyable or rentable, whatever their sale type.
     */
    fun isBuyable() =
        (editionType == EditionType.SD || editionType == EditionType.HD || editionType == EditionType.UHD) && saleType == SaleType.EST
    fun isBuyableHD() =
        (editionType == EditionType.HD || editionType == EditionType.UHD) && saleType == SaleType.EST
    fun isBuyableSD() = editionType == EditionType.SD && saleType == SaleType.EST

    /**
     * UHD counts as HD here and in the HD-specific buy and rent checks.
     */
    fun isHd() = editionType == EditionType.HD || editionType == EditionType.UHD

    fun isRentable() =
        (editionType == EditionType.SD || editionType == EditionType.HD || editionType == EditionType.UHD) && saleType == SaleType.TVOD
    fun isRentableHD() =
        (editionType == EditionType.HD || editionType == EditionType.UHD) && saleType == SaleType.TVOD
    fun isRentableSD() = editionType == EditionType.SD && saleType == SaleType.TVOD

    fun isSd() = editionType == EditionType.SD

    fun isTrailer() = EditionType.Trailer == editionType

    fun isTrailerOrPreview() = EditionType.Trailer == editionType || EditionType.Preview == editionType

    override fun describeContents() = 0

    /**
     * Enums are written by name, and media is prefixed by its count so the reader knows how many
     * strings follow.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(editionType.name)
        out.writeString(saleType.name)
        out.writeInt(media.size)
        media.forEach {
            out.writeString(it.name)
        }
        // createFromParcel reads this flag first and reads the float only when the flag is
        // nonzero, keeping both sides aligned.
        if (originalPrice == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(originalPrice)
        }
        if (price == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(price)
        }
        out.writeInt(if (loginRequired) 1 else 0)
        if (rentalPeriod == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(rentalPeriod)
        }
        // writeString carries null itself, so platform needs no presence flag.
        out.writeString(platform)

        if (chromecastProductId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(chromecastProductId)
        }

        out.writeInt(if (isForVoucher) 1 else 0)

        if (voucherPrice == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The !! is needed because voucherPrice is a var, which Kotlin does not smart-cast
            // after the null check.
            out.writeFloat(voucherPrice!!)
        }
    }

    companion object CREATOR : Parcelable.Creator<Edition> {
        override fun createFromParcel(parcel: Parcel): Edition {
            val id = parcel.readInt()
            // The !! throws if a null string is read, and valueOf throws IllegalArgumentException
            // for a name that matches no constant.
            val editionType = EditionType.valueOf(parcel.readString()!!)
            val saleType = SaleType.valueOf(parcel.readString()!!)

            val mediaSize = parcel.readInt()
            val media = mutableListOf<Medium>()
            for (i in 0 until mediaSize) {
                media.add(Medium.valueOf(parcel.readString()!!))
            }

            val originalPrice = if (parcel.readInt() == 0) null else parcel.readFloat()
            val price = if (parcel.readInt() == 0) null else parcel.readFloat()
            val loginRequired = parcel.readInt() != 0

            val rentalPeriod = if (parcel.readInt() == 0) null else parcel.readInt()
            val platform = parcel.readString()
            val chromecastProductId = if (parcel.readInt() == 0) null else parcel.readInt()

            val isForVoucher = parcel.readInt() != 0

            val voucherPrice = if (parcel.readInt() == 0) null else parcel.readFloat()
            // Arguments are positional, so they must follow the constructor's parameter order
            // exactly.
            return Edition(id, editionType, saleType, media, originalPrice, price, loginRequired, rentalPeriod, platform, chromecastProductId, isForVoucher, voucherPrice)
        }

        /**
         * Entries start as null, matching the nullable element type.
         */
        override fun newArray(size: Int): Array<Edition?> {
            return arrayOfNulls(size)
        }
    }
}
