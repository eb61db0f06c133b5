/*
 * Maps an edition to rent-price text through buildDescription, returning an empty label when that
 * edition equals the one the user already selected.
 */
package nl.torviren.thuis.movie.buy

import androidx.arch.core.util.Function
import nl.torviren.thuis.common.data.model.Edition
import nl.torviren.thuis.common.data.model.Movie

class RentSdDescriptionMapper(
	private val selectedEdition: Edition?,
	private val viewModel: MovieBuyViewModel,
	private val movie: Movie
							) : Function<Edition?, CharSequence> {
	override fun apply(edition: Edition?): CharSequence {
		// With no selection (null) the text is always built; true selects rent wording, including
		// the soon-rentable date when no edition exists.
		return if (selectedEdition != null && selectedEdition == edition) "" else viewModel.buildDescription(
			viewModel.context, movie, edition, true
																													)

	}
}
