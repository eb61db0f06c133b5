/*
 * Builds the title and description text for the order confirmation dialog from LiveData inputs
 * that the fragment fills. Title and description are chained through map and switchMap, so they
 * emit only after every source they depend on holds a value. Any later change re-runs the chain.
 * The remote payment integration level also feeds the chain through configState, which a listener
 * on RemoteConfigService keeps current.
 */
package nl.torviren.thuis.movie.buy.confirm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import nl.torviren.thuis.R
import nl.torviren.thuis.base.BaseViewModel
import nl.torviren.thuis.common.analytics.RemoteConfigService
import nl.torviren.thuis.common.analytics.RemoteConfigService.PaymentIntegrationLevel.Hidden
import nl.torviren.thuis.common.data.model.Edition
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.common.data.model.PaymentMethod
import nl.torviren.thuis.common.extensions.formatEuro

class ConfirmOrderViewModel(
    private val context: Context,
    private val remoteConfigService: RemoteConfigService
) : BaseViewModel() {
    val movie = MutableLiveData<Movie>()
    val edition = MutableLiveData<Edition>()
    val paymentMethod = MutableLiveData<PaymentMethod>()
    /**
     * Starts with the current level so the payment line can be built before any config update
     * arrives.
     */
    val configState = MutableLiveData(remoteConfigService.paymentIntegrationLevel)
    val voucherUsed = MutableLiveData<Boolean>()

    private val isBuyable = edition.map { it.isBuyable() }
    private val isHd = edition.map { it.isHd() }

    val title = isBuyable.map {
        if (it) {
            context.getString(R.string.confirm_order_buy_title)
        } else {
            context.getString(R.string.confirm_order_rent_title)
        }
    }

    /**
     * Null when the edition has no price, and then null is passed as the price format argument.
     */
    private val price = edition.map { it.price?.formatEuro() }
    /**
     * Each layer re-subscribes its inner chain on every emission, so a change to the voucher flag,
     * config level, edition or payment method rebuilds the payment text.
     */
    private val paymentInfo = voucherUsed.switchMap { useVoucher ->
        configState.switchMap { integrationLevel ->
            edition.switchMap { edition ->
                paymentMethod.map {
                    // Order matters: a zero price with a voucher names the voucher, and a zero
                    // price without one gives an empty string, both before the method is checked.
                    // Example: price 4.99, Wallet, level not Hidden gives the wallet text; level
                    // Hidden gives an empty string.
                    val paymentString = when {
                        useVoucher == true && edition.price == 0f -> context.getString(R.string.confirm_order_payment_method_voucher)
                        useVoucher == false && edition.price == 0f -> ""
                        it.method == PaymentMethod.Method.Wallet && integrationLevel != Hidden -> context.getString(
                            R.string.confirm_order_payment_method_wallet
                        )
                        it.method == PaymentMethod.Method.DirectDebit && integrationLevel != Hidden -> {
                            // For direct debit only these two identifiers produce text; any other
                            // gives an empty string, which hides the line.
                            when (it.identifier) {
                                "sepadirectdebit" -> context.getString(
                                    R.string.confirm_order_payment_method_bank_account,
                                    it.issuer,
                                    it.cardNumberEnding
                                )
                                "paypal" -> context.getString(R.string.confirm_order_payment_method_paypal)
                                else -> ""
                            }
                        }
                        else -> ""
                    }

                    // The empty cases above produce no "paying with" sentence at all.
                    if (paymentString.isNotBlank()) {
                        context.getString(R.string.confirm_order_paying_with, paymentString)
                    } else {
                        ""
                    }
                }
            }
        }
    }

    /**
     * Emits only after movie, price, isHd, isBuyable and paymentInfo all have values.
     */
    val description = movie.switchMap { movie ->
        price.switchMap { price ->
            isHd.switchMap { isHd ->
                isBuyable.switchMap { isBuy ->
                    paymentInfo.map { paying ->
                        val movieName = movie.name

                        val format = context.getString(
                            if (isHd) {
                                R.string.confirm_order_type_hd
                            } else {
                                R.string.confirm_order_type_sd
                            }
                        )

                        var string = if (isBuy) {
                            context.getString(R.string.confirm_order_buy_description, movieName, format, price)
                        } else {
                            context.getString(R.string.confirm_order_rent_description, movieName, format, price)
                        }

                        // The space and payment text are appended unconditionally, so an empty
                        // paymentInfo still adds the space.
                        string += " $paying"

                        string
                    }
                }
            }
        }
    }

    private val configListener = object : RemoteConfigService.ConfigListener {
        override fun onConfigUpdated() {
            // Setting configState re-runs paymentInfo and, through it, description.
            configState.value = remoteConfigService.paymentIntegrationLevel
        }
    }

    init {
        // Registered for the ViewModel's lifetime and removed in onCleared so the service stops
        // calling into a cleared ViewModel.
        remoteConfigService.listeners += configListener
    }

    override fun onCleared() {
        remoteConfigService.listeners -= configListener
        super.onCleared()
    }
}
