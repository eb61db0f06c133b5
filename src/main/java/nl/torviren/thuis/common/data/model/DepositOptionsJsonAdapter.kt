/*
 * Converts between JSON and DepositOptions, reading only the required "depositOptions" string list
 * and ignoring other keys. The list goes to the DepositOptions constructor unchanged, and that
 * class derives optionsInCents from it: "250" becomes 250, while a non-numeric entry such as "abc"
 * is dropped. Only the string list is written on output, since optionsInCents is recomputed
 * whenever an object is built.
 */
package nl.torviren.thuis.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class DepositOptionsJsonAdapter(moshi: Moshi) : JsonAdapter<DepositOptions>() {
    private val options: JsonReader.Options = JsonReader.Options.of("depositOptions")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "depositOptions")

    public override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("DepositOptions").append(')') }

    public override fun fromJson(reader: JsonReader): DepositOptions {
        var depositOptions: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for this key is rejected at once with a JsonDataException, while a
                // missing key is caught only after the whole object has been read.
                0 ->
                    depositOptions = listOfStringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("depositOptions", "depositOptions", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An input such as {} or {"other":1} reaches here with depositOptions still null, so
        // missingProperty reports the absent key.
        return DepositOptions(
                depositOptions ?: throw Util.missingProperty("depositOptions", "depositOptions",
                reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: DepositOptions?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("depositOptions")
        listOfStringAdapter.toJson(writer, value_.depositOptions)
        writer.endObject()
    }
}
