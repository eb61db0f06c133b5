/*
 * Holds the payment connections listed under the JSON key connectionResult.
 */
package nl.torviren.thuis.common.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConnectionResult(
    val connectionResult: List<PaymentConnection>
)
