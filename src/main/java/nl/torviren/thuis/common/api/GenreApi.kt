package nl.torviren.thuis.common.api

import io.reactivex.Observable
import nl.torviren.thuis.common.data.model.Genre
import retrofit2.http.GET
import retrofit2.http.Query

interface GenreApi {

    /**
     * showAll is an Int, so it is sent as a number, not true/false.
     */
    @GET("genres")
    fun getGenres(
      @Query("pageSize") limit: Int,
      @Query("showAll") showAll: Int
    ): Observable<List<Genre>>
}
