/*
 * Wraps the list of statuses found under the JSON key paymentConnectionStatuses.
 */
package nl.torviren.thuis.common.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentConnectionStatuses(
    val paymentConnectionStatuses: List<PaymentConnectionStatus>
)
