/*
 * Converts Stream to and from JSON with Moshi, one property at a time. fromJson walks the object
 * once, matches each name against a fixed options table and hands each value to a per-type adapter
 * built from the Moshi instance. A bit mask records which of the properties with constructor
 * defaults were present. When both were present it calls the constructor directly; otherwise it
 * calls the Kotlin defaults constructor by reflection and lets the mask fill the gaps. toJson
 * writes all seven properties in declaration order.
 */
package nl.torviren.thuis.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class StreamJsonAdapter(moshi: Moshi) : JsonAdapter<Stream>() {
  /**
   * selectName returns the index of a name in this list, so the branches in fromJson depend on
   * this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "token", "url", "licenceUrl",
      "authenticationUrl", "authenticationParams", "version")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "token")

  private val nullableMutableMapOfStringNullableStringAdapter:
      JsonAdapter<MutableMap<String, String?>?> =
      moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
      String::class.java), emptySet(), "authenticationParams")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "version")

  @Volatile
  private var constructorRef: Constructor<Stream>? = null

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Stream").append(')') }

  override fun fromJson(reader: JsonReader): Stream {
    var id: Int? = null
    var token: String? = null
    var url: String? = null
    var licenceUrl: String? = null
    var authenticationUrl: String? = null
    var authenticationParams: MutableMap<String, String?>? = null
    var version: Int = 0
    // All bits start set. Bit 0x20 is cleared when authenticationParams appears and bit 0x40 when
    // version appears, because these are the two properties with defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> id = nullableIntAdapter.fromJson(reader)
        1 -> token = nullableStringAdapter.fromJson(reader)
        2 -> url = nullableStringAdapter.fromJson(reader)
        3 -> licenceUrl = nullableStringAdapter.fromJson(reader)
        4 -> authenticationUrl = nullableStringAdapter.fromJson(reader)
        5 -> {
          authenticationParams = nullableMutableMapOfStringNullableStringAdapter.fromJson(reader)
          // An explicit JSON null still clears the bit, so the property becomes null instead of
          // the empty-map default.
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          // version is a non-null Int, so a JSON null throws here instead of falling back to 0.
          version = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version",
              reader)
          mask0 = mask0 and 0x40.inv()
        }
      }
    }
    reader.endObject()
    // 0xffffff9f is -1 with 0x20 and 0x40 cleared, which means both defaulted properties were
    // read. For example, if only version is present the mask is 0xffffffbf, which fails this test
    // and takes the reflective path.
    if (mask0 == 0xffffff9f.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Stream(
          id = id,
          token = token,
          url = url,
          licenceUrl = licenceUrl,
          authenticationUrl = authenticationUrl,
          authenticationParams = authenticationParams,
          version = version
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Stream> = this.constructorRef ?:
          Stream::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          MutableMap::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask argument tells the defaults constructor which arguments to replace. If bit 0x20
      // is still set, authenticationParams becomes a new empty map. The constructor lookup is
      // stored in constructorRef after its first use and reused later.
      return localConstructor.newInstance(
          id,
          token,
          url,
          licenceUrl,
          authenticationUrl,
          authenticationParams,
          version,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Stream?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("token")
    nullableStringAdapter.toJson(writer, value_.token)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("licenceUrl")
    nullableStringAdapter.toJson(writer, value_.licenceUrl)
    writer.name("authenticationUrl")
    nullableStringAdapter.toJson(writer, value_.authenticationUrl)
    writer.name("authenticationParams")
    nullableMutableMapOfStringNullableStringAdapter.toJson(writer, value_.authenticationParams)
    writer.name("version")
    intAdapter.toJson(writer, value_.version)
    writer.endObject()
  }
}
