/*
 * Fetches movies and posts or deletes user ratings through MovieApi, applying the shared
 * schedulers to every call. getMovieWithVouchers zips the movie request with VoucherService's
 * lookup for the same id. When the lookup returns Ok with a movie, it replaces the movie's
 * voucherEditions with that movie's editions. A voucher error is turned into a NotOk VoucherInfo,
 * so it never fails the combined Single.
 */
package nl.torviren.thuis.common.analytics

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import nl.torviren.thuis.common.data.model.Edition
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.common.data.model.UserRating
import nl.torviren.thuis.common.data.model.VoucherInfo
import nl.torviren.thuis.common.api.MovieApi
import nl.torviren.thuis.common.extensions.applyCompletableSchedulers
import nl.torviren.thuis.common.extensions.applyObservableSchedulers
import retrofit2.HttpException
import retrofit2.Retrofit
import timber.log.Timber

class VoucherMovieService(
        retrofit: Retrofit,
        private val movieApi: MovieApi = retrofit.create(MovieApi::class.java),
        private val voucherService: VoucherService)
{

    fun rateMovie(movieId: Int, rating: UserRating): Completable {
        return movieApi.rateMovie(
                id = movieId,
                rating = rating)
                .applyCompletableSchedulers()
    }

    fun deleteMovieRating(movieId: Int): Completable {
        return movieApi.deleteMovieRating(movieId)
                .applyCompletableSchedulers()
    }
    
    /**
     * Changes the list in place, and only when voucherEditions is a MutableList at runtime;
     * otherwise the Movie is returned unchanged. If the voucher movie has null editions, the list
     * is left empty.
     */
    private fun mergeVoucherEditions(it: Pair<Movie, VoucherInfo>): Movie {
        if (it.second.code == VoucherInfo.ResultCode.Ok && it.second.movie != null) {
        (it.first.voucherEditions as? MutableList<Edition>)?.clear()
        (it.first.voucherEditions as? MutableList<Edition>)?.addAll(it.second.movie!!.editions ?: emptyList())
    }
        return it.first
    }

    private fun logRetrievedMovie(movie: Movie){
            Timber.i("Movie retrieved: ${movie.name}")
    }
    private fun logMovieError(e: Throwable){
        if (e !is HttpException) {
            Timber.e(e)
        }
    }
    
    /**
     * Copies editionList into a new ArrayList at construction, so later changes to the source list
     * are not seen.
     */
    class EditionList(editionList: List<Edition>) : java.util.ArrayList<Edition>() {
        init {
            addAll(editionList)
        }

        override val size: Int
                get() = super.size
    }
    
    /**
     * Requests the same "editions,collections" includes as getMovieWithVouchers, but adds no
     * voucher data and no logging.
     */
    fun getMovie(movieId: Int): Single<Movie> =
            movieApi.getMovie(movieId, "editions,collections").applyObservableSchedulers()

    fun getMovieWithVouchers(movieId: Int): Single<Movie> {
        val movieObservable = movieApi.getMovie(
                id = movieId,
                includes = arrayOf("editions", "collections").joinToString(","))
        val voucherObservable = voucherService.observeVoucher(movieId)
                .onErrorReturn{ VoucherInfo(VoucherInfo.ResultCode.NotOk, null, null, null, null, null)}


        // zip emits only after both requests succeed. Because the voucher side cannot fail, only a
        // movie-request error reaches logMovieError.
        return Singles.zip(movieObservable, voucherObservable)
                .map(::mergeVoucherEditions)
                .applyObservableSchedulers()
                .doOnSuccess(::logRetrievedMovie)
                .doOnError(::logMovieError)
    }
}
