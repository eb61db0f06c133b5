/*
 * Exposes the movie's name, possibly null, as the title LiveData.
 */
package nl.torviren.thuis.movie.buy

import androidx.arch.core.util.Function
import nl.torviren.thuis.common.data.model.Movie

class TitleMapper : Function<Movie, String?> {
	override fun apply(o: Movie): String? {
		return o.name
	}
}
