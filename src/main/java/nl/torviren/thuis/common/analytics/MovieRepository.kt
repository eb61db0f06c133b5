/*
 * Wraps MovieApi calls for listing, searching and paging movies, and returns RxJava Singles that
 * run through applyObservableSchedulers, with some calls also logging errors to Timber. For
 * searches, appendCriteriaClauses turns a Criteria into a list of clauses and buildCriteriaQuery
 * joins them into one query string. The Criteria's filter then decides whether the filtered or the
 * plain movie endpoint is called. Criteria is Parcelable and can nest a base Criteria, so a whole
 * chain can be written to a Parcel and read back. MovieSort supplies the sort label sent with each
 * search.
 */
package nl.torviren.thuis.common.analytics

import android.os.Parcel
import android.os.Parcelable
import io.reactivex.Single
import nl.torviren.thuis.common.data.model.Crew
import nl.torviren.thuis.common.data.model.Edition
import nl.torviren.thuis.common.data.model.Genre
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.common.data.model.MovieList
import nl.torviren.thuis.common.data.model.PagedMovieList
import nl.torviren.thuis.common.api.MovieApi
import nl.torviren.thuis.common.extensions.applyObservableSchedulers
import retrofit2.HttpException
import retrofit2.Retrofit
import timber.log.Timber

