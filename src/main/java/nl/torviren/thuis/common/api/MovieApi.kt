/*
 * Declares the Retrofit movie endpoints: single movies, the user's own, watchlist and active
 * lists, catalogue search and filtering, collections, people, recommendations, trailers and
 * ratings. Reads return a Single, while rating a movie or deleting a rating returns a Completable.
 * Paging uses pageSize and offset, and Retrofit leaves a null query value out, so the server's
 * defaults apply; includeComingSoon defaults to 1 in every method that has it.
 */
package nl.torviren.thuis.common.api

import io.reactivex.Completable
import io.reactivex.Single
import nl.torviren.thuis.common.data.model.Edition
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.common.data.model.MovieList
import nl.torviren.thuis.common.data.model.PagedMovieList
import nl.torviren.thuis.common.data.model.UserRating
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface MovieApi {

    /**
     * A null includes sends no include parameter.
     */
    @GET("movies/{id}")
    fun getMovie(
      @Path("id") id: Int,
      @Query("include") includes: String? = null,
    ): Single<Movie>

    @GET("users/@me/movies")
    fun getUserMovies(): Single<List<Movie>>

    /**
     * This uses the same path as getWatchlistMoviesWithCount, but the response is parsed as a bare
     * list rather than a MovieList.
     */
    @GET("users/@me/watchlistmovies")
    fun getWatchlistMovies(
      @Query("pageSize") limit: Int? = null,
      @Query("offset") offset: Int? = null,
      @Query("includeComingSoon") includeComingSoon: Int? = 1
    ): Single<List<Movie>>

    /**
     * A null query or sort is left out. Null paging values leave the server's own defaults in place.
     */
    @GET("movies")
    fun getMovies(
            @Query("q") query: String?,
            @Query("sort") sortType: String?,
            @Query("pageSize") limit: Int? = null,
            @Query("offset") offset: Int? = null,
            @Query("includeComingSoon") includeComingSoon: Int? = 1
    ): Single<MovieList>

    /**
     * Retrofit turns the UserRating into the form value with its string converter, which is
     * toString() by default.
     */
    @FormUrlEncoded
    @POST("movies/{id}/rate")
    fun rateMovie(@Path("id") id: Int, @Field("rating") rating: UserRating): Completable


    /**
     * The path already carries include=movies; Retrofit appends saleType, offset and pageSize
     * after it and drops any that are null.
     */
    @GET("collections/{collectionId}?include=movies")
    fun getCollectionMovies(
            @Path("collectionId") collectionId: Int,
            @Query("saleType") saleType: Edition.SaleType?,
            @Query("offset") offset: Int?,
            @Query("pageSize") limit: Int?
    ): Single<PagedMovieList>

    /**
     * A null pageSize, offset or filter is omitted from the query.
     */
    @GET("users/@me/activemovies")
    fun getActiveMovies(
            @Query("pageSize") limit: Int?,
            @Query("offset") offset: Int?,
            @Query("filter") filter: String?): Single<MovieList>

    @GET("movies/{id}/recommendedmovies")
    fun getRecommendedMovies(
      @Path("id") id: Int,
      @Query("pageSize") limit: Int? = null,
      @Query("include") include: String? = null,
    ): Single<MovieList>

    /**
     * The id in the person path is the crew id.
     */
    @GET("person/{id}")
    fun getPersonMovies(
            @Path("id") crewId: Int,
            @Query("pageSize") limit: Int?,
            @Query("offset") offset: Int?): Single<PagedMovieList>

    @GET("filteredmovies")
    fun getFilteredMovies(
        @Query("q") query: String? = null,
        @Query("filter") filter: String? = null,
        @Query("sort") sortType: String? = null,
        @Query("pageSize") limit: Int? = null,
        @Query("offset") offset: Int? = null,
        @Query("includeComingSoon") includeComingSoon: Int? = 1)
    : Single<MovieList>

    /**
     * include is non-null with the default "count", so it is always sent and the result comes back
     * as a MovieList.
     */
    @GET("users/@me/watchlistmovies")
    fun getWatchlistMoviesWithCount(
        @Query("pageSize") limit: Int? = null,
        @Query("offset") offset: Int? = null,
        @Query("includeComingSoon") includeComingSoon: Int? = 1,
        @Query("include") include: String = "count"
    ): Single<MovieList>

    /**
     * This uses the same path as rateMovie but with DELETE, which removes the user's rating.
     */
    @DELETE("movies/{id}/rate")
    fun deleteMovieRating(@Path("id") movieId: Int): Completable

    @GET("dynamic-collection/trailers")
    fun getTrailers(): Single<MovieList>
}
