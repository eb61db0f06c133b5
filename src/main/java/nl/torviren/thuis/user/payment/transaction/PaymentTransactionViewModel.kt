/*
 * Runs one gateway payment in two phases. setUp fills the first choice list: PayPal and bank for
 * account connection, the iDEAL and card names for direct payment, or deposit amounts for a
 * top-up. It also fills the iDEAL issuers. start sends the matching request, saves a
 * TransactionInfo and only then emits OpenGateway. onPaymentReturn restores that info and either
 * polls the connection or checks the transaction. It ends with a Finish event or an error text,
 * and its result codes depend on which mode setUp fixed.
 */
package nl.torviren.thuis.user.payment.transaction

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Single
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import nl.torviren.thuis.R
import nl.torviren.thuis.common.analytics.AnalyticsService
import nl.torviren.thuis.common.analytics.PaymentsService
import nl.torviren.thuis.common.analytics.PaymentsService.PaymentStatus
import nl.torviren.thuis.common.analytics.SessionManager
import nl.torviren.thuis.common.analytics.UserService
import nl.torviren.thuis.common.analytics.VoucherMovieService
import nl.torviren.thuis.common.analytics.VoucherService
import nl.torviren.thuis.common.api.ErrorMapper
import nl.torviren.thuis.common.data.model.PaymentConnectionStatus
import nl.torviren.thuis.common.data.model.PaymentMethodInfo
import nl.torviren.thuis.common.data.model.Ticket
import nl.torviren.thuis.common.extensions.formatEuro
import nl.torviren.thuis.common.extensions.mirror
import nl.torviren.thuis.repository.MovieRepository
import nl.torviren.thuis.user.payment.BasePaymentViewModel
import timber.log.Timber

/**
 * One payment through the provider's gateway: a wallet top-up by iDEAL, a direct payment of an
 * edition (iDEAL or card), or connecting an account (PayPal or bank). The pending state is saved
 * before the gateway opens, so the return link can be checked after the browser trip.
 */
