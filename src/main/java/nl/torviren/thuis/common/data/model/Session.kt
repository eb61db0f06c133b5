package nl.torviren.thuis.common.data.model

import d.h.a.Json
import d.h.a.JsonClass

/**
 * When the key is absent, hasAcceptedTermsAndConditions is true, not false.
 */
@JsonClass(generateAdapter = true)
data class Session(@Json(name = "authenticationToken") val token: String,
                   val hasAcceptedTermsAndConditions: Boolean = true)
