/*
 * Holds a pending transaction, whose JSON adapter Moshi generates.
 */
package nl.torviren.thuis.common.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PendingTransaction(
    val issuer: String?,
    val gatewayUrl: String,
    val id: Long
)
