/*
 * Reads and writes Crew objects as JSON, using one Moshi adapter per field. Every field is
 * nullable, so fromJson never fails on a missing or null value: an empty object yields a Crew with
 * all three fields null. toJson always writes all three names, and whether a null value keeps its
 * name depends on the writer's serializeNulls setting.
 */
package nl.torviren.thuis.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class CrewJsonAdapter(moshi: Moshi) : JsonAdapter<Crew>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "role")

    /**
     * Int::class.javaObjectType asks for the boxed Integer type, so a JSON null can come back as
     * null instead of a primitive.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "name")

    private val nullableCrewRoleAdapter: JsonAdapter<Crew.CrewRole?> =
            moshi.adapter(Crew.CrewRole::class.java, emptySet(), "role")

    public override fun toString(): String = buildString(26) {
            append("GeneratedJsonAdapter(").append("Crew").append(')') }

    public override fun fromJson(reader: JsonReader): Crew {
        var id: Int? = null
        var name: String? = null
        var role: Crew.CrewRole? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indexes follow the order in options: 0 is id, 1 is name and 2 is role. -1 marks a
            // name outside that list; both its name and value are skipped so the reader lands on
            // the next key. A repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> id = nullableIntAdapter.fromJson(reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                // The enum adapter matches "actors" and "directors" through their @Json names and
                // throws on any other string instead of returning null.
                2 -> role = nullableCrewRoleAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Crew(
            id = id,
            name = name,
            role = role
        )
    }

    public override fun toJson(writer: JsonWriter, value_: Crew?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("role")
        nullableCrewRoleAdapter.toJson(writer, value_.role)
        writer.endObject()
    }
}