class MovieRepository(retrofit: Retrofit,
                      private val movieApi: MovieApi = retrofit.create(MovieApi::class.java)){

    /**
     * HTTP errors are skipped here; every other Throwable goes to Timber.e. The other log helpers
     * below follow the same rule.
     */
    private fun logFilteredMoviesError(it: Throwable) {
        if (it !is HttpException) Timber.e(it)
    }

    private fun logUserMoviesError(it: Throwable) {
        if (it !is HttpException) Timber.e(it)
    }

    private fun logRecommendedError(it: Throwable) {
        if (it !is HttpException) Timber.e(it)
    }

    private fun logWatchlistMoviesError(it: Throwable) {
        if (it !is HttpException) Timber.e(it)
    }

    private fun logWatchlistError(it: Throwable) {
        if (it !is HttpException) Timber.e(it)
    }

    private fun logActiveMoviesError(error: Throwable) {
        if (error !is HttpException) {
            Timber.e(error)
        }
    }

    /**
     * Returns null when the Criteria adds no clauses, so the API gets no query rather than an
     * empty one. Example: the clauses ["collectionId:5", "genreId:1 OR genreId:2"] become
     * "(collectionId:5) AND (genreId:1 OR genreId:2)".
     */
    private fun buildCriteriaQuery(criteria: Criteria): String? {
        val criteriaQueries = ArrayList<String>()

        appendCriteriaClauses(criteria, criteriaQueries)

        if (criteriaQueries.size == 0)
            return null

        var query = ""

        // Clauses starting with "NOT" are only wrapped in parentheses when they come first
        for (criteriaQuery in criteriaQueries) {
            if (criteriaQuery.take(3) == "NOT")
                if (query.isEmpty())
                    query = query.plus("(${criteriaQuery})")
                else
                    query = query.plus(" AND ${criteriaQuery}")
            else
                if (query.isEmpty())
                    query = query.plus("(${criteriaQuery})")
                else
                    query = query.plus(" AND (${criteriaQuery})")
        }
        return query
    }

    /**
     * Adds clauses in a fixed order: raw query, name, collection, then genres. The order matters
     * because buildCriteriaQuery treats the first clause differently. baseCriteria and filter
     * never become clauses here.
     */
    private fun appendCriteriaClauses(criteria: Criteria,
                                      criteriaQueries: java.util.ArrayList<String>) {
        criteria.query?.let {
            criteriaQueries.add(it)
        }
        criteria.name?.let {
            var nameCriteria = ""
            // Lowercases the name and splits it on single spaces. dropLastWhile trims only
            // trailing empty pieces, so a double space inside the name still yields an empty word.
            // Example: "The Matrix" gives ["the", "matrix"].
            val splitName = it.lowercase().split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            var numericParts = ""

            // Each word becomes a prefix term; name terms get the ^2 suffix and numericParts
            // collects the crewName terms. For "the matrix" the clause is "(name:the*^2 AND
            // name:matrix*^2) OR (crewName:the* AND crewName:matrix*)".
            for (i in splitName.indices) {
                val and = if (nameCriteria.isNotEmpty()) " AND " else ""
                nameCriteria += and + "name:" + splitName[i] + "*" + "^2"
                val numericAnd = if (numericParts.isNotEmpty()) " AND " else ""
                numericParts += numericAnd + "crewName:" + splitName[i] + "*"
            }
            criteriaQueries.add("($nameCriteria) OR ($numericParts)")
        }
        criteria.collectionId?.let {
            criteriaQueries.add("collectionId:${it}")
        }
        if (criteria.genres.isNotEmpty()) {
            // distinct() relies on Genre equality to drop repeats. The ids are OR-ed without
            // parentheses, for example "genreId:3 OR genreId:7", and buildCriteriaQuery adds the
            // parentheses when it joins this clause.
            val genreIds = criteria.genres.distinct().map { "genreId:" + it.id }
            criteriaQueries.add(genreIds.joinToString(" OR "))
        }
    }

    /**
     * Delegating CharSequence to label lets a constant be used directly as text; searches send
     * label as sortType.
     */
    enum class MovieSort(val label: String) : CharSequence by label {
        Alphabet("name asc"),
        ReleaseDate("year asc"),
        Popularity(""),
        Rating("expertRating desc"),
        Score("score desc")
    }

    /**
     * Search settings that can be passed in a Parcel. equals, hashCode and toString cover all six
     * fields, and they recurse into baseCriteria.
     */
    class Criteria(
            val baseCriteria: Criteria?,
            val name: String?,
            val genres: MutableList<Genre> = mutableListOf(),
            var collectionId: Int?,
            var filter: FilterType?,
            val query: String?
    ) : Parcelable {

        /**
         * Each secondary constructor sets at most one field and leaves genres as a new empty list.
         */
        constructor(filter: FilterType) : this(null, null, collectionId = null, filter = filter, query = null)
        constructor(name: String) : this(null, name, collectionId = null, filter = null, query = null)
        constructor() : this(null, null, collectionId = null, filter = null, query = null)

        enum class FilterType(val value: String) : CharSequence by value {
            Expired("expired"),
            Bought("bought"),
            Recommended("recommended"),
            Trending("trending"),
            Tipped("tipped"),
            Rented("rented"),
            Active("active"),
            Watchlist("watchlist")
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Each nullable field is written as a 0/1 flag, followed by the value only when the flag
         * is 1. baseCriteria is written recursively at this point. The field order must match
         * createFromParcel exactly: base, name, genre count and genres, collectionId, filter enum
         * name, query.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            if (baseCriteria == null)
                dest.writeInt(0)
            else{
                dest.writeInt(1)
                baseCriteria.writeToParcel(dest, flags)
            }
            dest.writeString(name)
            dest.writeInt(genres.size)
            for (genre in genres) genre.writeToParcel(dest, flags)
            collectionId.let {
                if (it == null)
                    dest.writeInt(0)
                else
                {
                    dest.writeInt(1)
                    dest.writeInt(it)
                }
            }
            if (filter == null)
                dest.writeInt(0)
            else
            {
                dest.writeInt(1)
                dest.writeString(filter?.name)
            }
            dest.writeString(query)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Criteria) return false

            if (baseCriteria != other.baseCriteria) return false
            if (name != other.name) return false
            if (genres != other.genres) return false
            if (collectionId != other.collectionId) return false
            if (filter != other.filter) return false
            if (query != other.query) return false

            return true
        }

        override fun hashCode(): Int {
            var result = baseCriteria?.hashCode() ?: 0
            result = 31 * result + (name?.hashCode() ?: 0)
            result = 31 * result + genres.hashCode()
            result = 31 * result + (collectionId?.hashCode() ?: 0)
            result = 31 * result + (filter?.hashCode() ?: 0)
            result = 31 * result + (query?.hashCode() ?: 0)
            return result
        }


        override fun toString(): String {
            return "Criteria(baseCriteria=$baseCriteria, name=$name, genres=$genres, collectionId=$collectionId, filter=$filter, query=$query)"
        }


        companion object CREATOR : Parcelable.Creator<Criteria> {
            /**
             * Kotlin evaluates constructor arguments left to right, so the reads happen in the
             * same order writeToParcel used. A genre count of 0 makes (1..size) empty.
             */
            override fun createFromParcel(parcel: Parcel): Criteria {
                return Criteria(
                        parcel.readInt().let { baseIsNull -> if (baseIsNull == 0) null else Criteria.CREATOR.createFromParcel(parcel) },
                        parcel.readString(),
                        mutableListOf<Genre>().apply {
                            val size = parcel.readInt()
                            (1..size).forEach {
                                val genre = Genre.CREATOR.createFromParcel(parcel)
                                add(genre)
                            }
                        },
                        parcel.readInt().let { collectionIdIsNull -> if (collectionIdIsNull == 0) null else parcel.readInt() },
                        parcel.readInt().let { filterIsNull -> if (filterIsNull != 0) FilterType.valueOf(parcel.readString()!!) else null },
                        parcel.readString())
            }

            override fun newArray(size: Int): Array<Criteria?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Only null, Rented and Bought map to filter strings. Any other FilterType throws a
     * RuntimeException while the arguments are evaluated, before a Single exists.
     */
    fun getActiveMovies(limit: Int? = 20, offset: Int? = 0, filter: Criteria.FilterType? = null): Single<MovieList> =
            movieApi.getActiveMovies(limit = limit,
                                     offset = offset,
                                     filter = when(filter) {
                                         null -> null
                                         Criteria.FilterType.Rented -> "rented"
                                         Criteria.FilterType.Bought -> "bought"
                                         else -> throw RuntimeException("Filter not supported for active movies call: $filter")
                                     })
                    .applyObservableSchedulers()
                    .doOnError(::logActiveMoviesError)


    /**
     * Requests a single page of up to 1000 movies from offset 0, with no filter.
     */
    fun getAllActiveMovies(): Single<MovieList> = getActiveMovies(1000)

    fun getMoviesBySaleType(collectionId: Int,
                            saleType: Edition.SaleType?,
                            limit: Int?,
                            offset: Int?): Single<PagedMovieList> {

        // getCollectionMovies receives offset before limit by position, the reverse of this
        // method's parameter order, so a change to either signature must keep them matched. Errors
        // are not logged here.
        return movieApi.getCollectionMovies(collectionId,
                saleType,
                offset,
                limit)
                .applyObservableSchedulers()
    }

    /**
     * Returns a plain list of movies. getWatchlistMovieList below uses the WithCount endpoint and
     * returns a MovieList instead.
     */
    fun getWatchlistMovies(offset: Int? = 0, limit: Int? = 20): Single<List<Movie>> = movieApi.getWatchlistMovies(
            limit = limit,
            offset = offset)
            .applyObservableSchedulers().doOnError(::logWatchlistError)

    fun getWatchlistMovieList(offset: Int?, limit: Int?): Single<MovieList> = movieApi.getWatchlistMoviesWithCount(
            limit = limit,
            offset = offset)
            .applyObservableSchedulers().doOnError(::logWatchlistMoviesError)

    fun getTrailers(): Single<MovieList> = movieApi.getTrailers().applyObservableSchedulers()


    /**
     * crew.id!! throws a NullPointerException at call time if the crew has no id.
     */
    fun getCrewMovies(crew: Crew,
                      limit: Int?,
                      offset: Int?): Single<PagedMovieList> =

            movieApi.getPersonMovies(crew.id!!,
                    limit = limit,
                    offset = offset).applyObservableSchedulers()

    /**
     * Always asks for at most 7 recommendations.
     */
    fun getRecommendedMovies(movieId: Int): Single<MovieList> = movieApi.getRecommendedMovies(id = movieId,
            limit = 7)
            .applyObservableSchedulers().doOnError(::logRecommendedError)

    fun getUserMovies(): Single<List<Movie>> = movieApi.getUserMovies()
            .applyObservableSchedulers().doOnError(::logUserMoviesError)

    /**
     * Builds the query once, then calls getFilteredMovies with filter.value when a filter is set,
     * or getMovies when it is not. Both paths share the schedulers and error logging. Example:
     * Criteria(FilterType.Watchlist) sends query null with filter "watchlist".
     */
    fun searchMovies(
            criteria: Criteria,
            sort: MovieSort? = null,
            limit: Int? = 20,
            offset: Int? = 0): Single<MovieList> {
        val filterObservable: Single<MovieList>

        val query: String? = buildCriteriaQuery(criteria)

        if (criteria.filter != null) {

            filterObservable =
                    movieApi.getFilteredMovies(
                            filter = criteria.filter?.value,
                            query = query,
                            sortType = sort?.label,
                            limit = limit,
                            offset = offset)

        } else {
            filterObservable = movieApi.getMovies(
                    query = query,
                    sortType = sort?.label,
                    limit = limit,
                    offset = offset)
        }

        return filterObservable
                .applyObservableSchedulers()
                .doOnError(::logFilteredMoviesError)
    }

    /**
     * Chooses the endpoint the same way as searchMovies, but waits with blockingGet on the calling
     * thread. It applies no schedulers and no logging, so errors surface as exceptions thrown from
     * blockingGet.
     */
    fun searchMoviesBlocking(
            criteria: Criteria,
            sort: MovieSort?,
            limit: Int?,
            offset: Int?): MovieList {

        val query: String? = buildCriteriaQuery(criteria)

        return criteria.filter?.let {
            movieApi.getFilteredMovies(
                    query = query,
                    filter = it.value,
                    sortType = sort?.label,
                    limit = limit,
                    offset = offset).blockingGet()
        } ?: movieApi.getMovies(
                query = query,
                sortType = sort?.label,
                limit = limit,
                offset = offset).blockingGet()
    }
}
