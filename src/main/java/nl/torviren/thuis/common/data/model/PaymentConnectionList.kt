/*
 * Wraps the list of payment connections found under the JSON key paymentconnections.
 */
package nl.torviren.thuis.common.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentConnectionList(
    val paymentconnections: List<PaymentConnection>
)
