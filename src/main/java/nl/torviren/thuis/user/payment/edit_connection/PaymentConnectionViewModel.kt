/*
 * Holds the state and actions for editing one payment connection. The Activity places the
 * connection in connection, and the subtitle, status text and icon for the layout are derived from
 * it. Each of deactivate, reactivate and remove raises its own progress flag and calls
 * PaymentsService. On completion it emits SuccessClose; on failure it clears the flag and emits
 * DisplayError. busy combines the three flags into one.
 */
package nl.torviren.thuis.user.payment.edit_connection

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import nl.torviren.thuis.R
import nl.torviren.thuis.base.BaseViewModel
import nl.torviren.thuis.common.analytics.PaymentsService
import nl.torviren.thuis.common.data.model.PaymentConnection
import androidx.lifecycle.switchMap
import nl.torviren.thuis.common.extensions.mirror
import timber.log.Timber

class PaymentConnectionViewModel(
    private val context: Context,
    private val paymentsService: PaymentsService
) : BaseViewModel() {

    val isRemoving = MutableLiveData(false)
    val isActivating = MutableLiveData(false)
    val isDeactivating = MutableLiveData(false)
    /**
     * True while any of the three flags is true; for example, isActivating true with the others
     * false gives true. The nested switchMap calls recompute the value whenever any flag changes.
     */
    val busy = isActivating.switchMap { isActivatingConnection ->
        isDeactivating.switchMap { isDeactivatingConnection ->
            isRemoving.map { isRemovingConnection -> isRemovingConnection || isActivatingConnection || isDeactivatingConnection }
        }
    }

    private val mutableEvents = MutableLiveData<UiEvent>()
    /**
     * Events are written only through mutableEvents, and the Activity observes them through this
     * LiveData-typed property.
     */
    val events: LiveData<UiEvent> = mutableEvents.mirror()

    val connection = MutableLiveData<PaymentConnection>()

    val connectionSubtitle = connection.map {
        // PayPal connections show their external user id. Every other identifier gets the
        // formatted issuer and card-ending text, and both values are null when connectionParams is
        // null.
        if (it.identifier == "paypal") {
            it.externalUserId
        } else {
            context.getString(
                R.string.edit_payment_option_connected_account_subtitle,
                it.connectionParams?.issuer,
                it.connectionParams?.cardNumberEnding
            )
        }
    }

    val statusText = connection.map {
        // isActive is nullable, and null is treated as inactive.
        if (it.isActive == true) context.getString(R.string.edit_connected_payment_status_active)
        else context.getString(R.string.edit_connected_payment_status_inactive)
    }

    val iconDrawable = connection.map {
        // Any identifier other than paypal gets the iDEAL icon.
        if (it.identifier == "paypal") context.getDrawable(R.drawable.ic_vector_paypal)
        else context.getDrawable(R.drawable.ic_vector_ideal)
    }

    fun deactivate() {
        // Set before the request so busy stays true for its whole duration.
        isDeactivating.value = true

        // Requires connection to be set, which the Activity does in onCreate; a null here throws.
        val paymentConnection = connection.value!!

        val isPaypal = paymentConnection.identifier == "paypal"
        // On error the flag is cleared so busy drops and the action can be retried. On completion
        // the flag stays set, since the Activity closes after SuccessClose.
        disposables += paymentsService
            .cancelPaymentConnection(paymentConnection)
            .subscribeBy(
                onError = {
                    Timber.e(it, "Unable to deactivate payment connection.")
                    mutableEvents.value = UiEvent.DisplayError(
                        context.getString(R.string.edit_connection_error_cant_deactivate)
                    )
                    isDeactivating.value = false
                },
                onComplete = {
                    mutableEvents.value = UiEvent.SuccessClose(
                        didRemove = false,
                        toastMessage = if (isPaypal) context.getString(R.string.edit_connection_paypal_deactivated)
                        else context.getString(R.string.edit_connection_bank_account_deactivated)
                    )
                }
            )
    }

    /**
     * Same flow as deactivate, but it confirms the connection through confirmPaymentConnection and
     * uses isActivating and the activated messages.
     */
    fun reactivate() {
        isActivating.value = true

        val paymentConnection = connection.value!!

        val isPaypal = paymentConnection.identifier == "paypal"
        disposables += paymentsService
            .confirmPaymentConnection(paymentConnection)
            .subscribeBy(
                onError = {
                    Timber.e(it, "Unable to reactivate payment connection.")
                    mutableEvents.value = UiEvent.DisplayError(
                        context.getString(R.string.edit_connection_error_cant_reactivate)
                    )
                    isActivating.value = false
                },
                onComplete = {
                    mutableEvents.value = UiEvent.SuccessClose(
                        didRemove = false,
                        toastMessage = if (isPaypal) context.getString(R.string.edit_connection_paypal_activated)
                        else context.getString(R.string.edit_connection_bank_account_activated)
                    )
                }
            )
    }

    /**
     * Same flow again, with deletePaymentConnection. This is the only action that emits didRemove
     * = true, which the Activity turns into result 1100.
     */
    fun remove() {
        isRemoving.value = true

        val paymentConnection = connection.value!!

        val isPaypal = paymentConnection.identifier == "paypal"
        disposables += paymentsService
            .deletePaymentConnection(paymentConnection)
            .subscribeBy(
                onError = {
                    Timber.e(it, "Unable to delete payment connection.")
                    mutableEvents.value = UiEvent.DisplayError(
                        context.getString(R.string.edit_connection_error_cant_remove)
                    )
                    isRemoving.value = false
                },
                onComplete = {
                    mutableEvents.value = UiEvent.SuccessClose(
                        didRemove = true,
                        toastMessage = if (isPaypal) context.getString(R.string.edit_connection_paypal_removed)
                        else context.getString(R.string.edit_connection_bank_account_removed)
                    )
                }
            )
    }

    /**
     * Sealed, so the Activity's when over SuccessClose and DisplayError covers every event.
     */
    sealed class UiEvent {

        data class SuccessClose(val didRemove: Boolean, val toastMessage: String) : UiEvent()

        data class DisplayError(val message: String) : UiEvent()
    }
}
