/*
 * Second link of the voucherUsable chain: holding buyable HD and the received rentable HD, it
 * switches on buyableSdEdition through VoucherEditionCheck, and each edition change rebuilds the
 * later links.
 */
package nl.torviren.thuis.movie.buy

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap
import nl.torviren.thuis.common.data.model.Edition
import nl.torviren.thuis.common.data.model.Movie

class VoucherUsableSwitch(
	private val viewModel: MovieBuyViewModel,
	private val buyableHd: Edition?,
	private val movie: Movie
						 ) : Function<Edition?, LiveData<Boolean>> {
	override fun apply(rentableHd: Edition?): LiveData<Boolean> {
		return viewModel.buyableSdEdition.switchMap(VoucherEditionCheck(viewModel, rentableHd, buyableHd, movie)::apply)
	}
}
