/*
 * Runs a redeem-code screen where one entered code can turn out to be a movie voucher, a credit
 * deposit or a giftcard. redeemVoucher first makes sure a profile is loaded and the latest terms
 * are accepted. It then asks VoucherService what the code is and turns the answer into LiveData
 * state plus one-off UiEvents. A giftcard code goes on to checkGiftcardStatus, then
 * submitGiftcardPincode, which fills giftcardInfo, and finally addCreditFromGiftcard, which needs
 * that giftcardInfo. Each step has its own loading flag, and every subscription is added to
 * disposables.
 */
package nl.torviren.thuis.voucher

import android.content.Context
import androidx.lifecycle.MutableLiveData
import io.reactivex.exceptions.CompositeException
import io.reactivex.rxkotlin.plusAssign
import nl.torviren.thuis.R
import nl.torviren.thuis.base.AnalyticsViewModel
import nl.torviren.thuis.common.api.ErrorMapper
import nl.torviren.thuis.common.data.model.GiftcardInfo
import nl.torviren.thuis.common.data.model.GiftcardStatus
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.common.data.model.Voucher
import nl.torviren.thuis.common.data.model.VoucherInfo
import nl.torviren.thuis.common.analytics.AnalyticsService
import nl.torviren.thuis.common.analytics.SessionManager
import nl.torviren.thuis.common.analytics.UserService
import nl.torviren.thuis.common.analytics.VoucherService
import nl.torviren.thuis.common.extensions.formatEuro
import androidx.lifecycle.map
import nl.torviren.thuis.common.extensions.mirror
import retrofit2.HttpException
import timber.log.Timber

