/*
 * Formats the movie's thumb for the large poster size through applyFormat to feed posterUrl; the
 * result may be null.
 */
package nl.torviren.thuis.movie.buy

import androidx.arch.core.util.Function
import nl.torviren.thuis.common.analytics.ImageSize
import nl.torviren.thuis.common.analytics.applyFormat
import nl.torviren.thuis.common.data.model.Movie

class PosterUrlMapper : Function<Movie, String?> {
	override fun apply(o: Movie): String? {
		return applyFormat(o.thumb, ImageSize.MoviePosterLarge)

	}
}
