/*
 * Keeps the user's saved voucher and looks up its server-side state, and offers calls that redeem
 * or inspect giftcards. The saved voucher lives in memory and in the preference store;
 * `loadSavedVoucher` fills memory from preferences on first use. `observeVoucher` answers per
 * validation state, either from a cache or by calling `fetchOrDepositVoucher`. That call turns API
 * errors into NotOk results and adds up to three movies to any collection the voucher has. Saving
 * a voucher or clearing resets the cache, because cached results only apply to the voucher that
 * was saved when they were fetched.
 */
package nl.torviren.thuis.common.analytics

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleTransformer
import io.reactivex.schedulers.Schedulers
import nl.torviren.thuis.common.api.ErrorCode
import nl.torviren.thuis.common.api.ErrorMapper
import nl.torviren.thuis.common.api.VoucherApi
import nl.torviren.thuis.common.data.model.ApiError
import nl.torviren.thuis.common.data.model.Collection
import nl.torviren.thuis.common.data.model.Edition
import nl.torviren.thuis.common.data.model.GiftcardInfo
import nl.torviren.thuis.common.data.model.GiftcardStatus
import nl.torviren.thuis.common.data.model.Voucher
import nl.torviren.thuis.common.data.model.VoucherInfo
import nl.torviren.thuis.common.extensions.applyCompletableSchedulers
import nl.torviren.thuis.common.extensions.applyObservableSchedulers
import retrofit2.HttpException
import retrofit2.Retrofit
import timber.log.Timber

