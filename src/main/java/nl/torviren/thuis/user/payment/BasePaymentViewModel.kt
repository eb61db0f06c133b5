/*
 * Keeps the movie, edition and origin screen of a payment flow as LiveData that the payment
 * screens share, and derives the main button label from the origin. refreshMovie starts two
 * subscriptions for the current movie id. The first reloads the movie, swaps in the matching
 * edition and checks the profile balance against its price. The second watches voucher results for
 * that movie. Both report back only through postEvent, which subclasses implement. The movie must
 * be set before refreshMovie, and each call adds new subscriptions to disposables.
 */
package nl.torviren.thuis.user.payment

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import nl.torviren.thuis.R
import nl.torviren.thuis.base.AnalyticsViewModel
import nl.torviren.thuis.common.analytics.AnalyticsService
import nl.torviren.thuis.common.analytics.SessionManager
import nl.torviren.thuis.common.analytics.VoucherMovieService
import nl.torviren.thuis.common.analytics.VoucherService
import nl.torviren.thuis.common.data.model.Edition
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.common.data.model.VoucherInfo
import timber.log.Timber

/**
 * Base view model holding the movie, edition and origin shared by the payment screens.
 */
abstract class BasePaymentViewModel(
    private val context: Context,
    private val movieService: VoucherMovieService,
    private val voucherService: VoucherService,
    private val sessionService: SessionManager,
    analyticsService: AnalyticsService
) : AnalyticsViewModel(analyticsService) {

    val movie = MutableLiveData<Movie>(null)

    val edition = MutableLiveData<Edition>(null)

    val comingFrom = MutableLiveData<PaymentOptionsActivity.ComingFrom>()

    /**
     * comingFrom starts with no value, so this label emits nothing until an origin is set; only
     * Onboarding gets the continue-without text, and every other origin gets the redeem-voucher
     * text.
     */
    val buttonText: LiveData<String> = comingFrom.map {
        if (it == PaymentOptionsActivity.ComingFrom.Onboarding) {
            context.getString(R.string.payment_option_continue_without_button)
        } else {
            context.getString(R.string.payment_redeem_voucher)
        }
    }

    /**
     * Subclasses decide how these events reach the UI; refreshMovie never touches views directly.
     */
    protected abstract fun postEvent(event: ViewModelEvent)

    sealed class ViewModelEvent {
        object SufficientBalance : ViewModelEvent()
        data class NotForThisMovie(val voucherInfo: VoucherInfo) : ViewModelEvent()
        object VoucherRedeemed : ViewModelEvent()
    }

    fun refreshMovie() {
        val movieId = movie.value?.id
        // Without a movie, neither the refresh nor the voucher observation is started.
        if (movieId != null) {
            disposables += movieService.getMovieWithVouchers(movieId)
                .subscribeBy(onError = { Timber.e(it, "Unable to refresh movie.") }) {
                    movie.value = it
                    // Voucher editions are searched before regular editions, and the first id
                    // match wins; a null list on either side counts as empty.
                    val editionsToSearchThrough = (it.voucherEditions ?: emptyList()) + (it.editions ?: emptyList())
                    for (newEdition in editionsToSearchThrough) {
                        if (edition.value?.id == newEdition.id) {
                            edition.value = newEdition
                            val profile = sessionService.profileSubject.value
                            // A null price is compared as 100000.0F, so SufficientBalance is then
                            // only posted for balances at least that high; for example, balance
                            // 12.5 against price 10.0 posts the event.
                            if (profile != null && profile.balance >= (newEdition.price ?: 100000.0F)) {
                                postEvent(ViewModelEvent.SufficientBalance)
                            }
                            // Leaving the lambda on the first match means the warning below is
                            // logged only when no edition id matched.
                            return@subscribeBy
                        }
                    }

                    Timber.w("Did not find matching edition in refreshed movie. No refresh will be done.")
                }

            // Check whether a redeemed voucher applies to the current movie.
            disposables += voucherService.observeVoucher(movieId)
                .subscribeBy(onError = { Timber.e(it, "Unable to check if the voucher is valid for the current movie.") }) {

                    if (it.code == VoucherInfo.ResultCode.Ok) {
                        postEvent(ViewModelEvent.VoucherRedeemed)
                    } else if (it.code == VoucherInfo.ResultCode.NotOk) {
                        // A NotOk result naming neither a movie nor a collection posts nothing,
                        // and any other result code is ignored.
                        if (it.movie != null || it.collection != null) {
                            postEvent(ViewModelEvent.NotForThisMovie(it))
                        }
                    }
                }
        }
    }
}