class VoucherViewModel(
    private val context: Context,
    private val sessionService: SessionManager,
    private val voucherService: VoucherService,
    private val userService: UserService,
    private val analyticsService: AnalyticsService,
    private val errorConverter: ErrorMapper
) : AnalyticsViewModel(analyticsService) {
    val selectedMovie = MutableLiveData<Movie>()
    val voucherInfo = MutableLiveData<VoucherInfo>()
    val giftcardInfo = MutableLiveData<GiftcardInfo>()
    val voucherCode = MutableLiveData("")
    val giftcardPincode = MutableLiveData("")
    /**
     * Amount in cents, passed to redeemGiftcard unchanged; only the labels divide by 100.
     */
    val amountOfCreditToAdd = MutableLiveData<Long>(0)
    /**
     * Zero means nothing was picked yet and shows a prompt; otherwise the cents become euros, e.g.
     * 1250 becomes 12.5 before formatEuro.
     */
    val amountLabel = amountOfCreditToAdd.map {
        if (it == 0L) {
            context.getString(R.string.redeem_voucher_pick_amount)
        } else {
            (it / 100f).formatEuro()
        }
    }
    val loading = MutableLiveData(false)
    val pincodeLoading = MutableLiveData(false)
    val creditLoading = MutableLiveData(false)
    /**
     * Emits nothing until giftcardInfo gets a value, which happens after a successful pincode
     * submission; the balance is in cents, like amountOfCreditToAdd.
     */
    val maxAddLabel = giftcardInfo.map {
        context.getString(R.string.redeem_voucher_button_max_to_add, (it.giftcard.balance / 100f).formatEuro())
    }

    // A pincode is exactly six digits
    val pincodeValid = giftcardPincode.map { it.matches(Regex("^[0-9]*$")) && it.length == 6 }

    /**
     * Only this class posts events; observers read them through eventsLiveData.
     */
    private val events = MutableLiveData<UiEvent>()
    val eventsLiveData = events.mirror()

    /**
     * One-off instructions for the UI. GiftcardNormal asks for a pincode entry step, and Proceed
     * follows a valid pincode.
     */
    sealed class UiEvent {
        data class SuccessVoucher(val voucherInfo: VoucherInfo) : UiEvent()
        data class SuccessGiftcard(val giftcardInfo: GiftcardInfo) : UiEvent()
        data class DisplayToast(val message: String) : UiEvent()
        data class ShowTerms(val body: String) : UiEvent()
        data class ShowVoucherMismatchDialog(val voucherInfo: VoucherInfo) : UiEvent()
        object GiftcardNormal : UiEvent()
        object Proceed : UiEvent()
    }

    /**
     * A blank or null code returns silently, without touching loading or sending any event.
     */
    fun redeemVoucher() {
        if (voucherCode.value.isNullOrBlank()) return

        // With no profile yet, the profile is fetched and redeemVoucher runs again on success, so
        // every check below runs against the fetched profile.
        val session = sessionService.getCurrentProfile()

        if (session == null) {
            loading.value = true
            disposables += userService.fetchProfile()
                .subscribe(
                    {
                        loading.value = false
                        redeemVoucher()
                    },
                    { throwable ->
                        Timber.d(throwable, "Unable to fetch profile from voucher!")
                        loading.value = false
                        events.value = UiEvent.DisplayToast(context.getString(R.string.error_voucher_profile_fetch))
                    }
                )
            return
        }

        // Only an explicit false triggers the terms step; a null flag compares unequal to false
        // and falls through to redemption.
        if (session.hasAcceptedLatestTermsAndConditions == false) {
            loading.value = true
            disposables += userService.fetchTerms(UserService.TermsType.GENERAL)
                .subscribe(
                    {
                        loading.value = false
                        // Redemption stops here; the fetched terms text goes to the UI and the
                        // code is not submitted.
                        events.value = UiEvent.ShowTerms(it)
                    },
                    {
                        loading.value = false
                        events.value = UiEvent.DisplayToast(context.getString(R.string.redeem_voucer_error_no_terms))
                    }
                )
            return
        }

        loading.value = true
        analyticsService.trackEvent(AnalyticsService.Event.ProductVoucherEntered)

        // Cannot be null here because the blank check at the top already returned for null.
        val code = voucherCode.value!!

        // The selected movie's id is optional and is sent as null when no movie is selected.
        disposables += voucherService.fetchOrDepositVoucher(code, selectedMovie.value?.id)
            .subscribe(
                { result ->
                    voucherInfo.value = result
                    val message = result.message

                    // With neither a voucher nor a server message there is nothing to interpret,
                    // so a generic error is shown.
                    if (result.voucher == null && message.isNullOrBlank()) {
                        events.value = UiEvent.DisplayToast(context.getString(R.string.redeem_voucher_error_message))
                        loading.value = false
                        return@subscribe
                    }

                    // Giftcards leave loading true here; checkGiftcardStatus clears it when its
                    // own call finishes.
                    if (result.voucher?.type == Voucher.VoucherType.Giftcard) {
                        checkGiftcardStatus(code)
                        return@subscribe
                    }

                    // On NotOk, a result that still names a movie or collection is saved and
                    // offered through the mismatch dialog; otherwise a toast is shown.
                    if (result.code == VoucherInfo.ResultCode.NotOk) {
                        if (result.movie != null || result.collection != null) {
                            voucherService.saveVoucher(result)
                            events.value = UiEvent.ShowVoucherMismatchDialog(result)
                        } else {
                            val text = if (message.isNullOrBlank()) {
                                context.getString(R.string.redeem_voucher_error_message)
                            } else if (message == "Invalid voucher code given") {
                                context.getString(R.string.error_invalid_voucher_code)
                            } else {
                                message
                            }
                            events.value = UiEvent.DisplayToast(text)
                        }
                        loading.value = false
                        return@subscribe
                    }

                    if (result.voucher?.type == Voucher.VoucherType.Giftcard) {
                        return@subscribe
                    }

                    // A deposit adds credit, so the stored voucher is cleared and the server
                    // message, or a default, is shown.
                    if (result.voucher?.type == Voucher.VoucherType.Deposit) {
                        voucherService.clear()
                        val text = if (message.isNullOrBlank()) {
                            context.getString(R.string.credits_added)
                        } else {
                            message
                        }
                        events.value = UiEvent.DisplayToast(text)
                    } else {
                        // Example: code Ok, result.movie set and a movie selected gives a toast
                        // followed by SuccessVoucher. If no movie is selected, control falls
                        // through to the else branch, and because result.movie is set it shows the
                        // mismatch dialog instead.
                        if (result.code == VoucherInfo.ResultCode.Ok && result.movie != null && selectedMovie.value != null) {
                            voucherService.saveVoucher(result)
                            events.value = UiEvent.DisplayToast(context.getString(R.string.buy_edition_voucher_valid))
                            events.value = UiEvent.SuccessVoucher(result)
                        } else {
                            // A voucher tied to no movie or collection counts as a success without
                            // any mismatch check.
                            if (result.movie == null && result.collection == null) {
                                voucherService.saveVoucher(result)
                                events.value = UiEvent.SuccessVoucher(result)
                            } else {
                                voucherService.saveVoucher(result)
                                events.value = UiEvent.ShowVoucherMismatchDialog(result)
                            }
                        }
                    }

                    loading.value = false
                },
                { throwable ->
                    Timber.d(throwable, "Error while retrieving voucher.")

                    loading.value = false
                    var message = context.getString(R.string.redeem_voucher_error_message)

                    // The voucher error may arrive alone or wrapped in a CompositeException; in
                    // that case the first VoucherException inside is used.
                    val voucherException = when (throwable) {
                        is VoucherService.VoucherException -> throwable
                        is CompositeException -> throwable.exceptions.mapNotNull { it as? VoucherService.VoucherException }.firstOrNull()
                        else -> null
                    }

                    // Without a VoucherException the generic message without an error code stays.
                    if (voucherException != null) {
                        val text = voucherException.apiError?.message
                        // The API's validity-period message is shown to the user as-is
                        message = if (text?.contains("Deze kadocode is alleen geldig tussen") == true) {
                            text
                        } else {
                            context.getString(R.string.redeem_voucher_error_message_with_code, voucherException.errorCode.code)
                        }
                    }

                    events.value = UiEvent.DisplayToast(message)
                }
            )
    }

    /**
     * Uses the current code and pincode without checking pincodeValid; both start as empty
     * strings, so the !! holds unless null is set.
     */
    fun submitGiftcardPincode() {
        pincodeLoading.value = true

        disposables += voucherService.getGiftcardInfo(voucherCode.value!!, giftcardPincode.value!!)
            .subscribe(
                { result ->
                    giftcardInfo.value = result
                    pincodeLoading.value = false
                    events.value = UiEvent.Proceed

                },
                { throwable ->
                    Timber.d(throwable, "User entered incorrect pincode.")
                    trackEvents(AnalyticsService.Event.GiftcardError)
                    pincodeLoading.value = false
                    var error = context.getString(R.string.redeem_voucher_incorrect_pincode)
                    // Only HTTP errors whose body ErrorMapper can parse add a code to the message;
                    // every other failure keeps the plain incorrect-pincode text.
                    if (throwable is HttpException) {
                        throwable.response()?.errorBody()?.let {
                            errorConverter.parseErrorBody(it)?.let {
                                error = context.getString(R.string.redeem_voucher_incorrect_pincode_with_http_codes, it.code)
                            }
                        }
                    }

                    events.value = UiEvent.DisplayToast(error)
                }
            )
    }

    /**
     * Needs giftcardInfo from submitGiftcardPincode; without it the !! on the giftcard id throws
     * before any call is made.
     */
    fun addCreditFromGiftcard() {
        creditLoading.value = true

        // The profile refresh runs only after the redemption completes, and onErrorComplete drops
        // its errors, so a failed refresh still counts as a success.
        disposables += voucherService.redeemGiftcard(
            giftcardInfo.value?.giftcard?.id!!,
            giftcardPincode.value!!,
            amountOfCreditToAdd.value!!
        ).andThen(userService.fetchProfile().ignoreElement().onErrorComplete()).subscribe(
            {
                creditLoading.value = false
                trackEvents(AnalyticsService.Event.GiftcardRedeemedSuccess)
                // This is the giftcard info from before redemption; the balance it holds is not
                // reloaded here.
                events.value = UiEvent.SuccessGiftcard(giftcardInfo.value!!)
            },
            {
                Timber.d(it, "Failed to add credit from GiftCard.")
                creditLoading.value = false
                trackEvents(AnalyticsService.Event.GiftcardError)

                var error = context.getString(R.string.redeem_voucher_error_message)
                // As with the pincode step, a code is added to the message only when the HTTP
                // error body can be parsed.
                if (it is HttpException) {
                    it.response()?.errorBody()?.let {
                        errorConverter.parseErrorBody(it)?.let {
                            error = context.getString(R.string.redeem_voucher_error_message_with_code, it.code)
                        }
                    }
                }

                events.value = UiEvent.DisplayToast(error)
            }
        )
    }

    /**
     * Called only from redeemVoucher for giftcard codes, and responsible for clearing the loading
     * flag that redeemVoucher left set.
     */
    private fun checkGiftcardStatus(code: String) {
        disposables += voucherService.getGiftcardStatus(code)
            .subscribe(
                { result ->

                    if (result.status == GiftcardStatus.Status.Normal) {
                        analyticsService.trackEvent(AnalyticsService.Event.GiftcardEntered)
                        events.value = UiEvent.GiftcardNormal
                    } else {
                        analyticsService.trackEvent(AnalyticsService.Event.GiftcardError)
                        // Each known non-Normal status maps to its own message; any other status
                        // falls back to the unknown-card text.
                        val error = when (result.status) {
                                GiftcardStatus.Status.Blocked -> context.getString(R.string.dialog_voucher_code_error_blocked_card)
                                GiftcardStatus.Status.Expired -> context.getString(R.string.dialog_voucher_code_error_expired_card)
                                GiftcardStatus.Status.Inactive -> context.getString(R.string.dialog_voucher_code_error_inactive_card)
                                GiftcardStatus.Status.OutOfBalance -> context.getString(R.string.dialog_voucher_code_error_out_of_balance)
                                GiftcardStatus.Status.NotFound -> context.getString(R.string.dialog_voucher_code_error_not_found)
                                GiftcardStatus.Status.FunctionalityDisabled -> context.getString(R.string.dialog_voucher_code_error_functionality_disabled)
                                else -> context.getString(R.string.dialog_voucher_code_error_unknown_card)
                            }

                        events.value = UiEvent.DisplayToast(error)
                    }

                    loading.value = false
                },
                { throwable ->
                    Timber.d(throwable, "Unable to fetch giftcard status!")
                    // A failed status lookup is treated like an unknown card and also tracked as a
                    // giftcard error.
                    events.value = UiEvent.DisplayToast(context.getString(R.string.dialog_voucher_code_error_unknown_card))
                    trackEvents(AnalyticsService.Event.GiftcardError)
                    loading.value = false
                }

            )
    }
}
