/*
 * Builds a Stream from a JSON object that is first read as a raw map, converting each field
 * through the Int and String delegates Moshi supplies. Inside rawData, the license server and
 * authentication server entries become their own values, and every other entry becomes a string
 * adaptive parameter. Writing produces no output.
 */
package nl.torviren.thuis.common.data.model.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import nl.torviren.thuis.common.data.model.Stream

class StreamAdapter {
    @FromJson
    fun fromJson(
        reader: JsonReader,
        intDelegate: JsonAdapter<Int>,
        stringDelegate: JsonAdapter<String?>
    ): Stream? {
        // A JSON null or any non-object value fails the cast, and the method then returns null
        // instead of a Stream.
        val jsonObject = reader.readJsonValue() as? Map<String, Any?>
        return jsonObject?.let {
            val id = intDelegate.fromJsonValue((it["id"]))
            val token = stringDelegate.fromJsonValue((it["token"]))
            val url = stringDelegate.fromJsonValue(it["url"])
            val adaptiveParams = mutableMapOf<String, String?>()
            // A missing or null version defaults to 0.
            val version = intDelegate.fromJsonValue(it["version"]) ?: 0
            var licenseServerUrl: String? = null
            var authServerUrl: String? = null
            val rawData = it["rawData"] as? Map<String, Any>

            rawData?.let {
                licenseServerUrl = stringDelegate.fromJsonValue(it["licenseserver"])
                authServerUrl = stringDelegate.fromJsonValue(it["authenticationserver"])

                // The two server keys are already taken out above, so they are kept out of the
                // adaptive parameters.
                it.filter { pair -> pair.key != "licenseserver" && pair.key != "authenticationserver" }
                    .forEach { pair ->
                        adaptiveParams[pair.key] =
                            if (pair.value is Double) {
                                intDelegate.fromJsonValue(pair.value).toString()
                            } else {
                                stringDelegate.fromJsonValue(pair.value)
                            }
                    }
            }

            Stream(
                id,
                token,
                url,
                licenseServerUrl,
                authServerUrl,
                adaptiveParams,
                version
            )
        }
    }

    @ToJson
    fun toJson(writer: JsonWriter, stream: Stream) {
        // no-op
    }
}
