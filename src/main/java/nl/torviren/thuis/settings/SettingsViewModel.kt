/*
 * Backs a settings screen by copying the session profile and payment connections from two service
 * subjects into LiveData, then deriving the email, balance flags and subtitle texts from them. On
 * creation it subscribes to both subjects and then starts one fetch for each, with every
 * subscription added to the inherited disposables. Payment option visibility is read once from
 * remote config. resetSettings clears the voucher, movie and payment-connection data and logs the
 * user out.
 */
package nl.torviren.thuis.settings

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import kotlin.math.roundToInt
import nl.torviren.thuis.R
import nl.torviren.thuis.base.BaseViewModel
import nl.torviren.thuis.common.analytics.PaymentsService
import nl.torviren.thuis.common.analytics.RemoteConfigService
import nl.torviren.thuis.common.analytics.RemoteConfigService.PaymentIntegrationLevel
import nl.torviren.thuis.common.analytics.SessionManager
import nl.torviren.thuis.common.analytics.UserService
import nl.torviren.thuis.common.analytics.VoucherService
import nl.torviren.thuis.common.data.model.PaymentConnection
import nl.torviren.thuis.common.data.model.Profile
import io.reactivex.BackpressureStrategy
import nl.torviren.thuis.common.extensions.applyFlowableSchedulers
import nl.torviren.thuis.common.extensions.formatEuro
import nl.torviren.thuis.common.extensions.switchMap2
import nl.torviren.thuis.repository.MovieRepository
import timber.log.Timber

class SettingsViewModel(
    private val context: Context,
    private val sessionService: SessionManager,
    private val userMovieService: MovieRepository,
    private val voucherService: VoucherService,
    private val paymentsService: PaymentsService,
    private val remoteConfigService: RemoteConfigService,
    private val userService: UserService,
) : BaseViewModel() {

    //live data
    private val profile = MutableLiveData<Profile>()
    private val userPaymentConnections: MutableLiveData<List<PaymentConnection>> =
        MutableLiveData<List<PaymentConnection>>()

    //computed live data
    private val userBalance: LiveData<Int?> = profile.map {
        // Any balance below 0.001, including a negative one, becomes null, so hasBalance is false.
        // Otherwise the balance is turned into whole cents. For example, 12.34 * 100 is
        // 1233.9999999999998, and rounding gives 1234.
        if (it.balance < 0.001) {
            null
        } else {
            (it.balance * 100).roundToInt()
        }
    }

    val email: LiveData<String?> = profile.map { it.email }

    val hasBalance: LiveData<Boolean> = userBalance.map { it != null }

    /**
     * Both a null list and an empty list count as having no connections.
     */
    val hasPaymentConnections: LiveData<Boolean> = userPaymentConnections.map {
        !(it == null || it.isEmpty())
    }

    /**
     * This is read once at construction, so later remote config changes do not affect this
     * instance. Any level other than Hidden shows the options.
     */
    private val paymentOptionsVisible =
        remoteConfigService.paymentIntegrationLevel != PaymentIntegrationLevel.Hidden

    /**
     * Only Full sets this, and Full also makes the options visible.
     */
    private val fullConfig =
        remoteConfigService.paymentIntegrationLevel == PaymentIntegrationLevel.Full

    val isFullConfig: Boolean
        get() = fullConfig

    val isPaymentOptionsVisible: Boolean
        get() = paymentOptionsVisible

    private val paymentConnectionSubtitle: LiveData<String?> =
        userPaymentConnections.map { connections ->
            val activeConnection = connections.find { it.isActive == true && it.isConnected == true }
            when {
                activeConnection == null -> null
                // For this identifier the text shows the issuer and the card ending, and either of
                // them may be null. Every other active connection shows externalUserId instead.
                activeConnection.identifier == "sepadirectdebit" -> {
                    context.getString(
                        R.string.payment_option_connected_account_subtitle_settings_pop_up,
                        activeConnection.connectionParams?.issuer,
                        activeConnection.connectionParams?.cardNumberEnding
                    )
                }
                else -> context.getString(
                    R.string.payment_option_connected_account_paypal_settings,
                    activeConnection.externalUserId
                )
            }
        }

    private val balanceText = userBalance.map { balance ->
        when {
            // Cents are turned back into euros before formatting, so 1234 becomes 12.34.
            balance == null -> null
            else -> {
                context.getString(
                    R.string.settings_current_amount_title,
                    (balance / 100.toFloat()).formatEuro()
                )
            }
        }
    }

    private val balanceSubtitleFallback = paymentConnectionSubtitle.switchMap2 { connection ->
        balanceText.map { balance ->
            when {
                // The connection text takes priority, then the balance text. The generic subtitle
                // appears only when neither exists.
                connection == null && balance == null -> context.getString(R.string.settings_current_amount_subtitle)
                connection != null -> connection
                else -> balance
            }
        }
    }

    val balanceSubtitle = paymentConnectionSubtitle.switchMap2 { connection ->
        balanceText.map { balance ->
            when {
                // This is non-null only when both a connection text and a balance text exist, and
                // it then shows the balance.
                connection == null || balance == null -> null
                else -> balance
            }
        }
    }

    /**
     * This exposes the same LiveData instance as balanceSubtitleFallback.
     */
    val paymentSubtitle = balanceSubtitleFallback

    init {
        observeProfile()
        observePaymentConnections()
    }

    private fun observeProfile() {
        // With LATEST, only the newest profile is kept if the downstream falls behind. Each value
        // replaces the profile and triggers every LiveData derived from it.
        sessionService.profileSubject
            .toFlowable(BackpressureStrategy.LATEST)
            .applyFlowableSchedulers()
            .subscribeBy(
                onError = { t -> Timber.e(t, "Unable to get user profile!") },
                onNext = {
                    profile.value = it
                }
            )
            .addTo(disposables)

        // The fetched result is not used here. Only success or failure is logged.
        userService.fetchProfile()
            .subscribeBy(
                onError = { Timber.e(it, "Could not update profile!") },
                onSuccess = { Timber.e("Profile successfully updated.") }
            )
            .addTo(disposables)
    }

    private fun observePaymentConnections() {
        paymentsService.paymentConnectionsSubject
            .toFlowable(BackpressureStrategy.LATEST)
            .applyFlowableSchedulers()
            .subscribeBy(
                onError = { t -> Timber.e(t, "Unable to get payment connections!") },
                onNext = {
                    userPaymentConnections.value = it
                }
            )
            .addTo(disposables)

        paymentsService.getPaymentConnections()
            .subscribeBy(
                onError = {
                    Timber.e(it, "Unable to fetch available payment connections")
                    userPaymentConnections.value = listOf()
                },
                onSuccess = { Timber.e("Payment connections successfully updated.") }
            ).addTo(disposables)
    }

    /**
     * Local data is cleared first, then the user is logged out, and finally the payment
     * connections cache is cleared.
     */
    fun resetSettings() {
        voucherService.clear()
        userMovieService.clear()
        userService.logout()
        paymentsService.clearConnectionsCache()
    }
}
