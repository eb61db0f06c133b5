/*
 * Reads and writes PairingResult JSON by hand with Moshi's streaming reader and writer, handing
 * each field to an adapter obtained once from the shared Moshi instance. Reading matches names
 * against a fixed option list and skips unknown keys. It requires the status field to be present
 * and non-null, while token and the terms flag stay null when absent. Writing always emits all
 * three keys in a fixed order.
 */
package nl.torviren.thuis.common.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PairingResultJsonAdapter(moshi: Moshi) : JsonAdapter<PairingResult>() {
    /**
     * Order matters: selectName returns the index into this list, so 0 is code, 1 is
     * authenticationToken and 2 is the terms flag, matching the branches below.
     */
    private val options = JsonReader.Options.of("code", "authenticationToken", "hasAcceptedTermsAndConditions")
    private val status = moshi.adapter<PairingResult.Status>(PairingResult.Status::class.java, emptySet(), "status")
    private val token = moshi.adapter<String>(String::class.java, emptySet(), "token")
    private val hasAcceptedTermsAndConditions = moshi.adapter<Boolean>(Boolean::class.javaObjectType, emptySet(), "hasAcceptedTermsAndConditions")

    override fun toString() = "GeneratedJsonAdapter(${PairingResult::class.java.simpleName})"

    override fun fromJson(reader: JsonReader): PairingResult {
        var status: PairingResult.Status? = null
        var token: String? = null
        var hasAcceptedTermsAndConditions: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for code fails here, while a missing code key fails only
                // after the loop, when the result is built.
                0 -> status = this.status.fromJson(reader) ?: throw Util.unexpectedNull("status", "code", reader)
                1 -> token = this.token.fromJson(reader)
                2 -> hasAcceptedTermsAndConditions = this.hasAcceptedTermsAndConditions.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        return PairingResult(
                status = status ?: throw Util.missingProperty("status", "code", reader),
                token = token,
                hasAcceptedTermsAndConditions = hasAcceptedTermsAndConditions
        )
    }

    override fun toJson(writer: JsonWriter, value_: PairingResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("code")
        status.toJson(writer, value_.status)

        writer.name("authenticationToken")
        token.toJson(writer, value_.token)

        writer.name("hasAcceptedTermsAndConditions")
        hasAcceptedTermsAndConditions.toJson(writer, value_.hasAcceptedTermsAndConditions)
        writer.endObject()
    }
}
