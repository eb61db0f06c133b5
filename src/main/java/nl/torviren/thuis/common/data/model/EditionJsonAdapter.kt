/*
 * Converts Edition objects to and from JSON with Moshi, handing each property to an adapter that
 * the Moshi instance supplies when the adapter is built. fromJson reads the object's keys once,
 * stores each value in a local and clears one mask bit for each property that has a default when
 * that property appears. After the object closes, the mask selects either a direct Edition
 * constructor call or Kotlin's synthetic defaults constructor, which is found by reflection once
 * and then cached. toJson writes all twelve properties in a fixed order, under the same keys that
 * fromJson reads.
 */
package nl.torviren.thuis.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EditionJsonAdapter(moshi: Moshi) : JsonAdapter<Edition>() {
  /**
   * selectName returns the position of a key in this list, so the order here must match the
   * numbered branches in fromJson; the key "login" fills loginRequired.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "editionType", "saleType", "media",
      "originalPrice", "price", "login", "rentalPeriod", "platform", "chromecastProductId",
      "isForVoucher", "voucherPrice")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "id")

  private val editionTypeAdapter: JsonAdapter<Edition.EditionType> =
      moshi.adapter<Edition.EditionType>(Edition.EditionType::class.java, emptySet(), "editionType")

  private val saleTypeAdapter: JsonAdapter<Edition.SaleType> =
      moshi.adapter<Edition.SaleType>(Edition.SaleType::class.java, emptySet(), "saleType")

  private val mutableListOfMediumAdapter: JsonAdapter<List<Edition.Medium>> =
      moshi.adapter<List<Edition.Medium>>(Types.newParameterizedType(List::class.java,
      Edition.Medium::class.java), emptySet(), "media")

  /**
   * One adapter serves originalPrice, price and voucherPrice, and booleanAdapter below serves both
   * login and isForVoucher; the name strings only label them.
   */
  private val nullableFloatAdapter: JsonAdapter<Float> = moshi.adapter<Float>(Float::class.javaObjectType,
      emptySet(), "originalPrice")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "loginRequired")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "rentalPeriod")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "platform")

  /**
   * The constructor is looked up lazily and written without a lock, so two threads that race may
   * each look it up; both store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<Edition>? = null

  override fun toString(): String = "GeneratedJsonAdapter(" + "Edition" + ")"

  override fun fromJson(reader: JsonReader): Edition {
    // Values of 0 and false are placeholders only: when their keys are absent, their mask bits
    // stay set and Edition's own defaults replace them.
    var id: Int? = 0
    // All bits start set; a cleared bit means that the property was present in the JSON.
    var mask0 = -1
    var editionType: Edition.EditionType? = null
    var saleType: Edition.SaleType? = null
    var mTypes: List<Edition.Medium>? = null
    var originalPrice: Float? = null
    var price: Float? = null
    var loginRequired: Boolean? = false
    var rentalPeriod: Int? = null
    var platform: String? = null
    var chromecastProductId: Int? = null
    var isForVoucher: Boolean? = false
    var voucherPrice: Float? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped along with their whole value, including nested objects or
          // arrays.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for a non-null property fails here, while a missing key falls
          // through to the default.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          // 1 xor -1 is every bit except bit 0, so this clears only the bit for id.
          mask0 = mask0 and (1 xor -1)
        }
        1 -> editionType = editionTypeAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("editionType", "editionType", reader)
        2 -> saleType = saleTypeAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("saleType", "saleType", reader)
        3 -> {
          mTypes = mutableListOfMediumAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("media", "media", reader)
          mask0 = mask0 and (8 xor -1)
        }
        // Nullable properties without a mask bit pass through as read, which is null when the key
        // is absent.
        4 -> originalPrice = nullableFloatAdapter.fromJson(reader)
        5 -> price = nullableFloatAdapter.fromJson(reader)
        6 -> {
          loginRequired = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("loginRequired", "login", reader)
          mask0 = mask0 and (64 xor -1)
        }
        7 -> rentalPeriod = nullableIntAdapter.fromJson(reader)
        8 -> platform = nullableStringAdapter.fromJson(reader)
        9 -> chromecastProductId = nullableIntAdapter.fromJson(reader)
        10 -> {
          isForVoucher = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("isForVoucher", "isForVoucher", reader)
          mask0 = mask0 and (1024 xor -1)
        }
        11 -> {
          // voucherPrice is tracked even though it is nullable, so an explicit null clears bit 11
          // and overrides Edition's default with null.
          voucherPrice = nullableFloatAdapter.fromJson(reader)
          mask0 = mask0 and (2048 xor -1)
        }
      }
    }
    reader.endObject()
    // Bits 0, 3, 6, 10 and 11 add up to 3145, and clearing them from -1 leaves -3146, so the
    // direct call happens only when id, media, login, isForVoucher and voucherPrice were all
    // present.
    return if (mask0 == -3146) {
      @Suppress("UNCHECKED_CAST")
      Edition(
          id = id as Int,
          editionType = editionType ?: throw Util.missingProperty("editionType", "editionType",
              reader),
          saleType = saleType ?: throw Util.missingProperty("saleType", "saleType", reader),
          media = mTypes as MutableList<Edition.Medium>,
          originalPrice = originalPrice,
          price = price,
          loginRequired = loginRequired as Boolean,
          rentalPeriod = rentalPeriod,
          platform = platform,
          chromecastProductId = chromecastProductId,
          isForVoucher = isForVoucher as Boolean,
          voucherPrice = voucherPrice
      )
    } else {
      // The synthetic constructor takes the twelve property values, then the int mask, then the
      // marker; it uses the default for each parameter whose bit is still set.
      @Suppress("DEPRECATION")
      val localConstructor: Constructor<Edition> = this.constructorRef ?:
          Edition::class.java.getDeclaredConstructor(Int::class.java, Edition.EditionType::class.java,
          Edition.SaleType::class.java, List::class.java, Float::class.javaObjectType, Float::class.javaObjectType,
          Boolean::class.java, Int::class.javaObjectType, String::class.java, Int::class.javaObjectType,
          Boolean::class.java, Float::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).apply {
            this@EditionJsonAdapter.constructorRef = this
          }
      // The required editionType and saleType are checked here as well, because they have no
      // defaults to fall back on.
      localConstructor.newInstance(
          id,
          editionType ?: throw Util.missingProperty("editionType",
              "editionType", reader),
          saleType ?: throw Util.missingProperty("saleType", "saleType", reader),
          mTypes,
          originalPrice,
          price,
          loginRequired,
          rentalPeriod,
          platform,
          chromecastProductId,
          isForVoucher,
          voucherPrice,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Edition?) {
    // Null values are rejected here; nullable Edition values need the adapter wrapped with
    // nullSafe.
    value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("editionType")
    editionTypeAdapter.toJson(writer, value_.editionType)
    writer.name("saleType")
    saleTypeAdapter.toJson(writer, value_.saleType)
    writer.name("media")
    mutableListOfMediumAdapter.toJson(writer, value_.media)
    writer.name("originalPrice")
    nullableFloatAdapter.toJson(writer, value_.originalPrice)
    writer.name("price")
    nullableFloatAdapter.toJson(writer, value_.price)
    // Writing under "login" matches the key fromJson reads, so a round trip keeps loginRequired.
    writer.name("login")
    booleanAdapter.toJson(writer, value_.loginRequired)
    writer.name("rentalPeriod")
    nullableIntAdapter.toJson(writer, value_.rentalPeriod)
    writer.name("platform")
    nullableStringAdapter.toJson(writer, value_.platform)
    writer.name("chromecastProductId")
    nullableIntAdapter.toJson(writer, value_.chromecastProductId)
    writer.name("isForVoucher")
    booleanAdapter.toJson(writer, value_.isForVoucher)
    writer.name("voucherPrice")
    nullableFloatAdapter.toJson(writer, value_.voucherPrice)
    writer.endObject()
  }
}
