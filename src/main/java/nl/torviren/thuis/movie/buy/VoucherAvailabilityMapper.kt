/*
 * Last step of the voucherUsable chain: judges from the four editions whether the voucher applies,
 * and writes canRent and canBuy as a side effect.
 */
package nl.torviren.thuis.movie.buy

import androidx.arch.core.util.Function
import nl.torviren.thuis.common.data.model.Edition
import nl.torviren.thuis.common.data.model.Movie

class VoucherAvailabilityMapper(
	private val rentableHd: Edition?,
	private val buyableHd: Edition?, private val buyableSd: Edition?,
	private val movie: Movie, private val viewModel: MovieBuyViewModel
							   ) : Function<Edition?, Boolean> {
	override fun apply(rentableSd: Edition?): Boolean {
		// Perform edition availability checks
		val hasHd = rentableHd != null || buyableHd != null
		val hasSd = rentableSd != null || buyableSd != null
		val result: Boolean

		// With both qualities the voucher is usable only when voucherEditions is non-empty and
		// holds no HD edition; otherwise only when no HD edition exists.
		if (hasHd && hasSd) {
			result = movie.voucherEditions?.takeIf { it.isNotEmpty() }?.any(Edition::isHd)?.not() ?: false
		} else {
			result = !hasHd
		}

		viewModel.canRent.value = hasHd && hasSd
		viewModel.canBuy.value = result

		return result

	}
}
