/*
 * Exposes the remote payment integration level as LiveData. It starts with the current value and
 * is refreshed by a listener on `remoteConfigService` that `init` adds and `onCleared` removes.
 */
package nl.torviren.thuis.user.registration

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import nl.torviren.thuis.common.analytics.RemoteConfigService

class RemoteConfigViewModel(
    private val remoteConfigService: RemoteConfigService
) : ViewModel() {
    val configState = MutableLiveData(remoteConfigService.paymentIntegrationLevel)

    private val configListener: RemoteConfigService.ConfigListener = object : RemoteConfigService.ConfigListener {
        override fun onConfigUpdated() {
            configState.value = remoteConfigService.paymentIntegrationLevel
        }
    }

    init {
        remoteConfigService.listeners.add(configListener)
    }

    override fun onCleared() {
        remoteConfigService.listeners.remove(configListener)
    }
}
