/*
 * Holds the token, read from authenticationToken, and a terms flag defaulting to true.
 */
package nl.torviren.thuis.common.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Session(@Json(name = "authenticationToken") val token: String,
                   val hasAcceptedTermsAndConditions: Boolean = true)
