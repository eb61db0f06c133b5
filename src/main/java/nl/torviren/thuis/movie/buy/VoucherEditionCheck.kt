/*
 * Third link of the voucherUsable chain: given buyable SD, it maps rentableSdEdition through a
 * VoucherAvailabilityMapper holding the other three editions, so all four are known together.
 */
package nl.torviren.thuis.movie.buy

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import nl.torviren.thuis.common.data.model.Edition
import nl.torviren.thuis.common.data.model.Movie

class VoucherEditionCheck(
	private val viewModel: MovieBuyViewModel,
	private val rentableHd: Edition?,
	private val buyableHd: Edition?,
	private val movie: Movie
						 ) : Function<Edition?, LiveData<Boolean>> {
	override fun apply(buyableSd: Edition?): LiveData<Boolean> {
		return viewModel.rentableSdEdition.map(
			VoucherAvailabilityMapper(
				rentableHd,
				buyableHd,
				buyableSd,
				movie,
				viewModel
									  )::apply
											  )
	}
}
