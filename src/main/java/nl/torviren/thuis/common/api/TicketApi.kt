/*
 * Declares the ticket endpoints for fetching, ordering, updating and multiscreen lookup; nullable
 * query or form arguments are left out when null.
 */
package nl.torviren.thuis.common.api

import io.reactivex.Single
import nl.torviren.thuis.common.data.model.Multiscreen
import nl.torviren.thuis.common.data.model.Ticket
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface TicketApi {

    /**
     * On Android devices without L1, HeaderInterceptor sends this GET with the l3 device
     * identifier because its path holds /tickets/; getMultiscreen is excluded by its multiscreen
     * path.
     */
    @GET("tickets/{id}")
    fun getTicket(@Path("id") ticketId: Int, @Query("productId") editionId: Int?): Single<Ticket>

    /**
     * Orders by movie id with the edition in the form body.
     */
    @FormUrlEncoded
    @POST("movies/{id}/;order")
    fun orderTicket(@Path("id") movieId: Int,
                    @Field("editionId") editionId: Int,
                    @Field("paymentMethod") paymentMethod: String?,
                    @Field("voucherCode") voucherCode: String?): Single<Ticket>

    @FormUrlEncoded
    @POST("tickets/{id}")
    fun updateTicket(
            @Path("id") ticketId: Int,
            @Field("offset") offset: Int,
            @Field("preferredAudio") preferredAudio: String?,
            @Field("preferredSubtitle") preferredSubtitle: String?
    ): Single<Ticket>

    @GET("tickets/{id}/multiscreen")
    fun getMultiscreen(@Path("id") ticketId: Int): Single<Multiscreen>
}
