/*
 * Pages through the active movies, optionally filtered by a filter type, keyed by item offset. A
 * load fetches loadSize movies from the key. It works out the previous and next offsets from the
 * reported total, or from the returned list size when there is no total. Each movie is replaced
 * with the user repository's copy when one exists. An error from the repository becomes an Error
 * page, so the Single itself does not fail.
 */
package nl.torviren.thuis.paging.search

import androidx.paging.PagingSource
import androidx.paging.rxjava2.RxPagingSource
import io.reactivex.Single
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.common.data.model.MovieList
import nl.torviren.thuis.common.analytics.MovieRepository
import nl.torviren.thuis.repository.MovieRepository as UserMovieRepository

class SearchMoviesDataSource(private val movieSearchService: MovieRepository,
                             private val userMovieService: UserMovieRepository,
                             private val criteria: MovieRepository.Criteria.FilterType?) : RxPagingSource<Int, Movie>() {

    override fun loadSingle(params: PagingSource.LoadParams<Int>): Single<PagingSource.LoadResult<Int, Movie>> {

        return movieSearchService.getActiveMovies(params.loadSize, params.key ?: 0, criteria)
                .map { toPage(params, this, it) }
                .onErrorReturn { toErrorPage(it) }
    }

    private fun toPage(params: PagingSource.LoadParams<Int>,
                       dataSource: SearchMoviesDataSource,
                       movieList: MovieList): PagingSource.LoadResult<Int, Movie> {
        val page = params.key ?: 0
        val count = movieList.count ?: movieList.movies.size
        val prev = if (page != 0 && params.key != null) ((params.key ?: 0) - params.loadSize).coerceAtLeast(0) else null
        val next = if (page + params.loadSize < count) page + params.loadSize else null

        // Replace each movie with the one known by the user movie service, when it has one
        val movies = movieList.movies.map { dataSource.userMovieService.getMovieById(it.id) ?: it }

        return PagingSource.LoadResult.Page(movies, prev, next)
    }

    private fun toErrorPage(throwable: Throwable) = PagingSource.LoadResult.Error<Int, Movie>(throwable)
}
