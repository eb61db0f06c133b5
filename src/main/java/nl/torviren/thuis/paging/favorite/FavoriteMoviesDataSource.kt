/*
 * Pages through the watchlist movies, keyed by item offset. Each load requests a slice that starts
 * at the key and builds a Page whose previous and next keys move by loadSize. Each movie is
 * swapped for the user repository's copy when it has one, and errors become an Error page.
 */
package nl.torviren.thuis.paging.favorite

import androidx.paging.PagingSource
import androidx.paging.rxjava2.RxPagingSource
import io.reactivex.Single
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.common.data.model.MovieList
import nl.torviren.thuis.common.analytics.MovieRepository
import nl.torviren.thuis.repository.MovieRepository as UserMovieRepository

class FavoriteMoviesDataSource(private val movieSearchService: MovieRepository,
                               private val userMovieService: UserMovieRepository) : RxPagingSource<Int, Movie>() {

    override fun loadSingle(params: PagingSource.LoadParams<Int>): Single<PagingSource.LoadResult<Int, Movie>> {

        // Here the offset is passed before the load size, the reverse of the order used by the
        // other data sources.
        return movieSearchService.getWatchlistMovieList(params.key ?: 0, params.loadSize)
                .map { toPage(params, this, it) }
                .onErrorReturn { toErrorPage(it) }
    }

    private fun toPage(params: PagingSource.LoadParams<Int>,
                       dataSource: FavoriteMoviesDataSource,
                       movieList: MovieList): PagingSource.LoadResult<Int, Movie> {
        val page = params.key ?: 0
        val count = movieList.count ?: movieList.movies.size
        // Key 30 with loadSize 20 gives a previous key of 10. Any key below loadSize steps back to
        // 0.
        val prev = if (page != 0 && params.key != null) ((params.key ?: 0) - params.loadSize).coerceAtLeast(0) else null
        val next = if (page + params.loadSize < count) page + params.loadSize else null

        // Replace each movie with the one known by the user movie service, when it has one
        val movies = movieList.movies.map { dataSource.userMovieService.getMovieById(it.id) ?: it }

        return PagingSource.LoadResult.Page(movies, prev, next)
    }

    private fun toErrorPage(throwable: Throwable) = PagingSource.LoadResult.Error<Int, Movie>(throwable)
}
