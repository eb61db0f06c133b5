/*
 * Fetches genres from GenreApi, keeps the latest list in a BehaviorRelay, and answers lookups from
 * that cache. getGenres returns the cached list when it is non-empty. Otherwise it builds a new
 * request that renames some genres on TV devices, stores the result in the relay, applies
 * schedulers and logs the outcome. getGenresArray and findGenreByName read only the relay, so they
 * see an empty list until a fetch has succeeded.
 */
package nl.torviren.thuis.common.analytics

import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.functions.Function
import java.util.Locale
import retrofit2.HttpException
import retrofit2.Retrofit
import timber.log.Timber
import nl.torviren.thuis.common.data.model.Genre
import nl.torviren.thuis.common.api.GenreApi
import nl.torviren.thuis.common.extensions.applyObservableSchedulers

class GenreService(
    retrofit: Retrofit,
    private val utilService: DeviceInfo,
    private val genreApi: GenreApi = retrofit.create(GenreApi::class.java)
) {
    /**
     * Starts as an empty list, so its value is not null here, and getGenres treats an empty list
     * as nothing cached.
     */
    private val genresCached: BehaviorRelay<List<Genre>> = BehaviorRelay.createDefault(emptyList())
    /**
     * Used only on TV devices. Names that are not keys here keep their value.
     */
    private val nameReplacements = mapOf(
        "Nederlandse Film" to "Nederlands",
        "Familiefilm" to "Familie",
        "Science Fiction" to "Sci-Fi"
    )

    // Cache the fetched genres
    private val cacheGenres: SingleTransformer<List<Genre>, List<Genre>>
        get() = SingleTransformer { upstream -> applyCache(upstream) }

    private fun applyCache(upstream: Single<List<Genre>>) =
        upstream.map(Function<List<Genre>, List<Genre>> { storeGenres(it) })

    private fun storeGenres(genres: List<Genre>): List<Genre> {
        genresCached.accept(genres)
        return genres
    }

    /**
     * Each access of this getter builds a new request chain. Localizing runs before caching, so
     * the cached names are already replaced.
     */
    private val fetchGenres: Single<List<Genre>>
        get() = genreApi.genres(100, 1)
            .compose(localizeGenres)
            .compose(cacheGenres)
            .applyObservableSchedulers()
            .doOnSuccess { logFetched(it) }
            .doOnError { logFetchError(it) }

    private fun logFetched(genres: List<Genre>) {
        Timber.d("Genres fetched and cached")
    }

    private fun logFetchError(error: Throwable) {
        // HttpExceptions are not logged here. All other errors go to Timber.e.
        if (error !is HttpException) Timber.e(error)
    }

    private val localizeGenres: SingleTransformer<List<Genre>, List<Genre>>
        get() = SingleTransformer { upstream -> localizeIfNeeded(upstream) }

    private fun localizeIfNeeded(upstream: Single<List<Genre>>): SingleSource<List<Genre>> =
        if (utilService.isTv) {
            upstream.map(Function<List<Genre>, List<Genre>> { mapGenreNames(it) })
        } else {
            upstream
        }

    /**
     * Changes the Genre objects in place and returns the same list instance.
     */
    private fun mapGenreNames(genres: List<Genre>): List<Genre> {
        genres.forEach { genre ->
            genre.name?.let { name ->
                nameReplacements[name]?.let { replacement ->
                    genre.name = replacement
                }
            }
        }

        return genres
    }

    fun getGenresArray(): Array<Genre> = genresCached.value!!.toTypedArray()

    /**
     * Only the first token of the query is matched. For example, "Science+Fiction" is lowercased
     * and split on "+", space or "%20" to give "science", which matches any genre whose lowercased
     * name contains "science". Exactly one match returns that genre. A second match or no match
     * returns null.
     */
    fun findGenreByName(name: String): Genre? {
        val genreList = genresCached.value ?: return null
        var result: Genre? = null
        var count = 0
        for (item: Genre in genreList) {
            if (name
                    .lowercase(Locale.getDefault())
                    .split("\\+| |%20".toRegex())
                    .first()
                    .let {
                        item.name?.lowercase(Locale.getDefault())?.contains(it) ?: false
                    }
            ) {
                if (count++ >= 1) {
                    return null
                }
                result = item
            }
        }
        return result
    }

    fun getGenres(): Single<List<Genre>> {
        return if (!genresCached.value.isNullOrEmpty()) {
            Single.just(genresCached.value)
        } else fetchGenres
    }
}
