/*
 * Issues a GET to any caller-supplied URL and returns the response body as a String.
 */
package nl.torviren.thuis.common.api

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Url

interface RawUrlApi {

    @GET
    fun fetchUrl(@Url url: String): Single<String>
}
