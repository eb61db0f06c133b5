/*
 * Offers a direct-debit alternative only while the wallet is the selected method and the list
 * holds at least two payment methods.
 */
package nl.torviren.thuis.movie.buy

import androidx.arch.core.util.Function
import nl.torviren.thuis.common.data.model.PaymentMethod

class DirectDebitMethodMapper(private val paymentMethods: List<PaymentMethod>?) :
		Function<PaymentMethod?, PaymentMethod?> {
	override fun apply(method: PaymentMethod?): PaymentMethod? {
		if (method == null || method.method != PaymentMethod.Method.Wallet) return null
		if (paymentMethods == null || paymentMethods.size < 2) return null

		// With no direct-debit entry in the list the result is null as well.
		return paymentMethods.firstOrNull {
			it.method == PaymentMethod.Method.DirectDebit
		}

	}
}
