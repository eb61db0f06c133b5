/*
 * Picks the movie's rentable HD edition, or null, to feed rentableHdEdition in MovieBuyViewModel.
 */
package nl.torviren.thuis.movie.buy

import androidx.arch.core.util.Function
import nl.torviren.thuis.common.data.model.Edition
import nl.torviren.thuis.common.data.model.Movie

class RentableHdEditionMapper : Function<Movie, Edition?> {
	override fun apply(o: Movie): Edition? {
		return o.getRentableEdition(Edition.EditionType.HD)

	}
}
