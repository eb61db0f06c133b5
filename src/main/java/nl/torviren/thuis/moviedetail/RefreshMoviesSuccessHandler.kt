/*
 * Logs an info line when a movie refresh succeeds; the MovieList and movie list it receives are
 * not used.
 */
package nl.torviren.thuis.moviedetail

import timber.log.Timber
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.common.data.model.MovieList

object RefreshMoviesSuccessHandler : (Pair<MovieList, List<Movie>>) -> Unit {
    override operator fun invoke(it: Pair<MovieList, List<Movie>>) {
        Timber.i("Successfully refreshed user movies.")
    }
}