class VoucherService(
    private val retrofit: Retrofit,
    private val voucherApi: VoucherApi = retrofit.create(VoucherApi::class.java),
    private val movieSearchService: MovieRepository,
    private val preferenceService: PreferenceService,
    private val errorConverter: ErrorMapper
) {
    /**
     * In-memory copy of the persisted voucher; null means no voucher has been saved, or none has
     * been loaded from preferences yet.
     */
    private var savedVoucher: VoucherInfo? = null
    /**
     * Results of fetchOrDepositVoucher for the saved voucher, keyed by the validation state
     * (point-of-sale number) they were fetched with.
     */
    private val voucherInfoCache = mutableMapOf<Int, VoucherInfo>()

    /**
     * Will clear the preference cache for the last saved vouchercode, as well as the voucher info cache
     */
    fun clear() {
        savedVoucher = null
        preferenceService.setVoucherInfo(null)
        voucherInfoCache.clear()
    }

    fun saveVoucher(voucherInfo: VoucherInfo) {
        preferenceService.setVoucherInfo(voucherInfo)
        this.savedVoucher = voucherInfo
        // The cached results belong to the previous voucher, so they are dropped.
        this.voucherInfoCache.clear()
    }

    /**
     * Emits the [VoucherInfo] of the saved voucher for [validationState], from the cache or fetched
     * in the background. Fails when no voucher is saved.
     */
    fun observeVoucher(validationState: Int): Single<VoucherInfo> {
        // Single.create defers the cache lookup or fetch until something subscribes.
        return Single
            .create<VoucherInfo> { emitter -> emitSavedVoucher(validationState, emitter) }
            .applyObservableSchedulers()
    }

    /**
     * Sends the fixed string "giftcard" with the card id, pin and amount; completion or failure
     * comes straight from the API call.
     */
    fun redeemGiftcard(giftcardId: String, pinCode: String, balanceAmount: Long): Completable =
        voucherApi.depositGiftcard("giftcard", giftcardId, pinCode, balanceAmount)
            .applyCompletableSchedulers()

    fun getGiftcardInfo(voucherCode: String, pinCode: String): Single<GiftcardInfo> =
        voucherApi.getGiftcard(voucherCode, pinCode).applyObservableSchedulers()

    fun getGiftcardStatus(voucherCode: String): Single<GiftcardStatus> =
        voucherApi.fetchGiftcardStatus(voucherCode)
            .onErrorReturn {
                // Only HTTP errors with a known status become a status value, for example a 404
                // response emits NotFound. Other HTTP codes and non-HTTP errors are rethrown, so
                // the Single fails with them.
                if (it is HttpException) {
                    when (it.code()) {
                        400 -> GiftcardStatus(GiftcardStatus.Status.OutOfBalance)
                        404 -> GiftcardStatus(GiftcardStatus.Status.NotFound)
                        500 -> GiftcardStatus(GiftcardStatus.Status.FunctionalityDisabled)
                        else -> throw it
                    }
                } else {
                    throw it
                }
            }
            .applyObservableSchedulers()

    /**
     * Carries the mapped ErrorCode and the optional ApiError so subscribers can inspect them;
     * fetchOrDepositVoucher throws it only for ErrorCode.UNKNOWN.
     */
    class VoucherException(private val throwable: Throwable, val errorCode: ErrorCode, val apiError: ApiError?) :
        Throwable()

    fun fetchOrDepositVoucher(
        voucherId: String,
        posNumberId: Int? = null,
        edition: Edition? = null
    ): Single<VoucherInfo> {
        // Errors are mapped to a pair of ErrorCode and ApiError. A known code becomes a NotOk
        // VoucherInfo that carries the code instead of failing. For GIFTCARD_GIVEN, a Voucher with
        // the entered code and the Giftcard type is kept.
        return voucherApi.fetchOrDepositVoucher(voucherId, posNumberId, edition?.id)
            .onErrorReturn { errorConverter.mapError(it).let { mapped ->
                if (mapped.first == ErrorCode.GIFTCARD_GIVEN) {
                    VoucherInfo(
                        VoucherInfo.ResultCode.NotOk,
                        mapped.first.code,
                        Voucher(
                            code = voucherId,
                            type = Voucher.VoucherType.Giftcard
                        ),
                        null,
                        null,
                        null
                    )
                } else if (mapped.first == ErrorCode.UNKNOWN) {
                    throw VoucherException(it, mapped.first, mapped.second)
                } else {
                    VoucherInfo(
                        VoucherInfo.ResultCode.NotOk,
                        mapped.first.code,
                        null,
                        null,
                        null,
                        null
                    )
                }
            } }
            .compose(fillCollectionForVoucher())
            .applyObservableSchedulers()
    }

    /**
     * Passes a VoucherInfo without a collection through unchanged. Otherwise it replaces the
     * collection with one that holds the first movies of the collection, with their count and page
     * count. If the search fails, the error is logged and the VoucherInfo is emitted unchanged.
     */
    private fun fillCollectionForVoucher(): SingleTransformer<VoucherInfo, VoucherInfo> =
        SingleTransformer { single ->

            single.flatMap { voucherInfo ->

                val collection = voucherInfo.collection ?: return@flatMap Single.just(voucherInfo)

                // Copied into a local so the apply block below can assign it to the criteria's own
                // collectionId property.
                val collectionId = collection.id

                movieSearchService
                    .searchMovies(
                        MovieRepository.Criteria().apply { this.collectionId = collectionId },
                        limit = 3
                    )
                    .map { movieList ->
                        voucherInfo.collection = Collection(
                            id = collectionId,
                            name = voucherInfo.collection?.name ?: movieList.collectionName ?: "",
                            movies = movieList.movies,
                            movieCount = movieList.count,
                            moviePageCount = movieList.pageCount

                        )
                        voucherInfo
                    }.doOnError(::logError)
                    .onErrorReturn { voucherInfo }
            }
        }

    /**
     * Used as a method reference for doOnError above.
     */
    private fun logError(it: Throwable?) {
        Timber.e(it)
    }

    /**
     * True only when a cached result for this state has ResultCode.Ok and a movie; with nothing
     * cached for the state it is false.
     */
    fun isVoucherUsable(posNumId: Int): Boolean? =
        voucherInfoCache[posNumId].let {
            it?.code == VoucherInfo.ResultCode.Ok && voucherInfoCache[posNumId]?.movie != null
        }

    fun loadSavedVoucher(): VoucherInfo? {
        return try {
            // Reads preferences only while nothing is held in memory. A null from preferences
            // leaves memory empty, so the next call reads them again.
            savedVoucher ?: preferenceService.voucherInfo.also { savedVoucher = it }
        } catch (e: Exception) {
            Timber.d(e, "Error retrieving saved voucher! Saved data for this one will be removed")
            // Unreadable stored data is wiped along with the cache, so later calls do not fail the
            // same way.
            clear()
            null
        }
    }

    private fun emitSavedVoucher(
        validationState: Int,
        emitter: SingleEmitter<VoucherInfo>
    ) {
        val saved = loadSavedVoucher()
        val code = saved?.voucher?.code

        // Without a saved voucher code the Single fails with NoSuchElementException, unless the
        // subscriber has already gone.
        if (code != null) {
            // A cache hit emits at once, on the subscribing thread.
            val cachedVoucher = voucherInfoCache[validationState]
            if (cachedVoucher != null) {
                emitter.onSuccess(cachedVoucher)
            } else {
                // The result is cached before emitting, so later calls for the same validation
                // state skip the network. It is not cached once the saved voucher has been
                // replaced or cleared meanwhile.
                fetchOrDepositVoucher(code, validationState)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .subscribe({ info ->
                        if (savedVoucher === saved) voucherInfoCache[validationState] = info
                        emitter.onSuccess(info)
                    }, emitter::onError)
            }
        } else if (!emitter.isDisposed) {
            emitter.onError(NoSuchElementException("No saved voucher"))
        }
    }
}
