package nl.torviren.thuis.common

object BuildConfig {
    const val FLAVOR = "production"

    /** The home slots after the promo slot, in the order they are shown. */
    @JvmField
    val SLOTS = arrayOf("hp_trailer_slot", "hp_film_slot_1", "hp_collection_slot", "hp_film_slot_2", "hp_film_slot_3", "hp_trending_slot")
}
