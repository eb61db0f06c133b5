/*
 * Fetches genres as one list in a single request, with the page size and a numeric showAll flag
 * sent as query parameters.
 */
package nl.torviren.thuis.common.api

import io.reactivex.Single
import nl.torviren.thuis.common.data.model.Genre
import retrofit2.http.GET
import retrofit2.http.Query

interface GenreApi {

    @GET("genres")
    fun genres(
      @Query("pageSize") limit: Int,
      @Query("showAll") showAll: Int
    ): Single<List<Genre>>
}
