/*
 * Drives a payment options screen by turning the inherited movie, edition and comingFrom values
 * and the user's connected payment connections into display texts. The init block keeps
 * paymentConnections filled from the payments service's subject, and loadPaymentOptions starts the
 * network requests while toggling loading. The derived LiveData values chain switchMap and map, so
 * they recompute when any source changes. Voucher results from the base class and the primary
 * button are turned into UiEvent values posted on actions and exposed through events.
 */
package nl.torviren.thuis.user.payment

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber
import nl.torviren.thuis.R
import nl.torviren.thuis.common.analytics.AnalyticsService
import nl.torviren.thuis.common.analytics.PaymentsService
import nl.torviren.thuis.common.analytics.SessionManager
import nl.torviren.thuis.common.analytics.UserService
import nl.torviren.thuis.common.analytics.VoucherMovieService
import nl.torviren.thuis.common.analytics.VoucherService
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.common.data.model.PaymentConnection
import nl.torviren.thuis.common.data.model.VoucherInfo
import io.reactivex.BackpressureStrategy
import nl.torviren.thuis.common.extensions.applyFlowableSchedulers
import nl.torviren.thuis.common.extensions.formatEuro
import nl.torviren.thuis.common.extensions.mirror
import nl.torviren.thuis.common.text.CustomTypefaceSpan
import nl.torviren.thuis.user.payment.BasePaymentViewModel.ViewModelEvent
import nl.torviren.thuis.user.payment.BasePaymentViewModel.ViewModelEvent.NotForThisMovie
import nl.torviren.thuis.user.payment.BasePaymentViewModel.ViewModelEvent.SufficientBalance
import nl.torviren.thuis.user.payment.BasePaymentViewModel.ViewModelEvent.VoucherRedeemed
import nl.torviren.thuis.user.payment.PaymentOptionsActivity.ComingFrom
import nl.torviren.thuis.user.payment.PaymentViewModel.UiEvent.Dismiss
import nl.torviren.thuis.user.payment.PaymentViewModel.UiEvent.Onboarding
import nl.torviren.thuis.user.payment.PaymentViewModel.UiEvent.RedeemVoucher
import nl.torviren.thuis.user.payment.PaymentViewModel.UiEvent.ShowToast
import nl.torviren.thuis.user.payment.PaymentViewModel.UiEvent.ShowVoucherMismatchDialog

/**
 * Passes five dependencies on to BasePaymentViewModel and keeps userService and paymentsService
 * for its own requests in loadPaymentOptions.
 */
