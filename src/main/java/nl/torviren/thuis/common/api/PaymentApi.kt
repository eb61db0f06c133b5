/*
 * Declares the payment endpoints: transaction status, deposits and their options, payment-method
 * info, starting iDEAL or credit-card payments, and managing the user's payment connections.
 * Connections can be listed, connected, activated, deactivated, deleted and polled for status by
 * token. Form endpoints send their arguments as URL-encoded fields, and Retrofit omits any
 * nullable field or query that is null.
 */
package nl.torviren.thuis.common.api

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import nl.torviren.thuis.common.data.model.ConnectionResult
import nl.torviren.thuis.common.data.model.DepositOptions
import nl.torviren.thuis.common.data.model.PaymentConnectionList
import nl.torviren.thuis.common.data.model.PaymentConnectionStatuses
import nl.torviren.thuis.common.data.model.PaymentMethodInfo
import nl.torviren.thuis.common.data.model.PendingTransaction
import nl.torviren.thuis.common.data.model.TransactionStatus
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PaymentApi {

    /**
     * The transaction id is a Long here, put straight into the path.
     */
    @GET("transactions/{id}/status")
    fun getTransactionStatus(@Path("id") transactionId: Long): Single<TransactionStatus>

    @GET("users/@me/paymentconnections")
    fun getPaymentConnections(): Single<PaymentConnectionList>

    /**
     * Unlike the relative paths elsewhere in this interface, this one drops any path part of the
     * base URL, and the ;activate segment is sent literally.
     */
    @POST("/users/@me/paymentconnections/{id}/;activate")
    fun confirmPaymentConnection(@Path("id") id: String): Completable

    /**
     * The leading slash resolves from the host root, the same as confirmPaymentConnection.
     */
    @POST("/users/@me/paymentconnections/{id}/;deactivate")
    fun cancelPaymentConnection(@Path("id") id: String): Completable

    /**
     * credit is sent as a whole integer in the form body, and all four fields are required.
     */
    @FormUrlEncoded
    @POST("transactions/deposits")
    fun createDeposit(
            @Field("type") depositType: String,
            @Field("issuer") issuer: String,
            @Field("credit") creditCents: Int,
            @Field("returnUrl") returnUrl: String): Single<PendingTransaction>

    @GET("transactions/deposits/;depositoptions")
    fun getDepositOptions(): Single<DepositOptions>

    /**
     * The path has no {} placeholder, so the payment method and type reach the server only as
     * query parameters.
     */
    @GET("paymentmethods/:paymentmethod")
    fun getPaymentMethodInfo(@Query("paymentmethod") paymentMethod: String, @Query("paymenttype") paymentType: String): Single<PaymentMethodInfo>

    /**
     * A null issuer is left out; the return URL goes in a field named returnURL, unlike returnUrl
     * in createDeposit.
     */
    @FormUrlEncoded
    @POST("users/@me/paymentconnections/{id}/;connect")
    fun createPaymentConnection(@Path("id") id: String,
                                 @Field("issuer") issuer: String?,
                                 @Field("returnURL") returnUrl: String): Single<ConnectionResult>

    /**
     * The same endpoint as startCreditCardTransaction, which omits issuer. A null remember, voucher
     * code or return URL drops that field from the form body.
     */
    @FormUrlEncoded
    @POST("transactions/payments")
    fun startIdealTransaction(@Field("type") paymentType: String,
                      @Field("editionId") editionId: Int,
                      @Field("issuer") issuer: String,
                      @Field("voucherCode") voucherCode: String?,
                      @Field("remember") remember: Int?,
                      @Field("returnUrlSuccess") returnUrlSuccess: String,
                      @Field("returnUrlReject") returnUrlReject: String?,
                      @Field("returnUrlError") returnUrlError: String?,
                    ): Single<PendingTransaction>

    /**
     * This removes the connection with DELETE, unlike the ;deactivate POST in
     * cancelPaymentConnection.
     */
    @DELETE("users/@me/paymentconnections/{id}")
    fun deletePaymentConnection(@Path("id") id: String): Completable

    /**
     * No issuer field is sent. A null remember, voucher code or return URL is left out of the form
     * body.
     */
    @FormUrlEncoded
    @POST("transactions/payments")
    fun startCreditCardTransaction(@Field("type") paymentType: String,
                             @Field("editionId") editionId: Int,
                             @Field("voucherCode") voucherCode: String?,
                             @Field("remember") remember: Int?,
                             @Field("returnUrlSuccess") returnUrlSuccess: String,
                             @Field("returnUrlReject") returnUrlReject: String?,
                             @Field("returnUrlError") returnUrlError: String?): Single<PendingTransaction>

    /**
     * Each call yields one status result for the given poll token.
     */
    @GET("users/@me/paymentconnectionstatuses/{pollToken}")
    fun pollPaymentConnectionStatuses(@Path("pollToken") pollToken: String): Flowable<PaymentConnectionStatuses>
}
