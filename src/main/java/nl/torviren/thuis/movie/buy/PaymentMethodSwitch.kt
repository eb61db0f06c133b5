/*
 * For one payment list and movie, derives the chosen payment method from canBuy, building a
 * PreferredPaymentMethodMapper so canBuy's value picks SD or HD pricing.
 */
package nl.torviren.thuis.movie.buy

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.common.data.model.PaymentMethod

class PaymentMethodSwitch(private val viewModel: MovieBuyViewModel, private val list: List<PaymentMethod>) :
		Function<Movie, LiveData<PaymentMethod?>> {
	override fun apply(movie: Movie): LiveData<PaymentMethod?> {
		return viewModel.canBuy.map(PreferredPaymentMethodMapper(list, movie)::apply)

	}
}