class PaymentViewModel(
    private val context: Context,
    movieService: VoucherMovieService,
    voucherService: VoucherService,
    sessionService: SessionManager,
    analyticsService: AnalyticsService,
    private val userService: UserService,
    private val paymentsService: PaymentsService
) : BasePaymentViewModel(
    context,
    movieService,
    voucherService,
    sessionService,
    analyticsService
) {
    /**
     * Starts with the generic payment title and is the fallback text that formattedTitle maps
     * through. getTitle hands out this same mutable instance, so callers can replace the fallback.
     */
    private val title: MutableLiveData<String> =
        MutableLiveData(context.getString(R.string.payment_title))
    /**
     * Has no initial value, so it stays null until loadPaymentOptions sets it to true, and goes
     * back to false when the connections request succeeds or fails.
     */
    val loading: MutableLiveData<Boolean> =
        MutableLiveData()
    /**
     * Keeps only connections whose isConnected is exactly true, so a null flag counts as not
     * connected. On a stream error it is set to an empty list so that the dependent titles fall
     * back to their no-connection texts.
     */
    val paymentConnections: MutableLiveData<List<PaymentConnection>> = MutableLiveData()

    init {
        // LATEST backpressure keeps only the newest list if the observer lags. After onError this
        // subscription ends, so later emissions of the subject are not seen.
        disposables += paymentsService.paymentConnectionsSubject
            .toFlowable(BackpressureStrategy.LATEST)
            .applyFlowableSchedulers()
            .subscribeBy(onError = {
                paymentConnections.value = emptyList()
                Timber.e(it, "Unable to determine payment connections.")
            }, onNext = {
                paymentConnections.value = it.filter { connection -> connection.isConnected == true }
            })
    }

    /**
     * Because paymentConnections starts without a value, this emits nothing until the first
     * connection list arrives. It then re-evaluates whenever the movie, edition, connections or
     * fallback title changes.
     */
    val formattedTitle: LiveData<CharSequence?> =
        movie.switchMap { movie ->
            edition.switchMap { edition ->
                paymentConnections.switchMap { availableConnections ->
                    title.map { default ->
                        // Existing connection title without a movie, rent/buy title with a movie, else the default title
                        when {
                            (movie == null || edition == null) && availableConnections.isNotEmpty() ->
                                SpannableString(context.getString(R.string.payment_option_connected_account_title))
                            // Reached when both movie and edition are set, whatever the
                            // connections are, because the first branch needs one of them to be
                            // missing.
                            movie != null && edition != null -> {
                                val isRentable: Boolean = edition.isRentable()
                                val spannableString = SpannableStringBuilder()
                                // A missing price is formatted as zero rather than being left out
                                // of the title.
                                val price = edition.price ?: 0.00f
                                val movieTitle: String = movie.name.orEmpty()

                                if (isRentable) {
                                    spannableString.append(
                                        context.getString(
                                            R.string.payment_title_rent_movie,
                                            movieTitle,
                                            price.formatEuro()
                                        )
                                    )
                                } else {
                                    spannableString.append(
                                        context.getString(
                                            R.string.payment_title_buy_movie,
                                            movieTitle,
                                            price.formatEuro()
                                        )
                                    )
                                }

                                // indexOf finds the first occurrence of the title. If the
                                // formatted text were `Huur "Up" voor €3,99`, startSpan is 6 and
                                // endSpan is 8, so the span covers indices 5 to 9, including both
                                // quote marks. An empty title gives 0, which fails the check
                                // below, so nothing is bolded.
                                val startSpan = spannableString.indexOf(movieTitle)
                                val endSpan = startSpan + movieTitle.length
                                val length = spannableString.length

                                // Bold the movie title together with the character on each side of it
                                if (startSpan > 0 && endSpan < length) {
                                    val typeFace =
                                        ResourcesCompat.getFont(context, R.font.montserrat_bold)!!
                                    val openSans = CustomTypefaceSpan(typeFace)
                                    spannableString.setSpan(
                                        openSans,
                                        startSpan - 1,
                                        endSpan + 1,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                }
                                spannableString
                            }
                            else -> SpannableString(default)
                        }
                    }
                }
            }
        }

    val subtitle: LiveData<String> =
        comingFrom.map {
            // Settings and Order entry points show an empty subtitle. Every other origin,
            // including null, shows the standard payment subtitle.
            if (it == ComingFrom.Settings || it == ComingFrom.Order)
                ""
            else
                context.getString(R.string.payment_subtitle)
        }

    private val actions: MutableLiveData<UiEvent> =
        MutableLiveData()
    val events: LiveData<UiEvent> =
        actions.mirror()

    /**
     * Describes the first connected account only when no movie is selected. A direct-debit
     * connection shows issuer, card ending and status. Any other connection with an external user
     * id shows that id and status. The rest get a generic PayPal text, and a null isActive is
     * treated as active.
     */
    val connectionSubtitle: LiveData<String?> =
        paymentConnections.switchMap { availableConnections ->
            movie.map { movie ->
                when {
                    movie == null && availableConnections.isNotEmpty() -> {
                        val connection = availableConnections.firstOrNull()
                            ?: return@map null

                        if (connection.identifier == "sepadirectdebit") {
                            val cardNumberEnding = connection.connectionParams?.cardNumberEnding
                            val connectionIsActive = connection.isActive ?: true
                            context.getString(
                                R.string.payment_option_connected_account_subtitle,
                                connection.connectionParams?.issuer,
                                cardNumberEnding,
                                if (connectionIsActive)
                                    context.getString(R.string.payment_option_connected_account_active)
                                else
                                    context.getString(R.string.payment_option_connected_account_inactive)
                            )
                        } else if (connection.externalUserId != null) {
                            val connectionIsActive = connection.isActive ?: true
                            context.getString(
                                R.string.payment_option_connected_account_paypal,
                                connection.externalUserId,
                                if (connectionIsActive)
                                    context.getString(R.string.payment_option_connected_account_active)
                                else
                                    context.getString(R.string.payment_option_connected_account_inactive)
                            )
                        } else {
                            context.getString(R.string.payment_option_connected_account_unknown_paypal)
                        }
                    }
                    movie == null -> context.getString(R.string.payment_option_connect_account_subtitle)
                    else -> context.getString(R.string.payment_option_pay_direct_subtitle)
                }
            }
        }

    /**
     * Follows the same three-way choice as connectionSubtitle: with no movie it shows a
     * connected-account or connect-account title depending on the list, and with a movie it shows
     * the pay-direct title.
     */
    val connectionTitle: LiveData<String> =
        paymentConnections.switchMap { availableConnections ->
            movie.map {
                when {
                    it == null && availableConnections.isNotEmpty() ->
                        context.getString(R.string.payment_option_connected_account_title_card_view)
                    it == null -> context.getString(R.string.payment_option_connect_account_title)
                    else -> context.getString(R.string.payment_option_pay_direct_title)
                }
            }
        }

    /**
     * Starts two independent requests. Only the connection fetch drives loading, and its result is
     * not read here. The payment methods refresh is only logged.
     */
    fun loadPaymentOptions() {
        loading.value = true

        // Both subscriptions go into the inherited disposables.
        disposables += paymentsService
            .getPaymentConnections()
            .subscribeBy(onError = {
                Timber.e(it, "Unable to fetch available payment connections")
                loading.value = false
            }, onSuccess = {
                loading.value = false
            })

        disposables += userService.fetchPaymentMethods().subscribeBy(onError = {
            Timber.e(it, "Unable to refresh payment methods.")
        }, onSuccess = {
            Timber.i("Successfully refreshed payment methods.")
        })
    }

    fun getTitle(): MutableLiveData<String> = title

    /**
     * Maps voucher outcomes from the base class to UI events. SufficientBalance closes the screen,
     * VoucherRedeemed shows a confirmation toast, and NotForThisMovie opens the mismatch dialog
     * with its voucher info. Any other result posts nothing.
     */
    override fun postEvent(voucherResult: ViewModelEvent) {
        when {
            voucherResult == SufficientBalance -> actions.value = Dismiss
            voucherResult == VoucherRedeemed -> actions.value =
                ShowToast(context.getString(R.string.buy_edition_voucher_valid))
            voucherResult is NotForThisMovie -> actions.value = ShowVoucherMismatchDialog(voucherResult.voucherInfo)
        }
    }

    /**
     * Onboarding origins continue onboarding. Every other origin asks to redeem a voucher for the
     * current movie, which may be null when no movie is selected.
     */
    fun onPrimaryAction() {
        if (comingFrom.value == ComingFrom.Onboarding)
            actions.value = Onboarding
        else
            actions.value = RedeemVoucher(movie.value)
    }

    /**
     * One-shot commands for the screen, set on actions and read through events. The data classes
     * carry the payload each command needs.
     */
    sealed class UiEvent {
        data class ShowVoucherMismatchDialog(
            val voucherInfo: VoucherInfo
        ) : UiEvent()

        data class ShowToast(val message: String) : UiEvent()
        data class RedeemVoucher(val movie: Movie?) : UiEvent()
        object Dismiss : UiEvent()
        object Onboarding : UiEvent()
    }
}
