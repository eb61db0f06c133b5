/*
 * Moshi adapter that builds a Profile from a JSON object. Each field is read through the scalar
 * delegates, and missing email, balance or terms flag fall back to defaults. The write method
 * emits nothing.
 */
package nl.torviren.thuis.common.data.model.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import nl.torviren.thuis.common.data.model.Profile
import nl.torviren.thuis.common.data.model.Stream

class ProfileAdapter {
  @FromJson
  fun fromJson(
    reader: JsonReader,
    floatDelegate: JsonAdapter<Float>,
    stringDelegate: JsonAdapter<String>,
    intDelegate: JsonAdapter<Int>,
    booleanDelegate: JsonAdapter<Boolean>
  ): Profile? {
    // A non-object value yields a null Profile.
    val profile = reader.readJsonValue() as? Map<String, Any>

    return profile?.run {
      Profile(
        firstName = stringDelegate.fromJsonValue(profile["firstName"]),
        lastName = stringDelegate.fromJsonValue(profile["lastName"]),
        email = stringDelegate.fromJsonValue(profile["email"]) ?: "",
        balance = floatDelegate.fromJsonValue(profile["balance"])?.div(100) ?: 0f,
        hasAcceptedLatestTermsAndConditions = booleanDelegate.fromJsonValue(
          profile["hasAcceptedLatestTermsAndConditions"]
        ) ?: false
      )
    }
  }

  @ToJson
  fun toJson(writer: JsonWriter, stream: Stream) {
    // Only decoding is supported; nothing is written
  }
}
