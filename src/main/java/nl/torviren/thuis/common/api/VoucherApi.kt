/*
 * Declares the gift card and voucher endpoints as a Retrofit interface, served by the Retrofit
 * built in NetworkModule. The code is placed in the URL path, so Retrofit URL-encodes it. The
 * three lookups return parsed bodies, while the deposit posts form fields and only reports success
 * or failure. A null movieId or editionId leaves that query parameter out of the request.
 */
package nl.torviren.thuis.common.api

import io.reactivex.Completable
import io.reactivex.Single
import nl.torviren.thuis.common.data.model.GiftcardInfo
import nl.torviren.thuis.common.data.model.GiftcardStatus
import nl.torviren.thuis.common.data.model.VoucherInfo
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface VoucherApi {

    /**
     * Retrieve gift card information
     */
    @GET("giftcards/{id}")
    fun getGiftcard(
            @Path("id") voucherCode: String,
            @Query(value = "pincode") pinCode: String
    ): Single<GiftcardInfo>

    /**
     * Retrieve voucher information
     */
    @GET("voucherinformation/{id}")
    fun fetchOrDepositVoucher(
            @Path("id") voucherCode: String,
            @Query(value = "movieId") movieId: Int?,
            @Query(value = "editionId") editionId: Int?
    ): Single<VoucherInfo>

    /**
     * Retrieve gift card status
     */
    @GET("giftcards/{id}/status")
    fun fetchGiftcardStatus(
            @Path("id") voucherCode: String
    ): Single<GiftcardStatus>

    /**
     * Deposit credit from a gift card
     */
    @POST("transactions/deposits")
    @FormUrlEncoded
    fun depositGiftcard(
            @Field("type") depositType: String,
            @Field("giftcard") giftcardId: String,
            @Field("pincode") pincode: String,
            @Field("credit") amount: Long
    ): Completable
}
