/*
 * Describes a payment method by an optional code and name plus an optional list of issuers, each
 * with a required code and name.
 */
package nl.torviren.thuis.common.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentMethodInfo(
    val code: String?,
    val name: String?,
    val issuers: List<Issuer>?
) {
    @JsonClass(generateAdapter = true)
    data class Issuer(val code: String, val name: String)
}
