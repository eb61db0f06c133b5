/*
 * Drives a buy-or-rent dialog for one movie: a Movie posted to movie fans out through map and
 * switchMap into edition labels, poster, title, voucher usability and a suggested payment method,
 * and one-shot actions reach the screen through events. The mapper and switch classes call back
 * into this view model, reading its edition LiveData, writing canBuy and canRent and building text
 * with buildDescription. movie must hold a value before refreshMovie, checkVoucher or
 * removeVoucher run.
 */
package nl.torviren.thuis.movie.buy

import android.content.Context
import android.text.Spanned
import androidx.arch.core.util.Function
import androidx.core.text.HtmlCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import java.util.Locale
import nl.torviren.thuis.R
import nl.torviren.thuis.base.AnalyticsViewModel
import nl.torviren.thuis.common.analytics.AnalyticsService
import nl.torviren.thuis.common.analytics.RemoteConfigService
import nl.torviren.thuis.common.analytics.UserService
import nl.torviren.thuis.common.analytics.VoucherMovieService
import nl.torviren.thuis.common.analytics.VoucherService
import nl.torviren.thuis.common.data.model.Edition
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.common.data.model.PaymentMethod
import nl.torviren.thuis.common.data.model.Voucher
import nl.torviren.thuis.common.data.model.VoucherInfo
import io.reactivex.BackpressureStrategy
import nl.torviren.thuis.common.extensions.applyFlowableSchedulers
import nl.torviren.thuis.common.extensions.formatEuro
import nl.torviren.thuis.common.extensions.mirror
import nl.torviren.thuis.util.styleStrikethrough
import org.threeten.bp.format.DateTimeFormatter
import timber.log.Timber

