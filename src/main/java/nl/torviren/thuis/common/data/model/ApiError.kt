/*
 * Holds the optional code and message of an error returned as JSON.
 */
package nl.torviren.thuis.common.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiError(
    val code: String?,
    val message: String?
)
