/*
 * Declares the account endpoints of the backend as a Retrofit interface: Retrofit turns each
 * method into an HTTP call on a path relative to the base URL set in NetworkModule, and the Moshi
 * instance built there parses the replies. Single methods emit one parsed body, while Completable
 * methods only signal success or failure. Fields go in a form-encoded body, @Path values go into
 * the URL and @Query values go into the query string. Where @Wrapped is present, only the named
 * JSON field of the reply is parsed and returned.
 */
package nl.torviren.thuis.common.api

import com.serjltt.moshi.adapters.Wrapped
import io.reactivex.Completable
import io.reactivex.Single
import nl.torviren.thuis.common.data.model.PaymentMethod
import nl.torviren.thuis.common.data.model.Profile
import nl.torviren.thuis.common.data.model.Session
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface AccountApi {

    /**
     * Log user in with email and password
     */
    @POST("auth/;login")
    @FormUrlEncoded
    fun login(
            @Field("email") email: String,
            @Field("password") password: String
    ): Single<Session>

    /**
     * Check whether this IP address has access
     */
    @POST("auth/;validateip")
    @Wrapped(path = ["hasAccess"])
    fun validateAccess(): Single<Boolean>

    /**
     * Fetch profile information of signed in user.
     */
    @GET("users/@me")
    fun user(): Single<Profile>

    /**
     * Register a new user
     */
    @POST("auth/;registerfull")
    @FormUrlEncoded
    fun register(
            @Field("email") email: String,
            @Field("password") password: String,
            @Field("firstName") firstName: String,
            @Field("hasAcceptedTermsAndConditions") hasAcceptedTermsAndConditions: Int = 1,
            @Field("hasAcceptedPrivacyStatement") hasAcceptedPrivacyStatement: Int = 1
    ): Single<Session>

    /**
     * Reset password
     */
    @POST("auth/;resetpassword")
    @FormUrlEncoded
    fun resetPassword(@Field("email") email: String): Completable

    /**
     * Sends the given identifier as the only form field, and the reply body is not read.
     */
    @POST("auth/;accepttermsandconditions")
    @FormUrlEncoded
    fun acceptTerms(@Field("identifier") identifier: String): Completable

    /**
     * The Kotlin parameter names differ from the field names that are sent: mail goes out as
     * identifier and result goes out as description.
     */
    @POST("users/@me/;optinout")
    @FormUrlEncoded
    fun optInOut(@Field("identifier") mail: String,
                 @Field("status") status: String,
                 @Field("type") type: String,
                 @Field("description") result: String): Completable

    /**
     * Retrieve the terms and conditions of the given type
     */
    @GET("pages/{termType}-termsandconditions")
    @Wrapped(path = ["body"])
    fun getTerms(@Path("termType") termType: String): Single<String>

    /**
     * Add a movie to the users watchlist
     */
    @POST("users/@me/watchlistmovies")
    @FormUrlEncoded
    fun addFavorite(
            @Field("movieId") movieId: Int
    ): Completable

    /**
     * Remove a movie from the users watchlist
     */
    @DELETE("users/@me/watchlistmovies/{id}")
    fun removeFavorite(
            @Path("id") movieId: Int
    ): Completable

    @GET("users/@me/paymentmethods")
    @Wrapped(path = ["paymentMethods"])
    fun getPaymentMethods(@Query("editionId") editionId: Int?): Single<List<PaymentMethod>>
}
