/*
 * Pages through the movies linked to one crew member, keyed by item offset. Each load asks the
 * repository for loadSize movies starting at that offset. The reply becomes a Page whose previous
 * and next keys step by loadSize, or an Error page if the call fails.
 */
package nl.torviren.thuis.paging.crew

import androidx.paging.PagingSource
import androidx.paging.rxjava2.RxPagingSource
import io.reactivex.Single
import nl.torviren.thuis.common.data.model.Crew
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.common.data.model.PagedMovieList
import nl.torviren.thuis.common.analytics.MovieRepository

class CrewMoviesDataSource(private val movieSearchService: MovieRepository,
                           private val crew: Crew) : RxPagingSource<Int, Movie>() {

    override fun loadSingle(params: PagingSource.LoadParams<Int>): Single<PagingSource.LoadResult<Int, Movie>> {

        return movieSearchService.getCrewMovies(crew, params.loadSize, params.key ?: 0)
                .map { toPage(params, it) }
                .onErrorReturn { toErrorPage(it) }
    }

    private fun toPage(params: PagingSource.LoadParams<Int>,
                       pagedMovieList: PagedMovieList): PagingSource.LoadResult<Int, Movie> {
        val count = pagedMovieList.movieCount
        val page = params.key ?: 0
        // Key 40 with loadSize 20 gives 20, and key 10 gives -10, which is coerced to 0. The first
        // load has no key, so it has no previous page.
        val prev = if (page != 0 && params.key != null) ((params.key ?: 0) - params.loadSize).coerceAtLeast(0) else null
        val next = if (page + params.loadSize < count) page + params.loadSize else null

        return PagingSource.LoadResult.Page(pagedMovieList.movies, prev, next)
    }

    private fun toErrorPage(throwable: Throwable) = PagingSource.LoadResult.Error<Int, Movie>(throwable)
}
