/*
 * Reads and writes a Collage.AnimationTarget as a JSON object with the keys x, y, w and h, all
 * going through one shared nullable Int adapter. fromJson keeps each value in a local and builds
 * the target directly when the object ends, with no default mask or reflection. toJson writes the
 * four keys in that order.
 */
package nl.torviren.thuis.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("UNCHECKED_CAST")
class Collage_AnimationTargetJsonAdapter(moshi: Moshi) : JsonAdapter<Collage.AnimationTarget>() {
    /**
     * selectName returns 0 to 3 in this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("x", "y", "w", "h")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "x")

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("Collage.AnimationTarget").append(')')
    }

    override fun fromJson(reader: JsonReader): Collage.AnimationTarget {
        // An absent key leaves its local null, and that null is passed to the constructor just
        // like an explicit JSON null.
        var x: Int? = null
        var y: Int? = null
        var w: Int? = null
        var h: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // x
                    x = nullableIntAdapter.fromJson(reader)
                }
                1 -> {
                    // y
                    y = nullableIntAdapter.fromJson(reader)
                }
                2 -> {
                    // w
                    w = nullableIntAdapter.fromJson(reader)
                }
                3 -> {
                    // h
                    h = nullableIntAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // A name that selectName does not match stays unconsumed, so the name is
                    // skipped first and then its whole value, however deeply nested.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Collage.AnimationTarget(
            x = x,
            y = y,
            w = w,
            h = h
        )
    }

    override fun toJson(writer: JsonWriter, value_: Collage.AnimationTarget?) {
        // Null is refused; a nullSafe wrapper must handle it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("x")
        nullableIntAdapter.toJson(writer, value_.x)
        writer.name("y")
        nullableIntAdapter.toJson(writer, value_.y)
        writer.name("w")
        nullableIntAdapter.toJson(writer, value_.w)
        writer.name("h")
        nullableIntAdapter.toJson(writer, value_.h)
        writer.endObject()
    }
}
