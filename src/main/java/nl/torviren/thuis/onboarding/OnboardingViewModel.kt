/*
 * Backs the onboarding screens with LiveData. Construction requests the "hp_promo_slot" banner and
 * registers a listener that keeps remoteConfigLiveData at the current payment integration level;
 * onCleared removes that listener again. loadFilmSlot fills collectionLiveData on demand, and
 * finishOnboarding sends a Browsed analytics event. Subscriptions are added to disposables, and
 * failed fetches are only logged, leaving the LiveData untouched.
 */
package nl.torviren.thuis.onboarding

import android.graphics.Color
import androidx.lifecycle.MutableLiveData
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import nl.torviren.thuis.base.BaseViewModel
import nl.torviren.thuis.common.data.model.Collection
import nl.torviren.thuis.common.data.model.ColorScheme
import nl.torviren.thuis.common.analytics.AnalyticsService
import nl.torviren.thuis.common.analytics.RemoteConfigService
import nl.torviren.thuis.common.analytics.SlotService
import timber.log.Timber

class OnboardingViewModel(
        private val slotService: SlotService,
        private val remoteConfigService: RemoteConfigService,
        private val analyticsService: AnalyticsService) : BaseViewModel() {

    val collectionLiveData = MutableLiveData<Collection>()
    val promoTextColorLiveData = MutableLiveData<ColorScheme?>()
    val promoBackgroundColorLiveData = MutableLiveData<Int?>()
    /**
     * Starts from the level known at construction; later changes arrive through
     * remoteConfigListener.
     */
    val remoteConfigLiveData = MutableLiveData(remoteConfigService.paymentIntegrationLevel)

    private val remoteConfigListener = object : RemoteConfigService.ConfigListener {
        override fun onConfigUpdated() {
            // LiveData.setValue must run on the main thread, so onConfigUpdated has to be called
            // there.
            remoteConfigLiveData.setValue(remoteConfigService.paymentIntegrationLevel)
        }
    }

    init {
        loadPromoBanner()
        // The service's listener list holds this object, which refers back to this view model, so
        // the removal in onCleared is needed to let the view model go.
        remoteConfigService.listeners.add(remoteConfigListener)
    }

    override fun onCleared() {
        super.onCleared()
        remoteConfigService.listeners.remove(remoteConfigListener)
    }

    fun loadPromoBanner() {
        // Positionally, the error handler comes first and the success handler second.
        disposables += slotService.fetchSlot("hp_promo_slot").subscribeBy(
                { Timber.e(it, "Unable to fetch spotlight collection!") },
                {
                    // Only the first banner is used; with no banners, or a null list, both values
                    // become null.
                    promoTextColorLiveData.setValue(it.banners?.firstOrNull()?.textColor)
                    // The colour is stored without a leading hash, so one is added: "FF8800"
                    // becomes "#FF8800" and parses to an opaque colour int.
                    promoBackgroundColorLiveData.setValue(it.banners?.firstOrNull()?.backgroundColor?.let { backgroundColor ->
                        Color.parseColor("#$backgroundColor")
                    })
                }
        )
    }

    fun loadFilmSlot() {
        disposables += slotService.fetchSlot("hp_film_slot_1").subscribeBy(
                { Timber.e(it, "Unable to fetch top 20 collection!") },
                { collectionLiveData.setValue(it.collection) }
        )
    }

    fun finishOnboarding() {
        analyticsService.trackEvent(AnalyticsService.Event.Browsed)
    }
}
