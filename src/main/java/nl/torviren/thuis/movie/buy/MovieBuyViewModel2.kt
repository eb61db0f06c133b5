/*
 * Runs the purchase of a movie edition and reports each outcome as a BuyState through a LiveData.
 * buy works out an optional voucher code, records analytics, and subscribes to the ticket order,
 * passing the result to onOrderSuccess or the failure to onOrderError. A success attaches the
 * ticket to the movie and clears a used voucher; for editions that are not trailers or previews,
 * it also records purchase analytics and starts a background refresh of the profile and payment
 * methods. A failure is mapped to an error code: unaccepted terms lead to a terms fetch,
 * insufficient credit may ask for a top-up depending on remote config, and other codes become a
 * dialog. The subscriptions from buy and loadTerms go into the inherited disposables, but the ones
 * in refreshUserData do not.
 */
package nl.torviren.thuis.movie.buy

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber
import nl.torviren.thuis.R
import nl.torviren.thuis.base.BaseViewModel
import nl.torviren.thuis.common.analytics.AnalyticsService
import nl.torviren.thuis.common.analytics.RemoteConfigService
import nl.torviren.thuis.common.analytics.TicketService
import nl.torviren.thuis.common.analytics.UserService
import nl.torviren.thuis.common.analytics.VoucherService
import nl.torviren.thuis.common.api.ErrorCode
import nl.torviren.thuis.common.api.ErrorMapper
import nl.torviren.thuis.common.data.model.Edition
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.common.data.model.Ticket
import nl.torviren.thuis.common.data.model.TicketAndPaymentMethod
import nl.torviren.thuis.common.extensions.mirror
import nl.torviren.thuis.misc.PopUpDialog

/**
 * context is used only to resolve string resources for dialog titles and messages.
 */
