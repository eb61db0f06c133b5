/*
 * Wraps the payment endpoints of PaymentApi in Rx streams and keeps the little client state a
 * payment flow needs. Calls that start deposits, transactions or connections pass a return URL
 * built in the companion object, and getPaymentStatus later checks a redirect URI's scheme against
 * those URLs and looks up the stored pending transaction. TransactionInfo is serialized with Moshi
 * into SharedPreferences, so it survives process restarts, and restoreTransactionInfo returns null
 * until saveTransactionInfo has run once. Fetched connections are pushed into
 * paymentConnectionsSubject, which clearConnectionsCache resets to an empty list.
 */
package nl.torviren.thuis.common.analytics

import android.content.Context
import android.net.Uri
import com.jakewharton.rxrelay2.BehaviorRelay
import com.squareup.moshi.Moshi
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import nl.torviren.thuis.common.api.PaymentApi
import nl.torviren.thuis.common.data.model.ConnectionResult
import nl.torviren.thuis.common.data.model.DepositOptions
import nl.torviren.thuis.common.data.model.Edition
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.common.data.model.PaymentConnection
import nl.torviren.thuis.common.data.model.PaymentConnectionList
import nl.torviren.thuis.common.data.model.PaymentConnectionStatus
import nl.torviren.thuis.common.data.model.PaymentConnectionStatuses
import nl.torviren.thuis.common.data.model.PaymentMethodInfo
import nl.torviren.thuis.common.data.model.PendingTransaction
import nl.torviren.thuis.common.data.model.Ticket
import nl.torviren.thuis.common.data.model.TransactionStatus
import org.reactivestreams.Publisher
import retrofit2.Retrofit
import timber.log.Timber
import nl.torviren.thuis.common.extensions.applyCompletableSchedulers
import nl.torviren.thuis.common.extensions.applyFlowableSchedulers
import nl.torviren.thuis.common.extensions.applyObservableSchedulers

/**
 * paymentsApi defaults to a Retrofit-generated implementation, so retrofit is only used when no
 * PaymentApi is passed in.
 */
