/*
 * Converts Profile objects to and from JSON objects with the keys firstName, lastName, email,
 * balance and hasAcceptedLatestTermsAndConditions, each field going through a Moshi adapter taken
 * at construction. fromJson reads the keys in any order into locals and records in a bit mask
 * whether balance appeared. It then builds the Profile either with the plain constructor or with a
 * defaults constructor found by reflection and cached in constructorRef. toJson writes the same
 * five keys in a fixed order.
 */
package nl.torviren.thuis.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProfileJsonAdapter(moshi: Moshi) : JsonAdapter<Profile>() {
    /**
     * The index order must match the when branches in fromJson: selectName returns 0 for firstName
     * up to 4 for hasAcceptedLatestTermsAndConditions, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("firstName", "lastName",
            "email", "balance", "hasAcceptedLatestTermsAndConditions")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "firstName")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "email")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
            emptySet(), "balance")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(),
            "hasAcceptedLatestTermsAndConditions")

    /**
     * Filled by the first fromJson call that takes the defaults path; volatile so other threads
     * see it, and a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Profile>? = null

    override fun toString(): String = StringBuilder(29)
            .append("GeneratedJsonAdapter(").append("Profile").append(')')
            .toString()

    override fun fromJson(reader: JsonReader): Profile {
        var balance = 0f
        reader.beginObject()
        // All bits set means every defaulted parameter takes its default; bit 3 stands for
        // balance, the fourth constructor parameter.
        var mask0 = -1
        var firstName: String? = null
        var lastName: String? = null
        var email: String? = null
        var hasAcceptedLatestTermsAndConditions: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> firstName = nullableStringAdapter.fromJson(reader)
                1 -> lastName = nullableStringAdapter.fromJson(reader)
                // A JSON null for email fails here, while a missing email key fails later, when
                // the Profile is built.
                2 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email",
                        "email", reader)
                3 -> {
                    balance = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("balance",
                            "balance", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> hasAcceptedLatestTermsAndConditions = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"email":"a","balance":2.5} clears bit 3, so mask0 is 0xfffffff7 and the plain
        // constructor runs; {"email":"a"} leaves mask0 at -1, so the reflective path runs and the
        // unused 0f is replaced by balance's default.
        return if (mask0 == 0xfffffff7.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            Profile(
                    firstName = firstName,
                    lastName = lastName,
                    email = email ?: throw Util.missingProperty("email", "email", reader),
    balance = balance,
            hasAcceptedLatestTermsAndConditions = hasAcceptedLatestTermsAndConditions
    )
} else {
// Reflectively invoke the synthetic defaults constructor
    val localConstructor: Constructor<Profile> = this.constructorRef ?: Profile::
            class.java.getDeclaredConstructor(String::class.java, String::class.java, String::
    class.java, Float::class.javaPrimitiveType, Boolean::class.javaObjectType, Int::
    class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
    }
    // Arguments follow the parameter order of the lookup above, with mask0 and a null marker last.
    localConstructor.newInstance(
    firstName,
    lastName,
    email ?: throw Util.missingProperty("email", "email", reader),
    balance,
    hasAcceptedLatestTermsAndConditions,
    mask0,
            null
    )
}
}

    /**
     * All five names are written in this order on every call; a null Profile throws rather than
     * producing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: Profile?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("firstName")
        nullableStringAdapter.toJson(writer, value.firstName)
        writer.name("lastName")
        nullableStringAdapter.toJson(writer, value.lastName)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("balance")
        floatAdapter.toJson(writer, value.balance)
        writer.name("hasAcceptedLatestTermsAndConditions")
        nullableBooleanAdapter.toJson(writer, value.hasAcceptedLatestTermsAndConditions)
        writer.endObject()
    }
}
