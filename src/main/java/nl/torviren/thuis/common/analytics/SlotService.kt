package nl.torviren.thuis.common.analytics

import io.reactivex.Single
import io.reactivex.SingleTransformer
import nl.torviren.thuis.common.BuildConfig
import nl.torviren.thuis.common.data.model.Slot
import nl.torviren.thuis.common.api.SlotApi
import nl.torviren.thuis.common.extensions.applyObservableSchedulers
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.create
import timber.log.Timber
import kotlin.math.min

/** Service that retrieves [Slot]s. */
class SlotService(
    retrofit: Retrofit,
    private val slotApi: SlotApi = retrofit.create(),
    private val collectionService: CollectionService,
    private val utilService: DeviceInfo
) {
    companion object {
        const val PROMO_SLOT_NAME = "hp_promo_slot"
        private const val SUPPLEMENTARY_PROMO_SLOT_NAME = "hp_trailer_slot"
    }

    /**
     * Function that takes the promo slot as the response, and breaks it up in
     * multiple category slots
     */
    private val promoBreakUpTransformer: SingleTransformer<List<Slot>, List<Slot>>
        get() = SingleTransformer { breakUpPromo(it) }

    private fun breakUpPromo(it: Single<List<Slot>>) = it.map { breakUpPromoSlots(it) }

    /**
     * Returns the original list untouched when there is no promo banner list, or when fewer than
     * two banners remain after merging. Otherwise it interleaves chunks of promo banners with the
     * other slots.
     */
    private fun breakUpPromoSlots(originalList: List<Slot>): List<Slot> {
        val list = mutableListOf<Slot>()

        val promoSlot = originalList.find { it.name == PROMO_SLOT_NAME }
        // If we don't have banners to show, we have to abort.
        promoSlot?.banners ?: run {
            Timber.w("Could not find promo slot, aborting break-up process.")
            return originalList
        }

        val newList = originalList.toMutableList()

        // now replace the collections slot with bundle features
        newList.replaceAll {
            if (it.name != "hp_collection_slot") {
                it
            } else {
                it.copy(type = Slot.SlotType.MovieBundle)
            }
        }

        // find the trailer-slot and it's trailer banner, then remove it from the main ordered list
        // of slots
        val hpTrailerSlot = originalList.find { it.name == SUPPLEMENTARY_PROMO_SLOT_NAME }
        // The trailer slot is never kept as a slot of its own. Only its first banner survives,
        // merged into the promo banners.
        hpTrailerSlot?.also { newList.remove(it) }
        val todaysPromotedCollection = hpTrailerSlot?.banners?.getOrNull(0)

        // remove original promo slot from the ordered list of categories
        newList.remove(promoSlot)

        // now copy list of banners and insert the todaysPromotedCollection at index 4
        // (if it is present)
        val newPromoBanners = when (todaysPromotedCollection) {
            null -> promoSlot.banners!!
            else -> promoSlot.banners!!.let {
                val oldSize = it.size
                promoSlot.banners!!.toMutableList().also {
                    // The index is clamped so a short list gets the trailer banner appended: 2
                    // banners plus trailer T give [b0, b1, T].
                    it.add(min(4, oldSize), todaysPromotedCollection)
                }.toList()
            }
        }

        if (newPromoBanners.size <= 1) {
            Timber.e("Only ${newPromoBanners.size} banner available in the promo slot. No adjustment will be done.")
            // Returning here also discards the MovieBundle retyping applied to newList.
            return originalList
        }

        // now split the list into chunks (only promo slot sized chunks)
        val trailerPromoSlot = promoSlot.copy(banners = listOf(newPromoBanners[0]))

        // Banners are cut as [0], [1..3], [4..6] and [7..9], and anything from index 10 on is
        // dropped. Example: 5 promo banners plus trailer T give [b0, b1, b2, b3, T, b4], so
        // promoSlot1 holds b1..b3, promoSlot2 holds T and b4, and promoSlot3 is null.
        val promoSlot1: Slot? = when (newPromoBanners.size > 1) {
            true -> promoSlot.copy(banners = newPromoBanners.subList(1, min(4, newPromoBanners.size)))
            else -> null
        }
        val promoSlot2: Slot? = when (newPromoBanners.size > 4) {
            true -> promoSlot.copy(banners = newPromoBanners.subList(4, min(7, newPromoBanners.size)))
            else -> null
        }
        val promoSlot3: Slot? = when (newPromoBanners.size > 7) {
            true -> promoSlot.copy(banners = newPromoBanners.subList(7, min(10, newPromoBanners.size)))
            else -> null
        }

        // do the break up and order
        list.add(trailerPromoSlot)
        // Resulting order is: first banner, slots 0-1, promoSlot1, slots 2-4, promoSlot2, slots
        // 5-7, promoSlot3, then the remaining slots. Each size check keeps subList within bounds
        // when there are few slots.
        if (newList.size > 0) {
            list.addAll(newList.subList(0, min(2, newList.size)))
        }
        if (promoSlot1 != null) list.add(promoSlot1)
        if (newList.size > 2) {
            list.addAll(newList.subList(2, min(5, newList.size)))
        }
        if (promoSlot2 != null) list.add(promoSlot2)
        if (newList.size > 5) {
            list.addAll(newList.subList(5, min(8, newList.size)))
        }
        if (promoSlot3 != null) list.add(promoSlot3)
        if (newList.size > 8) {
            list.addAll(newList.subList(8, newList.size))
        }

        return list
    }

    fun fetchSlots(tv: Boolean = utilService.isTv): Single<List<Slot>> {
        val slotNames = BuildConfig.SLOTS.toMutableList().apply {
            // The promo slot is always requested first, and this list also defines the sort order
            // applied to the response.
            add(0, PROMO_SLOT_NAME)
        }
        // Each name is suffixed with :1000 on TV and :100 otherwise, e.g. "hp_promo_slot:100,...".
        val slotsToRetrieve = slotNames.joinToString(",") { "$it:${if (tv) 1000 else 100}" }

        // Sorting must run before the break-up, which places promo chunks by position in the
        // sorted list.
        return slotApi.getSlots(slotsToRetrieve)
            .compose(sortTransformer(slotNames))
            .compose(promoBreakUpTransformer)
            .doOnError { logFetchAllSlotsError(it) }
            .applyObservableSchedulers()
    }

    /**
     * Retrieves a single slot ([Slot]) based on its slot name.
     */
    fun fetchSlot(slotName: String): Single<Slot> {
        // An empty response makes slotList[0] throw, which surfaces as an error of the returned
        // Single.
        return slotApi.getSlots(slotName)
            .map { slotList -> slotList[0] }
            .applyObservableSchedulers()
            .doOnError { logFetchSlotError(it) }
    }

    /**
     * Retrieves a list of slots by their names.
     */
    fun fetchSlotsByNames(slotNames: String, tv: Boolean = false): Single<List<Slot>> {
        return slotApi.getSlots(slotNames)
            .applyObservableSchedulers()
            .doOnError { logFetchSlotNamesError(it) }
    }

    private fun sortTransformer(slotNames: List<String>): SingleTransformer<List<Slot>, List<Slot>> {
        return SingleTransformer { sortBySlotNames(slotNames, it) }
    }

    private fun sortBySlotNames(slotNames: List<String>, single: Single<List<Slot>>): Single<List<Slot>> {
        val sortOrder = slotNames.withIndex().associate { (index, name) -> name to index }
        return single.map { sortSlotsByOrder(sortOrder, it) }
    }

    private fun sortSlotsByOrder(sortOrder: Map<String, Int>, slots: List<Slot>): List<Slot> {
        // Names missing from sortOrder map to null, which compareBy places before every known
        // name. sortedWith is stable, so those slots keep their relative order.
        return slots.sortedWith(compareBy { sortOrder[it.name] })
    }

    /**
     * HTTP error responses are not passed to Timber.e; every other failure is.
     */
    private fun logFetchAllSlotsError(e: Throwable) {
        if (e !is HttpException) {
            Timber.e(e)
        }
    }

    private fun logFetchSlotError(e: Throwable) {
        if (e !is HttpException) {
            Timber.e(e)
        }
    }

    private fun logFetchSlotNamesError(e: Throwable) {
        if (e !is HttpException) {
            Timber.e(e)
        }
    }
}
