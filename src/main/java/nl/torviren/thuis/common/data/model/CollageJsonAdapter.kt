/*
 * Reads and writes a Collage as a JSON object with the keys imageUrl and animationTargets, handing
 * the string and the list to adapters taken from the Moshi instance. fromJson collects values in
 * locals and clears a mask bit for each defaulted parameter it reads. It then calls the
 * constructor directly, or a cached reflected defaults constructor when a default is needed.
 */
package nl.torviren.thuis.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST")
class CollageJsonAdapter(moshi: Moshi) : JsonAdapter<Collage>() {
    /**
     * Match order sets selectName's indices: 0 for imageUrl, 1 for animationTargets.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("imageUrl", "animationTargets")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "imageUrl")

    private val listOfAnimationTargetAdapter:
            JsonAdapter<List<Collage.AnimationTarget>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            Collage.AnimationTarget::class.java), emptySet(), "animationTargets")

    /**
     * Reflected defaults constructor, looked up on first need and then reused; Volatile makes one
     * thread's write visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<Collage>? = null

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Collage").append(')')
    }

    override fun fromJson(reader: JsonReader): Collage {
        var imageUrl: String? = null
        var animationTargets: List<Collage.AnimationTarget>? = null
        // All bits set means every defaulted parameter keeps its default; reading a key clears
        // that parameter's bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // imageUrl
                    imageUrl = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    // animationTargets
                    animationTargets = listOfAnimationTargetAdapter.fromJson(reader)
                    // An explicit JSON null is rejected here, before the cast below can see it.
                    if (animationTargets == null) {
                        throw Util.unexpectedNull("animationTargets", "animationTargets", reader)
                    }
                    // Clears bit 1 (value 2): -1 and not 2 gives 0xFFFFFFFD, the value checked
                    // after the loop.
                    mask0 = mask0 and (2.inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unconsumed, so skipName must run before
                    // skipValue.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask equals this value only when animationTargets was present; a missing key leaves
        // bit 1 set and takes the reflective path so Collage's default applies.
        return if (mask0 == 0xfffffffd.toInt()) {
            Collage(
                imageUrl = imageUrl,
                animationTargets = animationTargets as List<Collage.AnimationTarget>
            )
        } else {
            var localConstructorRef = this.constructorRef
            if (localConstructorRef == null) {
                localConstructorRef = Collage::class.java.getDeclaredConstructor(String::class.java,
                        List::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructorRef
            }
            localConstructorRef.newInstance(
                imageUrl,
                animationTargets,
                mask0,
                null // DefaultConstructorMarker
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Collage?) {
        // Null is refused; a nullSafe wrapper has to handle it before it gets here.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value_.imageUrl)
        writer.name("animationTargets")
        listOfAnimationTargetAdapter.toJson(writer, value_.animationTargets)
        writer.endObject()
    }
}
