package nl.torviren.thuis.common.analytics

import d.c.a.b_2
import f.b.o
import f.b.s
import f.b.t
import f.b.x.i_2
import java.util.Locale
import l.j_2
import l.u
import m.a.a
import nl.torviren.thuis.common.data.model.Genre
import nl.torviren.thuis.common.api.GenreApi
import nl.torviren.thuis.common.util.extensions.applyObservableSchedulers

class GenreService(
    retrofit: u,
    private val utilService: DeviceInfo,
    private val genreApi: GenreApi = retrofit.b(GenreApi::class.java)
) {
    /**
     * Starts with an empty list, so getGenres fetches until a non-empty list is stored.
     */
    private val genresCached: b_2<List<Genre>> = b_2.X(emptyList())
    private val nameReplacements = mapOf(
        "Nederlandse Film" to "Nederlands",
        "Familiefilm" to "Familie",
        "Science Fiction" to "Sci-Fi"
    )

    // Cache the fetched genres
    private val cacheGenres: t<List<Genre>, List<Genre>>
        get() = t { upstream -> applyCache(upstream) }

    private fun applyCache(upstream: o<List<Genre>>) =
        upstream.o(i_2<List<Genre>, List<Genre>> { storeGenres(it) })

    private fun storeGenres(genres: List<Genre>): List<Genre> {
        genresCached.c(genres)
        return genres
    }

    /**
     * Localizing runs before caching, so on TV the cache holds the shortened names.
     */
    private val fetchGenres: o<List<Genre>>
        get() = genreApi.genres(100, 1)
            .c(localizeGenres)
            .c(cacheGenres)
            .applyObservableSchedulers()
            .i { logFetched(it) }
            .g { logFetchError(it) }

    private fun logFetched(genres: List<Genre>) {
        a.a("Genres fetched and cached")
    }

    private fun logFetchError(error: Throwable) {
        if (error !is j_2) a.c(error)
    }

    private val localizeGenres: t<List<Genre>, List<Genre>>
        get() = t { upstream -> localizeIfNeeded(upstream) }

    /**
     * Names are shortened only on TV, e.g. "Science Fiction" becomes "Sci-Fi"; other devices keep
     * the original names.
     */
    private fun localizeIfNeeded(upstream: o<List<Genre>>): s<List<Genre>> =
        if (utilService.isTv()) {
            upstream.o(i_2<List<Genre>, List<Genre>> { mapGenreNames(it) })
        } else {
            upstream
        }

    /**
     * Renames the Genre objects in place and returns the same list; unmatched or null names are
     * left alone.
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

    fun getGenresArray(): Array<Genre> = genresCached.Y()!!.toTypedArray()

    /**
     * Only the first word of name is used, split on "+", space or "%20". For example,
     * "science+fiction" matches any genre whose lowercased name contains "science". Returns null
     * when nothing matches.
     */
    fun findGenreByName(name: String): Genre? {
        val genreList = genresCached.Y() ?: return null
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
                // A second match makes the name ambiguous, so null is returned rather than either
                // genre.
                if (count++ >= 1) {
                    return null
                }
                result = item
            }
        }
        return result
    }

    fun getGenres(): o<List<Genre>> {
        // A null or empty cache always goes to the API, so an empty response is fetched again on
        // the next call.
        return if (!genresCached.Y().isNullOrEmpty()) {
            o.n(genresCached.Y())
        } else fetchGenres
    }
}