class MovieBuyViewModel(
	internal val context: Context,
	private val movieService: VoucherMovieService,
	private val userService: UserService,
	private val voucherService: VoucherService,
	private val remoteConfigService: RemoteConfigService,
	analyticsService: AnalyticsService
						   ) : AnalyticsViewModel(analyticsService) {

	private val eventSource = MutableLiveData<BuyEvent>()
	val events: LiveData<BuyEvent> = eventSource.mirror()

	val movie = MutableLiveData<Movie>()
	val voucher = MutableLiveData<Voucher?>()

	/**
	 * Starts null, so no label is blanked until selectEdition stores a selection.
	 */
	val edition = MutableLiveData<Edition?>(null)
	val rentableSdEdition = movie.map(RentableSdEditionMapper()::apply)
	val buyableSdEdition = movie.map(BuyableSdEditionMapper()::apply)
	val rentableHdEdition = movie.map(RentableHdEditionMapper()::apply)
	val buyableHdEdition = movie.map(BuyableHdEditionMapper()::apply)
	val posterUrl = movie.map(PosterUrlMapper()::apply)
	val title = movie.map(TitleMapper()::apply)

	/**
	 * Rebuilt for every new movie and again for every new selection; the label of the selected
	 * edition turns empty while the others keep their price text.
	 */
	val rentSdDescription = movie.switchMap { edition.switchMap(RentSdEditionSwitch(this, it)::apply) }
	val buySdDescription = movie.switchMap { edition.switchMap(BuySdEditionSwitch(this, it)::apply) }
	val rentHdDescription = movie.switchMap { edition.switchMap(RentHdEditionSwitch(this, it)::apply) }
	val buyHdDescription = movie.switchMap { edition.switchMap(BuyHdEditionSwitch(this, it)::apply) }


	private val paymentMethods = MutableLiveData<List<PaymentMethod>>()
	/**
	 * Depends on the list, the movie and canBuy, whose value PreferredPaymentMethodMapper reads as
	 * isSdVisible to choose SD or HD pricing; as canBuy starts without a value, nothing is emitted
	 * until VoucherAvailabilityMapper writes it.
	 */
	val selectedPaymentMethod = paymentMethods.switchMap { movie.switchMap(PaymentMethodSwitch(this, it)::apply) }
	val directDebitPaymentMethod = paymentMethods.switchMap { selectedPaymentMethod.map(DirectDebitMethodMapper(it)::apply) }

	/**
	 * Stays null for a null method, for other method kinds and for direct-debit identifiers other
	 * than the two checked below.
	 */
	val paymentLabel = selectedPaymentMethod.map(object : (PaymentMethod?) -> String? {
		override fun invoke(method: PaymentMethod?): String? {
			var paymentDescription: String? = null
			if (method == null) {
				return paymentDescription
			}
			when (method.method) {
				PaymentMethod.Method.DirectDebit -> {
					if (method.identifier == "paypal") {
						paymentDescription = context.getString(
							R.string.edition_chooser_payment_paypal,
							method.externalUserId
															  )
					} else if (method.identifier == "sepadirectdebit") {
						paymentDescription = context.getString(
							R.string.edition_chooser_payment_bank,
							method.issuer,
							method.cardNumberEnding
															  )
					}
				}
				PaymentMethod.Method.Wallet -> {
					// Balance is in cents: 1250 becomes 12.5 before formatEuro, and a missing
					// balance shows as zero.
					val value = method.balance ?: 0
					paymentDescription = context.getString(
						R.string.edition_chooser_payment_wallet,
						(value / 100f).formatEuro()
														  )
				}
				else -> {
				}
			}
			return paymentDescription
		}
	})
	/**
	 * Has no initial value; VoucherAvailabilityMapper writes it each time voucherUsable is
	 * recomputed.
	 */
	val canBuy = MutableLiveData<Boolean>()
	/**
	 * True until VoucherAvailabilityMapper overwrites it with whether both an HD and an SD edition
	 * exist.
	 */
	val canRent = MutableLiveData(true)

	/**
	 * Nested switchMaps collect buyable HD, rentable HD, buyable SD and rentable SD so
	 * VoucherAvailabilityMapper sees all four; canBuy and canRent only get values while this
	 * LiveData is observed.
	 */
	val voucherUsable = movie.switchMap { buyableHdEdition.switchMap(VoucherEditionSwitch(this, it)::apply) }

	val maskedVoucherCode = voucher.map(VoucherCodeMasker()::apply)

	/**
	 * Seeded from the current config and refreshed by configListener.
	 */
	val configState = MutableLiveData(remoteConfigService.paymentIntegrationLevel)

	private val configListener = object : RemoteConfigService.ConfigListener {
		override fun onConfigUpdated() {
			configState.value = remoteConfigService.paymentIntegrationLevel
		}
	}

	val isTablet: Boolean = context.resources.getBoolean(R.bool.isTablet)

	fun dismissDialog() {
		eventSource.value = BuyEvent.Dismiss
	}

	/**
	 * Stores the selection before emitting so the description labels blank it; useVoucher is true
	 * only when a voucher is held and the edition is flagged for vouchers.
	 */
	fun selectEdition(edition: Edition) {
		this.edition.value = edition
		eventSource.value = BuyEvent.BuyEdition(edition, voucher.value != null && edition.isForVoucher)
	}

	/**
	 * Needs movie set, else the !! throws; a fetched movie replaces the current one so every
	 * derived LiveData recomputes, while errors are only logged.
	 */
	fun refreshMovie() {
		disposables += movieService
			.getMovieWithVouchers(movie.value!!.id)
			.subscribeBy(
				MovieRefreshErrorLogger::logError,
				{ movie.value = it }
					  )
	}

	/**
	 * On failure the list becomes empty; on success only a log line is written, since
	 * paymentMethods changes through the subject subscription made in init.
	 */
	fun refreshPaymentMethods() {
		disposables += userService.getPaymentMethods()
			.subscribeBy({
						   Timber.e(it, "Unable to determine payment methods.")
						   paymentMethods.value = emptyList()
					   },
					   PaymentMethodsRefreshLogger::logSuccess)
	}

	fun checkVoucher() {
		val savedVoucher = voucherService.loadSavedVoucher()
		val movieId = movie.value!!.id

		// Comparing with true counts a null result as not usable; the saved voucher is shown
		// before the server check below.
		if (voucherService.isVoucherUsable(movieId) == true) {
			voucher.value = savedVoucher?.voucher
		}

		// Without a saved code there is nothing to send to the server.
		if (savedVoucher?.voucher?.code == null) {
			return
		}

		// A deposit voucher is cleared and announced; a valid result with a movie is saved, shown
		// and reloads prices; NotOk for a movie or collection is just logged; anything else is
		// ignored.
		voucherService.fetchOrDepositVoucher(savedVoucher.voucher!!.code!!, movieId)
			.subscribeBy(
				VoucherRefreshErrorLogger::logError,
				{
					if (it.voucher?.type == Voucher.VoucherType.Deposit) {
						voucherService.clear()
						// Blank or null server messages fall back to the credits_added string.
						eventSource.value = BuyEvent.ShowVoucherToast(
							it.message.takeIf { msg -> !msg.isNullOrBlank() }
								?: context.getString(R.string.credits_added)
																	 )
					} else if (it.code == VoucherInfo.ResultCode.Ok && it.movie != null) {
						voucherService.saveVoucher(it)
						voucher.value = it.voucher
						refreshMovie()
					} else if (it.code == VoucherInfo.ResultCode.NotOk && (it.movie != null || it.collection != null)) {
						Timber.i("Do not do anything, it is not valid for this movie.")
					}
				}
					  )
	}

	/**
	 * Also needs movie set, because refreshMovie reloads prices without the voucher.
	 */
	fun removeVoucher() {
		voucherService.clear()
		voucher.value = null
		refreshMovie()
	}

	/**
	 * Unregisters the listener added in init so the config service stops calling into a cleared
	 * view model.
	 */
	override fun onCleared() {
		remoteConfigService.listeners.remove(configListener)
		super.onCleared()
	}

	sealed class BuyEvent {
		data class ShowVoucherToast(val message: String) : BuyEvent()
		data class BuyEdition(val edition: Edition, val useVoucher: Boolean) : BuyEvent()
		class ShowVoucherMismatchDialog protected constructor() : BuyEvent() {
			val voucherInfo: VoucherInfo? = null

			override fun equals(other: Any?): Boolean {
				if (this === other) return true
				if (other !is ShowVoucherMismatchDialog) return false
				return voucherInfo == other.voucherInfo
			}

			override fun hashCode(): Int {
				return voucherInfo!!.hashCode()
			}

			override fun toString(): String {
				return "ShowVoucherMismatchDialog(voucherInfo=$voucherInfo)"
			}
		}

		object Dismiss : BuyEvent()
	}

	/**
	 * Seeds paymentMethods from the subject's current value, then skips the first emission because
	 * that value was already copied; LATEST keeps only the newest list under backpressure, and
	 * errors reset the list to empty.
	 */
	init {
		remoteConfigService.listeners.add(configListener)

		paymentMethods.value = userService.paymentMethodsSubject.value
		disposables += userService.paymentMethodsSubject
			.skip(1)
			.toFlowable(BackpressureStrategy.LATEST)
			.applyFlowableSchedulers()
			.subscribeBy(
				onError = {
					Timber.e(it, "Unable to update payment methods!")
					paymentMethods.value = emptyList()
				},
				onNext = { paymentMethods.value = it }
						)
	}

	companion object

	/**
	 * Rent wording when isRentPrice is true, buy wording otherwise; a present edition gives its
	 * price, a missing one gives the soon-rentable date, not_rentable or not_buyable, and buy text
	 * is struck through whenever the movie is rentable.
	 */
	internal fun buildDescription(context: Context, movie: Movie, edition: Edition?, isRentPrice: Boolean): Spanned {
		var description: String

		val isSoonRentable = movie.isSoonRentable()
		val releaseDate = movie.releaseDate

		if (edition != null) {
			if (isRentPrice) {
				// Discount text needs both prices with originalPrice above price: 4.99 against
				// 3.99 picks button_rent_discount, while equal prices or a null on either side use
				// the plain string.
				description = if (edition.originalPrice != null && edition.price != null &&
					edition.originalPrice!! > edition.price!!) {
					context.getString(R.string.button_rent_discount, edition.price, edition.originalPrice)
				} else {
					context.getString(R.string.button_rent, edition.price)
				}
			} else {
				description = if (edition.originalPrice != null && edition.price != null &&
					edition.originalPrice!! > edition.price!!) {
					context.getString(R.string.button_buy_discount, edition.price, edition.originalPrice)
				} else {
					context.getString(R.string.button_buy, edition.price)
				}
			}
		} else if (isRentPrice && isSoonRentable && releaseDate != null) {
			// Only rent text can show a date, formatted day-month with a Dutch locale.
			description = context.getString(
				R.string.soon_rentable_date,
				releaseDate.format(DateTimeFormatter.ofPattern("dd-MM", Locale("nl", "NL")))
										   )
		} else if (isRentPrice) {
			description = context.getString(R.string.not_rentable)
		} else {
			description = context.getString(R.string.not_buyable)
		}

		val shouldStrikeThrough = movie.isRentable && !isRentPrice

		return HtmlCompat.fromHtml(description, 63).let { if (shouldStrikeThrough) it.styleStrikethrough(context, true) else it }
	}
}
