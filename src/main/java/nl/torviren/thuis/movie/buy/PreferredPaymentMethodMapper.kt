package nl.torviren.thuis.movie.buy

import androidx.arch.core.util.Function
import nl.torviren.thuis.common.data.model.Edition
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.common.data.model.PaymentMethod

/**
 * Picks in this order. A single non-gift-card method wins. Without a wallet balance, the preferred
 * or last method is used. Otherwise the wallet is chosen if its balance covers the cheapest
 * edition of the shown type; if not, a non-wallet method is chosen, preferred first.
 */
class PreferredPaymentMethodMapper(
	private val availablePaymentMethods: List<PaymentMethod>,
	private val movie: Movie
								  ) : Function<Boolean, PaymentMethod?> {
	override fun apply(isSdVisible: Boolean): PaymentMethod? {
		// Gift cards are left out of the selectable payment methods
		val paymentMethods = availablePaymentMethods.filter { it.method != PaymentMethod.Method.GiftCard }

		// Check if there is a preferred method, otherwise default to the last one
		val preferredPaymentMethod = paymentMethods.firstOrNull { it.preferred }
		val walletPaymentMethod = availablePaymentMethods.firstOrNull { it.method == PaymentMethod.Method.Wallet }
		val walletBalance = walletPaymentMethod?.balance

		if (paymentMethods.size == 1) return paymentMethods.first()

		if (walletBalance == null) {
			return preferredPaymentMethod ?: paymentMethods.lastOrNull()
		}

		// Get selected edition type
		val editionType = if (isSdVisible) Edition.EditionType.SD else Edition.EditionType.HD

		// Get edition based on type
		val places = movie.mainEditions?.filter { it.editionType == editionType } ?: emptyList()
		// An edition without a price counts as cheapest. Its null price then skips the wallet
		// check below.
		val cheapestEdition = places.minByOrNull { it.price ?: 0f }

		// Price of the cheapest edition in cents
		val price = cheapestEdition?.price?.times(100)

		// Use the wallet when its balance covers the price
		if (price != null) {
			// Prices are in euros and the balance is in cents. A cheapest price of 4.5 becomes
			// 450, so a balance of 450 picks the wallet and 449 does not.
			return if (walletBalance >= price) {
				// A non-null walletBalance means a wallet method was found in this same list.
				availablePaymentMethods.firstOrNull { it.method == PaymentMethod.Method.Wallet }!!
			} else {
				// Check if there is other preferred payment method otherwise default to first other
				paymentMethods.firstOrNull {
					// Returns null when only wallet and gift-card methods exist.
					it.method != PaymentMethod.Method.Wallet && it.preferred
				} ?: paymentMethods.firstOrNull { it.method != PaymentMethod.Method.Wallet }
			}
		}
		return preferredPaymentMethod ?: paymentMethods.last()

	}
}