class MovieBuyViewModel2(
    private val context: Context,
    private val ticketService: TicketService,
    private val userService: UserService,
    private val analyticsService: AnalyticsService,
    private val voucherService: VoucherService,
    private val remoteConfigService: RemoteConfigService,
    private val errorConverter: ErrorMapper) : nl.torviren.thuis.base.BaseViewModel() {

    /**
     * Each order outcome reaches the UI as one of these; Error and ShowTerms carry ready-made
     * content, and RequestTopUp carries what is needed to retry after topping up.
     */
    sealed class BuyState {
        data class Error(val dialog: nl.torviren.thuis.misc.PopUpDialog) : BuyState()
        data class ShowTerms(val body: String) : BuyState()
        data class Success(val movie: Movie, val edition: Edition, val ticket: Ticket) : BuyState()
        data class RequestTopUp(val movie: Movie, val edition: Edition) : BuyState()
    }

    private val resultData = MutableLiveData<BuyState>()
    /**
     * Callers observe result, which mirror builds from resultData; only this class sets values on
     * resultData.
     */
    val result = resultData.mirror()

    /**
     * The order goes out with a code only when useVoucher is true, a voucher is saved and that
     * voucher has a code; for example, useVoucher true with nothing saved sends null, and the
     * voucher analytics are then skipped.
     */
    fun buy(movie: Movie, edition: Edition, useVoucher: Boolean) {
        val voucher = voucherService.loadSavedVoucher()
        val code = if (useVoucher && voucher != null) {
            voucher.voucher?.code
        } else {
            null
        }

        if (!edition.isTrailerOrPreview()) {
            analyticsService.trackEvent(
                AnalyticsService.Event.AddToCart(
                    edition.id, movie.name,
                    edition.saleType.name,
                    edition.editionType.name,
                    edition.price
                )
            )
        }

        // Both callbacks set LiveData.value, which must run on the main thread, so they depend on
        // buyTicket delivering results there.
        disposables += ticketService.buyTicket(movie, edition, code)
            .subscribe(
                { onOrderSuccess(movie, code, edition, it) },
                { onOrderError(edition, movie, code, it) }
            )
    }

    /**
     * Only called when an order is refused for unaccepted terms; it emits either ShowTerms with
     * the terms body or an unknown-error dialog showing the mapped code.
     */
    private fun loadTerms() {
        disposables += userService.fetchTerms(UserService.TermsType.GENERAL).subscribeBy(
            onError = {
                Timber.w(it, "Error fetching terms response")
                resultData.value = BuyState.Error(
                    nl.torviren.thuis.misc.PopUpDialog(
                        title = context.getString(R.string.movie_error_unknown_error_title),
                        message = context.getString(
                            R.string.movie_error_unknown_error_message,
                            errorConverter.mapError(it).first.code
                        ),
                        cancelText = context.getString(R.string.close),
                        cancelAction = { dialog -> dialog.dismiss() }
                    )
                )
            },
            onSuccess = { resultData.value = BuyState.ShowTerms(it) }
        )
    }

    private fun onOrderSuccess(
        movie: Movie,
        code: String?,
        edition: Edition,
        result: TicketAndPaymentMethod
    ) {
        // The ticket is added before any state is emitted, so the movie in Success already holds
        // it.
        movie.addTicket(result.ticket)

        // The voucher is cleared only here, so a failed order keeps it saved for a retry.
        if (code != null) {
            analyticsService.trackEvent(AnalyticsService.Event.ProductVoucherSuccess)
            voucherService.clear()
        }

        // Trailer and preview editions skip the analytics, the movie-change notice and the
        // refresh, and go straight to Success.
        if (!edition.isTrailerOrPreview()) {
            userService.notifyMovieChanged(movie)

            analyticsService.trackEvent(
                AnalyticsService.Event.BeginCheckOut(
                    edition.id,
                    movie.name,
                    edition.saleType.name,
                    edition.editionType.name,
                    edition.price,
                    result.paymentMethod
                )
            )

            if (edition.isRentable()) {
                analyticsService.trackEvent(AnalyticsService.Event.Rented(movie))
            } else {
                analyticsService.trackEvent(AnalyticsService.Event.Bought(movie))
            }

            // The ticket price is divided by 100 for analytics, so 499 becomes 4.99f; a missing
            // price is reported as 0f.
            val price = if (result.ticket.price != null) {
                result.ticket.price!! / 100f
            } else {
                0f
            }

            analyticsService.trackEvent(
                AnalyticsService.Event.EcommercePurchase(
                    price,
                    code,
                    result.ticket.id,
                    movie.id,
                    movie.name,
                    edition.saleType.name,
                    edition.editionType.name,
                    price
                )
            )

            // Success is emitted before refreshUserData starts, and the refresh result never
            // changes the state.
            resultData.value = BuyState.Success(movie, edition, result.ticket)

            refreshUserData()
        } else {
            resultData.value = BuyState.Success(movie, edition, result.ticket)
        }
    }

    private fun onOrderError(
        edition: Edition,
        movie: Movie,
        code: String?,
        error: Throwable
    ) {
        // Exactly one of RentFailed or BuyFailed is recorded for every failure, whatever the error
        // is.
        if (edition.isRentable()) {
            analyticsService.trackEvent(AnalyticsService.Event.RentFailed(movie))
        } else {
            analyticsService.trackEvent(AnalyticsService.Event.BuyFailed(movie))
        }

        if (code != null) {
            analyticsService.trackEvent(AnalyticsService.Event.ProductVoucherError)
        }

        // An OrderException carries the chosen payment method, so BeginCheckOut is still recorded
        // when the order is refused.
        if (error is TicketService.OrderException) {
            analyticsService.trackEvent(
                AnalyticsService.Event.BeginCheckOut(
                    edition.id,
                    movie.name,
                    edition.saleType.name,
                    edition.editionType.name,
                    edition.price,
                    error.paymentMethod
                )
            )
        }

        // The mapped pair has the ErrorCode first; the second part, when present, can supply a
        // server message for some dialogs.
        val apiError = errorConverter.mapError(error)

        // An order refused for unaccepted terms shows no error dialog. It fetches the general
        // terms and emits ShowTerms instead. If that fetch fails, the error is logged and an
        // unknown-error dialog is emitted.
        if (apiError.first.code == "terms_and_conditions_not_accepted") {
            loadTerms()
            return
        }

        // Every branch below assigns both values, except the full top-up path, which returns
        // before a dialog is built.
        val title: String
        val message: String
        when {
            apiError.first.code == "insufficient_credit" -> {
                val paymentIntegrationLevel =
                    remoteConfigService.paymentIntegrationLevel
                // With Full integration the UI is asked to top up and no dialog appears;
                // Restricted and any other level show the insufficient-funds dialog with different
                // message texts.
                if (paymentIntegrationLevel == RemoteConfigService.PaymentIntegrationLevel.Full) {
                    resultData.value = BuyState.RequestTopUp(movie, edition)
                    return
                } else {
                    title = context.getString(R.string.movie_error_insufficient_funds_title)
                    if (paymentIntegrationLevel == RemoteConfigService.PaymentIntegrationLevel.Restricted) {
                        message =
                            context.getString(R.string.movie_error_insufficient_funds_restricted_message)
                    } else {
                        message =
                            context.getString(R.string.movie_error_insufficient_funds_hidden_message)
                    }
                }
            }
            apiError.first.code == "invalid_ip" -> {
                title = this.context.getString(R.string.movie_error_invalid_ip_title_buy)
                message = this.context.getString(R.string.movie_error_invalid_ip_message_buy)
            }
            apiError.first.code == "no_payment_method" -> {
                title = this.context.getString(R.string.movie_error_no_payment_method_title)
                message = this.context.getString(R.string.movie_error_no_payment_method_message)
            }
            // These two cases compare ErrorCode values instead of code strings, and they prefer
            // the message from the mapped error over the local text.
            apiError.first == ErrorCode.OPEN_INVOICES -> {
                title = this.context.getString(R.string.movie_error_open_invoices_title)
                message = apiError.second?.message ?: this.context.getString(R.string.movie_error_open_invoices_message)
            }
            apiError.first == ErrorCode.DIRECT_DEBIT_LIMIT -> {
                title = this.context.getString(R.string.movie_error_direct_debit_limit_title)
                message = apiError.second?.message ?: this.context.getString(R.string.movie_error_direct_debit_limit_message)
            }
            else -> {
                // Unrecognised codes put the raw code into the message so it is visible in the
                // dialog.
                title = context.getString(R.string.movie_error_unknown_error_title)
                message = context.getString(
                    R.string.movie_error_unknown_error_message,
                    apiError.first.code
                )
            }
        }

        val popup = nl.torviren.thuis.misc.PopUpDialog(
            title = title,
            message = message,
            cancelText = context.getString(R.string.close),
            cancelAction = { it.dismiss() }
        )
        // The dialog only closes itself; any retry has to come from the observer.
        resultData.value = BuyState.Error(popup)

    }

    /**
     * These subscriptions are not added to disposables, so they keep running after the ViewModel
     * is cleared; the annotation silences the unused-result warning.
     */
    @SuppressLint("CheckResult")
    private fun refreshUserData() {
        // Refresh the profile and payment methods after a purchase; the results are only logged.

        userService.fetchProfile().subscribeBy(
            onError = {
                Timber.e(it, "Could not refresh user profile.")
            },
            onSuccess = {
                Timber.i("Refreshed user profile.")
            }
        )

        userService.fetchPaymentMethods().subscribeBy(
            onError = {
                Timber.e(it, "Could not refresh user payment methods.")
            },
            onSuccess = {
                Timber.i("Refreshed user payment methods.")
            }
        )
    }
}
