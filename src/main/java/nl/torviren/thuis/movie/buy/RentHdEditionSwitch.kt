/*
 * Used by switchMap on the selected edition: each new selection gets a fresh LiveData that maps
 * rentableHdEdition through a RentHdDescriptionMapper holding that selection.
 */
package nl.torviren.thuis.movie.buy

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import nl.torviren.thuis.common.data.model.Edition
import nl.torviren.thuis.common.data.model.Movie

class RentHdEditionSwitch(private val viewModel: MovieBuyViewModel, private val movie: Movie) :
		Function<Edition?, LiveData<CharSequence>> {
	override fun apply(edition: Edition?): LiveData<CharSequence> {
		return viewModel.rentableHdEdition.map(RentHdDescriptionMapper(edition, viewModel, movie)::apply)

	}
}
