/*
 * Pages through the movies that match a fixed criteria object, keyed by item offset. Each load
 * fetches loadSize results from the offset and works out the neighbouring keys from the returned
 * total. It swaps in the user repository's copy of each movie before it hands back a Page, and any
 * failure becomes an Error page.
 */
package nl.torviren.thuis.paging.criteria

import androidx.paging.PagingSource
import androidx.paging.rxjava2.RxPagingSource
import io.reactivex.Single
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.common.data.model.MovieList
import nl.torviren.thuis.common.analytics.MovieRepository
import nl.torviren.thuis.repository.MovieRepository as UserMovieRepository

class CriteriaMoviesDataSource(private val movieSearchService: MovieRepository,
                               private val userMovieService: UserMovieRepository,
                               private val searchCriteria: MovieRepository.Criteria) : RxPagingSource<Int, Movie>() {

    override fun loadSingle(params: PagingSource.LoadParams<Int>): Single<PagingSource.LoadResult<Int, Movie>> {

        // The second parameter is left at its default value
        return movieSearchService.searchMovies(searchCriteria, limit = params.loadSize, offset = params.key ?: 0)
                .map { toPage(params, this, it) }
                .onErrorReturn { toErrorPage(it) }
    }

    /**
     * Reads userMovieService through the dataSource argument, which loadSingle passes as this.
     */
    private fun toPage(params: PagingSource.LoadParams<Int>,
                       dataSource: CriteriaMoviesDataSource,
                       movieList: MovieList): PagingSource.LoadResult<Int, Movie> {
        val page = params.key ?: 0
        // When the reply has no total, the page's own size is used instead. So 20 movies at key 0
        // with loadSize 20 give no next key, and paging stops.
        val count = movieList.count ?: movieList.movies.size
        val prev = if (page != 0 && params.key != null) ((params.key ?: 0) - params.loadSize).coerceAtLeast(0) else null
        val next = if (page + params.loadSize < count) page + params.loadSize else null

        // Replace each movie with the one known by the user movie service, when it has one
        val movies = movieList.movies.map { dataSource.userMovieService.getMovieById(it.id) ?: it }

        return PagingSource.LoadResult.Page(movies, prev, next)
    }

    private fun toErrorPage(throwable: Throwable) = PagingSource.LoadResult.Error<Int, Movie>(throwable)
}
