/*
 * Converts Session objects to and from JSON with the keys authenticationToken and
 * hasAcceptedTermsAndConditions. fromJson requires a non-null token and records in mask0 whether
 * the flag key appeared. When it did, the plain constructor runs. Otherwise a defaults
 * constructor, found once by reflection and kept in constructorRef, supplies the flag's default of
 * true. toJson writes both keys on every call.
 */
package nl.torviren.thuis.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SessionJsonAdapter(moshi: Moshi) : JsonAdapter<Session>() {
    private val options: JsonReader.Options = JsonReader.Options.of("authenticationToken",
            "hasAcceptedTermsAndConditions")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "token")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::
            class.javaPrimitiveType, emptySet(), "hasAcceptedTermsAndConditions")

    @Volatile
    private var constructorRef: Constructor<Session>? = null

    override fun toString(): String = StringBuilder(29)
            .append("GeneratedJsonAdapter(").append("Session").append(')')
            .toString()

    override fun fromJson(reader: JsonReader): Session {
        // Only a placeholder when the key is absent: bit 1 stays set, so the defaults constructor
        // uses true instead of this false.
        var hasAcceptedTermsAndConditions = false
        reader.beginObject()
        var token: String? = null
        // Bit 1 stands for hasAcceptedTermsAndConditions, the second constructor parameter.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token",
                            "authenticationToken", reader)
                }
                1 -> {
                    // A JSON null here throws, unlike an absent key, which leads to the default.
                    hasAcceptedTermsAndConditions = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("hasAcceptedTermsAndConditions",
                    "hasAcceptedTermsAndConditions", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"authenticationToken":"t","hasAcceptedTermsAndConditions":false} gives mask0
        // 0xfffffffd and Session("t", false); {"authenticationToken":"t"} keeps mask0 at -1 and
        // yields Session("t", true).
        return if (mask0 == 0xfffffffd.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            Session(
                    token = token ?: throw Util.missingProperty("token",
                    "authenticationToken", reader),
    hasAcceptedTermsAndConditions = hasAcceptedTermsAndConditions
    )
} else {
// Reflectively invoke the synthetic defaults constructor
    val localConstructor: Constructor<Session> = this.constructorRef ?: Session::
            class.java.getDeclaredConstructor(String::class.java, Boolean::
            class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.
            DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
    }
    localConstructor.newInstance(
    token ?: throw Util.missingProperty("token", "authenticationToken", reader),
    hasAcceptedTermsAndConditions,
    mask0,
            null
    )
}
}

    override fun toJson(writer: JsonWriter, value: Session?) {
        // Passing null throws; callers that need null output wrap the adapter with nullSafe, as
        // the message says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("authenticationToken")
        stringAdapter.toJson(writer, value.token)
        writer.name("hasAcceptedTermsAndConditions")
        booleanAdapter.toJson(writer, value.hasAcceptedTermsAndConditions)
        writer.endObject()
    }
}