class PaymentTransactionViewModel(
    private val context: Context,
    private val paymentsService: PaymentsService,
    analyticsService: AnalyticsService,
    private val userService: UserService,
    private val libraryRepository: MovieRepository,
    movieService: VoucherMovieService,
    private val voucherService: VoucherService,
    private val errorConverter: ErrorMapper,
    sessionService: SessionManager
) : BasePaymentViewModel(context, movieService, voucherService, sessionService, analyticsService) {

    /**
     * One-shot instructions for the activity: open the gateway URL, or close with a result code
     * and data.
     */
    sealed class UiEvent {
        data class OpenGateway(val url: String) : UiEvent()
        data class Finish(val resultCode: Int, val data: Intent?) : UiEvent()
    }

    private val actions = MutableLiveData<UiEvent>()
    val events: LiveData<UiEvent> = actions.mirror()

    /**
     * Set only by setUp; together with isDirectPayment it selects the mode that needsIssuer, start
     * and the titles branch on.
     */
    var isForAccountConnect = false
        private set
    var isDirectPayment = false
        private set

    /** Labels of the first choice: the connection method, the payment method or the amount. */
    val options = MutableLiveData<List<String>>(emptyList())
    /**
     * Index into options. For account connection 0 is PayPal and 1 is bank. For direct payment 0
     * is iDEAL and 1 is card. For a top-up it indexes amountsCents.
     */
    val optionIndex = MutableLiveData<Int?>(null)
    val issuers = MutableLiveData<List<PaymentMethodInfo.Issuer>>(emptyList())
    val issuerIndex = MutableLiveData<Int?>(null)
    val remember = MutableLiveData(false)
    val loading = MutableLiveData(false)
    val error = MutableLiveData<String?>(null)

    /**
     * Parallel to options in top-up mode, so the chosen label and its amount share an index.
     */
    private var amountsCents: List<Int> = emptyList()

    /** iDEAL issuers serve the bank connection too; PayPal and the card need none. */
    fun needsIssuer(): Boolean = when {
        // Only the bank connection needs an issuer. With no choice made this is false, and it is
        // always true for a top-up.
        isForAccountConnect -> optionIndex.value == 1
        isDirectPayment -> optionIndex.value == 0
        else -> true
    }

    fun setUp(isForAccountConnect: Boolean, isDirectPayment: Boolean) {
        this.isForAccountConnect = isForAccountConnect
        this.isDirectPayment = isDirectPayment
        // Account connection and direct payment both ask for Direct method info; only a top-up
        // uses Wallet.
        val type = if (isForAccountConnect || isDirectPayment) PaymentsService.PaymentType.Direct else PaymentsService.PaymentType.Wallet
        loading.value = true
        disposables += paymentsService.getPaymentMethodInfo(PaymentsService.PaymentMethod.IDeal, type)
            .subscribeBy(onError = ::fail) { ideal ->
                loading.value = false
                // A null issuer list becomes empty, so the chooser shows nothing instead of
                // failing.
                issuers.value = ideal.issuers ?: emptyList()
                when {
                    isForAccountConnect -> options.value = listOf(
                        context.getString(R.string.confirm_order_payment_method_paypal),
                        context.getString(R.string.payment_option_connect_account_title)
                    )
                    // The card info is a second request inside the first. Each label falls back
                    // from name to code, then to an empty string.
                    isDirectPayment -> disposables += paymentsService
                        .getPaymentMethodInfo(PaymentsService.PaymentMethod.CreditCard, type)
                        .subscribeBy(onError = ::fail) { card ->
                            options.value = listOf(ideal.name ?: ideal.code.orEmpty(), card.name ?: card.code.orEmpty())
                        }
                    else -> disposables += paymentsService.getDepositOptions().subscribeBy(onError = ::fail) {
                        amountsCents = it.optionsInCents
                        // For example, 2500 cents becomes 25f before formatEuro.
                        options.value = amountsCents.map { cents -> (cents / 100f).formatEuro() }
                    }
                }
            }
    }

    /** Starts the chosen payment and hands out the gateway URL once the pending state is saved. */
    fun start() {
        // Nothing happens until an option is picked.
        val choice = optionIndex.value ?: return
        // An index outside the issuer list gives null, just like no choice.
        val issuer = issuerIndex.value?.let { issuers.value?.getOrNull(it) }
        // Because of this check, issuer is non-null in every branch below that uses issuer!!.
        if (needsIssuer() && issuer == null) return
        val edition = edition.value
        // A saved voucher code is sent only when the edition is meant for a voucher; otherwise it
        // is null.
        val voucherCode = voucherService.loadSavedVoucher()?.voucher?.code?.takeIf { edition?.isForVoucher == true }
        val comingFrom = comingFrom.value?.name ?: return

        fun info(transactionId: Long? = null, pollToken: String? = null, depositCents: Int? = null) =
            PaymentsService.TransactionInfo(comingFrom, isForAccountConnect, false, movie.value, edition, transactionId, pollToken, depositCents)

        val pending: Single<Pair<String, PaymentsService.TransactionInfo>> = when {
            isForAccountConnect ->
                (if (choice == 0) paymentsService.connectPayPal() else paymentsService.connectBankAccount(issuer!!)).map {
                    // A failure here, such as an empty result list or null params, throws inside
                    // map and so reaches fail as an error.
                    val params = it.connectionResult.first().params!!
                    params.redirect.url to info(pollToken = params.pollToken)
                }
            isDirectPayment ->
                (if (choice == 0) paymentsService.startIdealTransaction(edition!!.id, issuer!!, voucherCode, remember.value == true)
                else paymentsService.startCreditCardTransaction(edition!!.id, voucherCode, remember.value == true))
                    .map { it.gatewayUrl to info(transactionId = it.id) }
            else -> amountsCents[choice].let { cents ->
                paymentsService.requestIdealPayment(issuer!!, cents).map { it.gatewayUrl to info(it.id, depositCents = cents) }
            }
        }
        loading.value = true
        error.value = null
        // The info is saved before OpenGateway is emitted, so onPaymentReturn can restore it after
        // the browser trip.
        disposables += pending.subscribeBy(onError = ::fail) { (url, info) ->
            paymentsService.saveTransactionInfo(context, info)
            loading.value = false
            actions.value = UiEvent.OpenGateway(url)
        }
    }

    /** Checks the saved pending payment or connection when the payment return link comes in. */
    fun onPaymentReturn(uri: Uri) {
        // Without saved info, the return link is ignored.
        val info = paymentsService.restoreTransactionInfo(context) ?: return
        val pollToken = info.pendingConnectionPollToken
        if (pollToken == null && info.pendingTransactionId == null) return
        loading.value = true
        // A pending connection poll token takes precedence over a pending transaction id.
        if (pollToken != null) {
            // Only the last status of the poll counts. A poll that completes without any status
            // becomes an error.
            disposables += paymentsService.pollPaymentStatus(pollToken).lastOrError().subscribeBy(onError = ::fail) {
                loading.value = false
                if (it.code == PaymentConnectionStatus.Code.Ok) {
                    // Clearing the token means a later return link does not poll the same
                    // connection again.
                    paymentsService.saveTransactionInfo(context, info.copy(pendingConnectionPollToken = null))
                    actions.value = UiEvent.Finish(503, null)
                } else {
                    error.value = it.message
                }
            }
        } else {
            disposables += paymentsService.getPaymentStatus(uri, info.pendingTransactionId)
                .subscribeBy(onError = ::fail) { status ->
                    loading.value = false
                    when (status) {
                        is PaymentStatus.Ok -> onPaid(info, status.ticket)
                        PaymentStatus.NotOk -> error.value = context.getString(R.string.movie_error_title)
                        // The link is not a payment return. Loading is already off, so nothing
                        // more happens.
                        PaymentStatus.NotAPayment -> Unit
                    }
                }
        }
    }

    private fun onPaid(info: PaymentsService.TransactionInfo, ticket: Ticket?) {
        // Clearing the pending id first keeps a repeated return link from crediting the same
        // payment twice.
        paymentsService.saveTransactionInfo(context, info.copy(pendingTransactionId = null))
        // The refresh is fire-and-forget: its result is unused and a failure is only logged.
        disposables += userService.fetchProfile().subscribeBy(onError = { Timber.w(it, "Unable to refresh the profile.") })
        val movie = info.movie
        // A top-up, or a payment without ticket or movie, ends with 501. The amount defaults to 0
        // when there was no deposit.
        if (info.depositAmountCents != null || ticket == null || movie == null) {
            actions.value = UiEvent.Finish(501, Intent().putExtra("top_up_amount_cents", info.depositAmountCents ?: 0))
            return
        }
        movie.addTicket(ticket)
        // The repository keeps the movie only while it is rented or bought, and publishes it to
        // its update listeners.
        libraryRepository.updateMovie(movie)
        // A voucher edition has now used the saved voucher, so the voucher is cleared.
        if (info.edition?.isForVoucher == true) voucherService.clear()
        actions.value = UiEvent.Finish(
            502,
            Intent().putExtra("movie", movie).putExtra("edition", info.edition).putExtra("ticket", ticket)
        )
    }

    private fun fail(throwable: Throwable) {
        Timber.e(throwable, "Payment request failed.")
        loading.value = false
        // Uses the message of the second part of the mapped error, and the generic error title
        // when there is none.
        error.value = errorConverter.mapError(throwable).second?.message
            ?: context.getString(R.string.movie_error_title)
    }

    override fun postEvent(event: ViewModelEvent) {
        // A refreshed movie does not change a payment that is already under way.
    }
}
