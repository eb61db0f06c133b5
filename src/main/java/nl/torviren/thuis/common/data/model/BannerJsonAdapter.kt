/*
 * Converts Banner to and from a JSON object, mapping contentType to linkType and contentId to
 * linkRef. fromJson collects each known key into a local and uses a bit mask to track which
 * defaulted parameters were seen. When both were seen it calls the Banner constructor directly;
 * otherwise it calls a reflected constructor that applies the defaults. toJson writes all eleven
 * properties in declaration order.
 */
package nl.torviren.thuis.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BannerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Banner>() {
  /**
   * Positions in this list are the indices that selectName returns and that the when branches in
   * fromJson switch on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "image", "description",
      "subtitle", "background", "backgroundColor", "price", "textColor", "linkType", "linkRef",
      "capabilities")

  /**
   * One string adapter serves all seven String? properties.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "price")

  private val nullableColorSchemeAdapter: JsonAdapter<ColorScheme?> =
      moshi.adapter(ColorScheme::class.java, emptySet(), "textColor")

  private val nullableContentTypeAdapter: JsonAdapter<Banner.ContentType?> =
      moshi.adapter(Banner.ContentType::class.java, emptySet(), "contentType")

  /**
   * Caches the reflected defaults constructor after its first use; concurrent first calls may each
   * look it up and store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<Banner>? = null

  private val nullableMutableListOfStringAdapter: JsonAdapter<MutableList<String>?> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, String::class.java),
      emptySet(), "capabilities")

  public override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Banner").append(')') }

  public override fun fromJson(reader: JsonReader): Banner {
    var name: String? = null
    var image: String? = null
    var description: String? = null
    var subtitle: String? = null
    var background: String? = null
    var backgroundColor: String? = null
    var price: Int? = null
    var textColor: ColorScheme? = null
    var contentType: Banner.ContentType? = null
    var contentId: String? = null
    var capabilities: MutableList<String>? = null
    // Bit i stands for constructor parameter i, and a set bit means that parameter takes its
    // default; starting at -1 sets every bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, and absent keys without defaults stay null.
      when (reader.selectName(options)) {
        0 -> name = nullableStringAdapter.fromJson(reader)
        1 -> image = nullableStringAdapter.fromJson(reader)
        2 -> description = nullableStringAdapter.fromJson(reader)
        3 -> subtitle = nullableStringAdapter.fromJson(reader)
        4 -> background = nullableStringAdapter.fromJson(reader)
        5 -> backgroundColor = nullableStringAdapter.fromJson(reader)
        6 -> price = nullableIntAdapter.fromJson(reader)
        7 -> {
          textColor = nullableColorSchemeAdapter.fromJson(reader)
          // Clears bit 7 (0x80), the position of textColor, even when the JSON value is null, so
          // an explicit null replaces ColorScheme.Dark.
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> contentType = nullableContentTypeAdapter.fromJson(reader)
        9 -> contentId = nullableStringAdapter.fromJson(reader)
        10 -> {
          capabilities = nullableMutableListOfStringAdapter.fromJson(reader)
          // Clears bit 10 (0x400), the position of capabilities; an explicit null likewise
          // overrides the empty-list default.
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffb7f has bits 7 and 10 cleared, meaning both defaulted keys appeared, so the plain
    // constructor is enough. If only capabilities is present, mask0 is 0xfffffbff and the else
    // branch runs, so textColor gets its ColorScheme.Dark default.
    return if (mask0 == 0xfffffb7f.toInt()) {
      Banner(
          name = name,
          image = image,
          description = description,
          subtitle = subtitle,
          background = background,
          backgroundColor = backgroundColor,
          price = price,
          textColor = textColor,
          contentType = contentType,
          contentId = contentId,
          capabilities = capabilities
      )
    } else {
      // The defaults constructor takes the eleven properties, then the int mask and a marker
      // argument.
      val localConstructor: Constructor<Banner> = this.constructorRef ?:
          Banner::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaObjectType, ColorScheme::class.java, Banner.ContentType::class.java,
          String::class.java, MutableList::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          name,
          image,
          description,
          subtitle,
          background,
          backgroundColor,
          price,
          textColor,
          contentType,
          contentId,
          capabilities,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: Banner?) {
    // Writing a null Banner throws; wrap this adapter with nullSafe() to allow it.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("image")
    nullableStringAdapter.toJson(writer, value_.image)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("subtitle")
    nullableStringAdapter.toJson(writer, value_.subtitle)
    writer.name("background")
    nullableStringAdapter.toJson(writer, value_.background)
    writer.name("backgroundColor")
    nullableStringAdapter.toJson(writer, value_.backgroundColor)
    writer.name("price")
    nullableIntAdapter.toJson(writer, value_.price)
    writer.name("textColor")
    nullableColorSchemeAdapter.toJson(writer, value_.textColor)
    writer.name("linkType")
    nullableContentTypeAdapter.toJson(writer, value_.contentType)
    writer.name("linkRef")
    nullableStringAdapter.toJson(writer, value_.contentId)
    writer.name("capabilities")
    nullableMutableListOfStringAdapter.toJson(writer, value_.capabilities)
    writer.endObject()
  }
}
