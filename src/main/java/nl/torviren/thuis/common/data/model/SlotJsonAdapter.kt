/*
 * Converts Slot objects to and from JSON with the keys type, name, platform, banners and
 * collection. fromJson requires a non-null type, reads the other fields as nullable, and uses bit
 * 3 of mask0 to record whether the banners key appeared. The plain constructor runs when it did;
 * otherwise a defaults constructor, found by reflection on first need and cached in
 * constructorRef, fills banners with its empty-list default. toJson writes all five keys in a
 * fixed order.
 */
package nl.torviren.thuis.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SlotJsonAdapter(moshi: Moshi) : JsonAdapter<Slot>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "name", "platform",
            "banners", "collection")

    private val slotTypeAdapter: JsonAdapter<Slot.SlotType> = moshi.adapter(Slot.SlotType::
            class.java, emptySet(), "type")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "name")

    /**
     * Built from the parameterized type List<Banner> so that each element is read and written by
     * Moshi's adapter for Banner.
     */
    private val nullableListOfBannerAdapter: JsonAdapter<List<Banner>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Banner::class.java),
            emptySet(), "banners")

    private val nullableCollectionAdapter: JsonAdapter<Collection?> =
            moshi.adapter(Collection::class.java, emptySet(), "collection")

    /**
     * Shared by every fromJson call on this adapter; volatile so a constructor stored by one
     * thread is seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<Slot>? = null

    override fun toString(): String = StringBuilder(26)
            .append("GeneratedJsonAdapter(").append("Slot").append(')')
            .toString()

    override fun fromJson(reader: JsonReader): Slot {
        reader.beginObject()
        var mask0 = -1
        var type: Slot.SlotType? = null
        var name: String? = null
        var platform: String? = null
        var banners: List<Banner>? = null
        var collection: Collection? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for type throws here, and a missing type key throws when the Slot is
                // built.
                0 -> type = slotTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                2 -> platform = nullableStringAdapter.fromJson(reader)
                3 -> {
                    // A JSON null still clears bit 3, so an explicit null reaches the Slot as
                    // null, while an absent key gets the empty list.
                    banners = nullableListOfBannerAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> collection = nullableCollectionAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The whole value is consumed, nested objects or arrays included, so the loop
                    // stays aligned on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"type":"promo","banners":[]} clears bit 3, so mask0 equals 0xfffffff7 and the
        // plain constructor runs; {"type":"promo"} leaves mask0 at -1, so banners becomes
        // listOf().
        return if (mask0 == 0xfffffff7.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            Slot(
                    type = type ?: throw Util.missingProperty("type", "type", reader),
    name = name,
            platform = platform,
            banners = banners,
            collection = collection
    )
} else {
// Reflectively invoke the synthetic defaults constructor
    val localConstructor: Constructor<Slot> = this.constructorRef ?: Slot::class.java.
    getDeclaredConstructor(Slot.SlotType::class.java, String::
    class.java, String::class.java, List::class.java, Collection::
    class.java, Int::class.javaPrimitiveType, Util.
    DEFAULT_CONSTRUCTOR_MARKER).also {
        // Storing the constructor lets later calls skip getDeclaredConstructor; its parameter list
        // ends with an Int mask and the marker type.
        this.constructorRef = it
    }
    // The trailing null fills the marker parameter; while bit 3 is still set, the banners value
    // passed here is ignored in favour of the default.
    localConstructor.newInstance(
    type ?: throw Util.missingProperty("type", "type", reader),
    name,
    platform,
    banners,
    collection,
    mask0,
            null
    )
}
}

    /**
     * Passing null throws; a null banners or collection is handed to its nullable adapter.
     */
    override fun toJson(writer: JsonWriter, value: Slot?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        slotTypeAdapter.toJson(writer, value.type)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("platform")
        nullableStringAdapter.toJson(writer, value.platform)
        writer.name("banners")
        nullableListOfBannerAdapter.toJson(writer, value.banners)
        writer.name("collection")
        nullableCollectionAdapter.toJson(writer, value.collection)
        writer.endObject()
    }
}
