/*
 * First link after movie in the voucherUsable chain: it keeps the buyable HD edition and switches
 * on rentableHdEdition through VoucherUsableSwitch.
 */
package nl.torviren.thuis.movie.buy

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap
import nl.torviren.thuis.common.data.model.Edition
import nl.torviren.thuis.common.data.model.Movie

class VoucherEditionSwitch(
	private val viewModel: MovieBuyViewModel,
	private val movie: Movie
						  ) : Function<Edition?, LiveData<Boolean>> {
	override fun apply(buyableHd: Edition?): LiveData<Boolean> {
		return viewModel.rentableHdEdition.switchMap(VoucherUsableSwitch(viewModel, buyableHd, movie)::apply)
	}
}
