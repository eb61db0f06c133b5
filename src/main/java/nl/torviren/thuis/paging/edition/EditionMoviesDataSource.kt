/*
 * Pages through the movies of one edition, which may be narrowed by sale type, keyed by item
 * offset. A load requests loadSize movies from the offset and works out the neighbouring keys from
 * the reported movie count. It replaces each movie with the user repository's version when one
 * exists. Any failure in the chain is returned as an Error page instead of an error signal.
 */
package nl.torviren.thuis.paging.edition

import androidx.paging.PagingSource
import androidx.paging.rxjava2.RxPagingSource
import io.reactivex.Single
import nl.torviren.thuis.common.data.model.Edition
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.common.data.model.PagedMovieList
import nl.torviren.thuis.common.analytics.MovieRepository
import nl.torviren.thuis.repository.MovieRepository as UserMovieRepository

class EditionMoviesDataSource(private val movieSearchService: MovieRepository,
                              private val userMovieService: UserMovieRepository,
                              private val editionId: Int,
                              private val saleType: Edition.SaleType?) : RxPagingSource<Int, Movie>() {

    override fun loadSingle(params: PagingSource.LoadParams<Int>): Single<PagingSource.LoadResult<Int, Movie>> {

        // loadSize comes before the offset, as in the crew call.
        return movieSearchService.getMoviesBySaleType(editionId, saleType, params.loadSize, params.key ?: 0)
                .map { toPage(params, this, it) }
                .onErrorReturn { toErrorPage(it) }
    }

    private fun toPage(params: PagingSource.LoadParams<Int>,
                       dataSource: EditionMoviesDataSource,
                       pagedMovieList: PagedMovieList): PagingSource.LoadResult<Int, Movie> {
        val count = pagedMovieList.movieCount
        val page = params.key ?: 0
        val prev = if (page != 0 && params.key != null) ((params.key ?: 0) - params.loadSize).coerceAtLeast(0) else null
        // A next key exists only while items remain. Key 80, loadSize 20 and a count of 100 give
        // 100, which is not below 100, so this is the last page.
        val next = if (page + params.loadSize < count) page + params.loadSize else null

        // Replace each movie with the one known by the user movie service, when it has one
        val movies = pagedMovieList.movies.map { dataSource.userMovieService.getMovieById(it.id) ?: it }

        return PagingSource.LoadResult.Page(movies, prev, next)
    }

    private fun toErrorPage(throwable: Throwable) = PagingSource.LoadResult.Error<Int, Movie>(throwable)
}
