package nl.torviren.thuis.movie.buy

import nl.torviren.thuis.common.data.model.PaymentMethod

/**
 * Success handler for refreshPaymentMethods. The list passed in is not used here.
 */
object PaymentMethodsRefreshLogger {
	fun logSuccess(paymentMethods: List<PaymentMethod>) {
		m.a.a.e("Successfully refreshed payment methods.")
	}
}
