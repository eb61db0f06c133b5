/*
 * Reads a heartbeat JSON object into Heartbeat and writes one back. Reading records in a bitmask
 * which of the four known keys appeared. If all four appeared, the normal constructor is called.
 * Otherwise the synthetic defaults constructor is looked up once, cached, and passed the mask so
 * it can fill in the missing values. Writing always emits all four keys in a fixed order.
 */
package nl.torviren.thuis.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import nl.torviren.thuis.common.data.model.Heartbeat.Code
import nl.torviren.thuis.common.data.model.adapter.EditionsAsList

class HeartbeatJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Heartbeat>() {
  /**
   * Caches the defaults constructor after the first reflective lookup. If two threads race, both
   * simply perform the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Heartbeat>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "timeout",
      "editions")

  /**
   * Nullable adapters let an explicit JSON null store null instead of the default. For example,
   * "code": null yields a null code rather than Code.Unknown, because the bit for that key is
   * still cleared.
   */
  private val nullableCodeAdapter: JsonAdapter<Code?> = moshi.adapter(Code::class.java, emptySet(),
      "code")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "timeout")

  // Qualifier annotations are read reflectively from this field by name
  @field:EditionsAsList
  private val listOfEditionAtEditionsAsListAdapter: JsonAdapter<List<Edition>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Edition::class.java),
      Types.getFieldJsonQualifierAnnotations(HeartbeatJsonAdapter::class.java,
      "listOfEditionAtEditionsAsListAdapter"), "editions")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("Heartbeat").append(')') }

  override fun fromJson(reader: JsonReader): Heartbeat {
    var code: Code? = null
    var message: String? = null
    var timeout: Long? = null
    var editions: List<Edition>? = null
    // Bits stay set for properties absent from the JSON, so their defaults are used
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = nullableCodeAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          timeout = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // editions is non-null in Heartbeat, so an explicit null is rejected instead of being
          // replaced by the default.
          editions = listOfEditionAtEditionsAsListAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("editions", "editions", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    
    reader.endObject()
    // The mask equals 0xfffffff0 only when all four low bits were cleared, meaning every key was
    // present.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Heartbeat(
          code = code,
          message = message,
          timeout = timeout,
          editions = editions as List<Edition>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<Heartbeat> = this.constructorRef ?:
          Heartbeat::class.java.getDeclaredConstructor(Code::class.java, String::class.java,
          Long::class.javaObjectType, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The constructor substitutes defaults for the parameters whose bits are still set, so the
      // null placeholders passed for absent keys are not used.
      return localConstructor.newInstance(
          code,
          message,
          timeout,
          editions,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Heartbeat?) {
    requireNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
    writer.beginObject()
    writer.name("code")
    nullableCodeAdapter.toJson(writer, value.code)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.name("timeout")
    nullableLongAdapter.toJson(writer, value.timeout)
    writer.name("editions")
    listOfEditionAtEditionsAsListAdapter.toJson(writer, value.editions)
    writer.endObject()
  }
}
