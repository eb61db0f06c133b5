/*
 * Success callback for refreshPaymentMethods; it only logs and ignores the received list.
 */
package nl.torviren.thuis.movie.buy

import nl.torviren.thuis.common.data.model.PaymentMethod
import timber.log.Timber

object PaymentMethodsRefreshLogger {
	fun logSuccess(paymentMethods: List<PaymentMethod>) {
		Timber.i("Successfully refreshed payment methods.")
	}
}