class PaymentsService(
    retrofit: Retrofit,
    private val moshi: Moshi,
    private val paymentsApi: PaymentApi = retrofit.create(PaymentApi::class.java)
) {
    
    /**
     * Each code is the literal string sent to the API as the payment method parameter.
     */
    enum class PaymentMethod(val code: String) {
        IDeal("ideal"),
        CreditCard("creditcard")
    }
    
    /**
     * Passed with a PaymentMethod to getPaymentMethodInfo to pick which variant of the method's
     * details is returned.
     */
    enum class PaymentType(val code: String) {
        Wallet("wallet"),
        Direct("direct")
    }
    
    /**
     * Used only by connectBankAccount and connectPayPal when creating a payment connection.
     */
    private enum class ConnectionMethod(val code: String) {
        BankAccount("sepadirectdebit"),
        PayPal("paypal")
    }
    
    /**
     * BehaviorRelay replays the latest list to each new subscriber and never emits errors or
     * completion, so subscribers stay attached across failed fetches; it has no initial value, so
     * subscribers see nothing until getPaymentConnections succeeds or clearConnectionsCache runs.
     */
    val paymentConnectionsSubject: BehaviorRelay<List<PaymentConnection>> = BehaviorRelay.create()
    
    fun deletePaymentConnection(paymentConnection: PaymentConnection): Completable {
        // The !! throws NullPointerException when the method is called, before any Completable
        // exists, if the connection has no identifier; cancel and confirm behave the same.
        return paymentsApi.deletePaymentConnection(paymentConnection.identifier!!)
            .applyCompletableSchedulers()
    }
    
    /**
     * Returns null when nothing was saved or when any read or Moshi parse throws, for example a
     * stored movie string that no longer matches the Movie adapter; the failure is logged as a
     * warning.
     */
    fun restoreTransactionInfo(context: Context): TransactionInfo? {
        val preferences = context.getSharedPreferences(TRANSACTION_INFO_PREFERENCES, Context.MODE_PRIVATE)
        
        return try {
            val movieJson = preferences.getString(KEY_MOVIE, null)
            val editionJson = preferences.getString(KEY_EDITION, null)
            
            // The return inside the comingFrom argument leaves the whole function early, so a
            // missing comingFrom marks the stored info as absent.
            TransactionInfo(
                comingFrom = preferences.getString(KEY_COMING_FROM, null) ?: return null,
                isForAccountConnect = preferences.getBoolean(KEY_IS_FOR_ACCOUNT_CONNECT, false),
                isFixedAmount = preferences.getBoolean(KEY_IS_FIXED_AMOUNT, false),
                movie = movieJson?.let { moshi.adapter(Movie::class.java).fromJson(it) },
                edition = editionJson?.let { moshi.adapter(Edition::class.java).fromJson(it) },
                // -1 marks a value that was not stored
                pendingTransactionId = preferences.getLong(KEY_PENDING_TRANSACTION_ID, -1L).let { if (it == -1L) null else it },
                pendingConnectionPollToken = preferences.getString(KEY_PENDING_POLL_TOKEN, null),
                depositAmountCents = preferences.getInt(KEY_DEPOSIT_AMOUNT_CENTS, -1).let { if (it == -1) null else it }
            )
        } catch (e: Exception) {
            Timber.w(e, "Unable to restore previously saved preferences!")
            null
        }
    }
    
    /**
     * Every key is written on each save; putString with null removes that key, so a movie or poll
     * token left by an earlier save does not leak into the next restore.
     */
    fun saveTransactionInfo(context: Context, transactionInfo: TransactionInfo) {
        val preferences = context.getSharedPreferences(TRANSACTION_INFO_PREFERENCES, Context.MODE_PRIVATE)
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a restore in the same process sees the new values immediately.
        preferences.edit()
            .putString(KEY_MOVIE, transactionInfo.movie?.let { moshi.adapter(Movie::class.java).toJson(it) })
            .putString(KEY_EDITION, transactionInfo.edition?.let { moshi.adapter(Edition::class.java).toJson(it) })
            .putString(KEY_COMING_FROM, transactionInfo.comingFrom)
            .putBoolean(KEY_IS_FOR_ACCOUNT_CONNECT, transactionInfo.isForAccountConnect)
            .putBoolean(KEY_IS_FIXED_AMOUNT, transactionInfo.isFixedAmount)
            .putLong(KEY_PENDING_TRANSACTION_ID, transactionInfo.pendingTransactionId ?: -1L)
            .putString(KEY_PENDING_POLL_TOKEN, transactionInfo.pendingConnectionPollToken)
            .putInt(KEY_DEPOSIT_AMOUNT_CENTS, transactionInfo.depositAmountCents ?: -1)
            .apply()
    }
    
    /**
     * Emits an empty list instead of dropping the relay's value, so current and later subscribers
     * see no connections rather than the last fetched list.
     */
    fun clearConnectionsCache() {
        paymentConnectionsSubject.accept(emptyList())
    }
    
    /**
     * The issuer's code selects the bank; the provider redirects back to directReturnUrl when
     * done.
     */
    fun connectBankAccount(issuer: PaymentMethodInfo.Issuer): Single<ConnectionResult> {
        return paymentsApi.createPaymentConnection(
            ConnectionMethod.BankAccount.code,
            issuer.code,
            directReturnUrl
        )
            .applyObservableSchedulers()
    }
    
    /**
     * PayPal takes no issuer, so null is sent in its place.
     */
    fun connectPayPal(): Single<ConnectionResult> {
        return paymentsApi.createPaymentConnection(
            ConnectionMethod.PayPal.code,
            null,
            directReturnUrl
        )
            .applyObservableSchedulers()
    }
    
    fun cancelPaymentConnection(paymentConnection: PaymentConnection): Completable {
        return paymentsApi.cancelPaymentConnection(paymentConnection.identifier!!)
            .applyCompletableSchedulers()
    }
    
    fun confirmPaymentConnection(paymentConnection: PaymentConnection): Completable {
        return paymentsApi.confirmPaymentConnection(paymentConnection.identifier!!)
            .applyCompletableSchedulers()
    }
    
    /**
     * Goes through createDeposit with depositReturnUrl, unlike startIdealTransaction, which uses
     * directReturnUrl; amount is forwarded unchanged.
     */
    fun requestIdealPayment(issuer: PaymentMethodInfo.Issuer, amount: Int): Single<PendingTransaction> {
        return paymentsApi.createDeposit(
            PaymentMethod.IDeal.code,
            issuer.code,
            amount,
            depositReturnUrl
        )
            .applyObservableSchedulers()
    }
    
    fun getDepositOptions(): Single<DepositOptions> {
        return paymentsApi.getDepositOptions()
            .applyObservableSchedulers()
    }
    
    /**
     * doOnSuccess fills the relay before the Single delivers the list, so relay subscribers
     * receive it too; a failed request leaves the relay untouched.
     */
    fun getPaymentConnections(): Single<List<PaymentConnection>> {
        return paymentsApi.getPaymentConnections()
            .map { extractConnections(it) }
            .doOnSuccess { storeConnections(this, it) }
            .applyObservableSchedulers()
    }
    
    fun getPaymentMethodInfo(
        paymentMethod: PaymentMethod,
        paymentType: PaymentType
    ): Single<PaymentMethodInfo> {
        return paymentsApi.getPaymentMethodInfo(paymentMethod.code, paymentType.code)
            .applyObservableSchedulers()
    }
    
    /**
     * Traced: a null URI or one with another scheme yields NotAPayment without a network call; the
     * right scheme with no pending id yields NotOk; otherwise the transaction is fetched and
     * mapped by toPaymentStatus.
     */
    fun getPaymentStatus(uri: Uri?, pendingTransactionId: Long?): Single<PaymentStatus> {
        if (uri == null) return Single.just(PaymentStatus.NotAPayment)
        if (uri.scheme != "pathethuis-payment") return Single.just(PaymentStatus.NotAPayment)
        
        return pendingTransactionId?.let {
            getTransactionStatus(it)
                .map { status -> toPaymentStatus(status) }
        } ?: Single.just(PaymentStatus.NotOk)
    }
    
    fun startCreditCardTransaction(
        amount: Int,
        reference: String?,
        isForAccountConnect: Boolean
    ): Single<PendingTransaction> {
        // isForAccountConnect is sent as 1 when true and as null otherwise.
        return paymentsApi.startCreditCardTransaction(
            PaymentMethod.CreditCard.code,
            amount,
            reference,
            if (isForAccountConnect) 1 else null,
            directReturnUrl,
            null,
            null
        )
            .applyObservableSchedulers()
    }
    
    fun startIdealTransaction(
        amount: Int,
        issuer: PaymentMethodInfo.Issuer,
        reference: String?,
        isForAccountConnect: Boolean
    ): Single<PendingTransaction> {
        return paymentsApi.startIdealTransaction(
            PaymentMethod.IDeal.code,
            amount,
            issuer.code,
            reference,
            if (isForAccountConnect) 1 else null,
            directReturnUrl,
            null,
            null
        )
            .applyObservableSchedulers()
    }
    
    /**
     * concatMap emits tick n only after its delay, so ticks are spaced by pollDelay, but each
     * delay counts from the previous tick, not the previous response, so flatMap may run requests
     * concurrently and merge results in arrival order. takeUntil emits the first Ok or Error
     * status and then completes; after 30×1 + 30×2 + 24×5 = 210 seconds of delays, tick 84 throws
     * TimeoutException and the Flowable ends with that error.
     */
    fun pollPaymentStatus(pollToken: String): Flowable<PaymentConnectionStatus> {
        return Flowable.range(0, Int.MAX_VALUE)
            .concatMap { pollDelay(it) }
            .flatMap { requestPollStatus(this, pollToken, it) }
            .map { extractFirstStatus(it) }
            .takeUntil { isFinalStatus(it) }
            .applyFlowableSchedulers()
    }
    
    private fun getTransactionStatus(transactionId: Long): Single<TransactionStatus> {
        return paymentsApi.getTransactionStatus(transactionId)
            .applyObservableSchedulers()
    }
    
    /**
     * Ok carries the ticket reported with the transaction, which may be null.
     */
    sealed class PaymentStatus {
        data class Ok(val ticket: Ticket? = null) : PaymentStatus()
        object NotOk : PaymentStatus()
        object NotAPayment : PaymentStatus()
    }
    
    /**
     * comingFrom is the only non-null text field, and restoreTransactionInfo uses its presence to
     * decide whether anything was saved.
     */
    data class TransactionInfo(
        val comingFrom: String,
        val isForAccountConnect: Boolean,
        val isFixedAmount: Boolean,
        val movie: Movie?,
        val edition: Edition?,
        val pendingTransactionId: Long?,
        val pendingConnectionPollToken: String?,
        val depositAmountCents: Int?
    )
    
    companion object {
        private const val TRANSACTION_INFO_PREFERENCES = "transaction_info_preferences"
        private const val KEY_MOVIE = "movie"
        private const val KEY_EDITION = "edition"
        private const val KEY_COMING_FROM = "coming_from"
        private const val KEY_IS_FOR_ACCOUNT_CONNECT = "is_for_account_connect"
        private const val KEY_IS_FIXED_AMOUNT = "is_fixed_amount"
        private const val KEY_PENDING_TRANSACTION_ID = "pending_transaction_id"
        private const val KEY_PENDING_POLL_TOKEN = "pending_poll_token"
        private const val KEY_DEPOSIT_AMOUNT_CENTS = "deposit_amount_cents"
        
        /**
         * URLEncoder percent-encodes the inner redirect URI, turning ':' into %3A and '/' into
         * %2F, so it travels as one query value instead of breaking the outer URL.
         */
        private val depositReturnUrl = "https://payments.example/payment?returnUrl=" +
            URLEncoder.encode("pathethuis-payment://deposit", "UTF-8")
        
        private val directReturnUrl = "https://payments.example/payment?returnUrl=" +
            URLEncoder.encode("pathethuis-payment://direct", "UTF-8")
        
        // Polls every second at first, then every 2 and 5 seconds, and gives up after 84 polls.
        private fun pollDelay(pollNr: Int): Publisher<Int> {
            // Traced: pollNr 29 waits 1 second, 30 waits 2, 83 waits 5, and 84 throws inside
            // concatMap's mapper, which the stream reports as an error.
            return when {
                pollNr < 30 -> {
                    Timber.i("1 second polling #$pollNr")
                    Flowable.just(pollNr).delay(1, TimeUnit.SECONDS)
                }
                pollNr < 60 -> {
                    Timber.i("2 second polling #$pollNr")
                    Flowable.just(pollNr).delay(2, TimeUnit.SECONDS)
                }
                pollNr < 84 -> {
                    Timber.i("5 second polling #$pollNr")
                    Flowable.just(pollNr).delay(5, TimeUnit.SECONDS)
                }
                else -> throw TimeoutException()
            }
        }
        
        private fun requestPollStatus(
            service: PaymentsService,
            pollToken: String,
            pollNr: Int
        ): Publisher<PaymentConnectionStatuses> {
            return service.paymentsApi.pollPaymentConnectionStatuses(pollToken)
        }
        
        /**
         * first() throws NoSuchElementException on an empty list, which ends the poll Flowable
         * with an error.
         */
        private fun extractFirstStatus(statuses: PaymentConnectionStatuses) =
            statuses.paymentConnectionStatuses.first()
        
        /**
         * Any other code keeps the poll running until the next tick.
         */
        private fun isFinalStatus(status: PaymentConnectionStatus) =
            status.code == PaymentConnectionStatus.Code.Ok || status.code == PaymentConnectionStatus.Code.Error
        
        private fun extractConnections(list: PaymentConnectionList) =
            list.paymentconnections
        
        private fun storeConnections(service: PaymentsService, list: List<PaymentConnection>) =
            service.paymentConnectionsSubject.accept(list)
        
        /**
         * Only the Ok code maps to Ok; every other code maps to NotOk.
         */
        private fun toPaymentStatus(status: TransactionStatus): PaymentStatus {
            return if (status.code == TransactionStatus.Status.Ok) PaymentStatus.Ok(status.ticket)
            else PaymentStatus.NotOk
        }
    }
}
