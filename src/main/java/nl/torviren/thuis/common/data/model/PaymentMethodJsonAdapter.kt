/*
 * Converts PaymentMethod to and from a JSON object of seven keys, handing each value to a Moshi
 * adapter for its type. fromJson gathers known keys into locals and skips unknown ones. If
 * "preferred" was read, it calls the normal constructor. Otherwise it calls the Kotlin
 * default-argument constructor through reflection, with a bit mask, so the class supplies its own
 * default. toJson writes all seven keys in a fixed order.
 */
package nl.torviren.thuis.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class PaymentMethodJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PaymentMethod>() {
  /**
   * selectName returns a key's position in this list, so this order must match the branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("method", "balance", "identifier",
      "externalUserId", "issuer", "cardNumberEnding", "preferred")

  private val methodAdapter: JsonAdapter<PaymentMethod.Method> =
      moshi.adapter(PaymentMethod.Method::class.java, emptySet(), "method")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "balance")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "identifier")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "preferred")

  /**
   * Holds the reflected constructor after the first lookup. Threads that race on that lookup all
   * find the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<PaymentMethod>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("PaymentMethod").append(')') }

  override fun fromJson(reader: JsonReader): PaymentMethod {
    var method: PaymentMethod.Method? = null
    var balance: Int? = null
    var identifier: String? = null
    var externalUserId: String? = null
    var issuer: String? = null
    var cardNumberEnding: String? = null
    var preferred: Boolean? = false
    // A set bit i means parameter i was not read and takes its default. The mask starts at -1,
    // with all bits set, and only bit 6, for "preferred", is ever cleared.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // For an unknown key, selectName leaves the name unread, so the name and the value must
          // both be skipped.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null fails here. An absent "method" fails later with missingProperty.
          method = methodAdapter.fromJson(reader) ?: throw Util.unexpectedNull("method", "method",
              reader)
        }
        1 -> {
          balance = nullableIntAdapter.fromJson(reader)
        }
        2 -> {
          identifier = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          externalUserId = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          issuer = nullableStringAdapter.fromJson(reader)
        }
        5 -> {
          cardNumberEnding = nullableStringAdapter.fromJson(reader)
        }
        6 -> {
          preferred = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("preferred", "preferred", reader)
          // Clear the default bit of "preferred" once it has been read
          mask = mask and 0xffffffbf.toInt()
        }
      }
    }
    reader.endObject()
    // For example, once "preferred" is read, -1 and 0xffffffbf gives 0xffffffbf, so the plain
    // constructor runs. Without that key the mask stays -1 and the default path is taken.
    return if (mask == 0xffffffbf.toInt()) {
      PaymentMethod(
        method = method ?: throw Util.missingProperty("method", "method", reader),
        balance = balance,
        identifier = identifier,
        externalUserId = externalUserId,
        issuer = issuer,
        cardNumberEnding = cardNumberEnding,
        preferred = preferred!!
      )
    } else {
      // The signature is the seven properties, then the mask int and the marker type, matching the
      // synthetic constructor that Kotlin makes for default arguments.
      val localConstructor: Constructor<PaymentMethod> = this.constructorRef ?:
          PaymentMethod::class.java.getDeclaredConstructor(PaymentMethod.Method::class.java,
          Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
          String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the marker parameter. preferred is passed as false but is ignored,
      // because its mask bit is set.
      localConstructor.newInstance(
          method ?: throw Util.missingProperty("method", "method", reader),
          balance,
          identifier,
          externalUserId,
          issuer,
          cardNumberEnding,
          preferred,
          mask,
          null
      )
    }
  }

  /**
   * Every key is written even when its value is null. The writer's serializeNulls setting decides
   * whether a null pair is kept.
   */
  override fun toJson(writer: JsonWriter, value_: PaymentMethod?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("method")
    methodAdapter.toJson(writer, value_.method)
    writer.name("balance")
    nullableIntAdapter.toJson(writer, value_.balance)
    writer.name("identifier")
    nullableStringAdapter.toJson(writer, value_.identifier)
    writer.name("externalUserId")
    nullableStringAdapter.toJson(writer, value_.externalUserId)
    writer.name("issuer")
    nullableStringAdapter.toJson(writer, value_.issuer)
    writer.name("cardNumberEnding")
    nullableStringAdapter.toJson(writer, value_.cardNumberEnding)
    writer.name("preferred")
    booleanAdapter.toJson(writer, value_.preferred)
    writer.endObject()
  }
}
