package nl.torviren.thuis.common.analytics

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import d.b.a.c.k.h_2
import java.util.Locale
import m.a.a
import nl.torviren.thuis.common.RemoteConfigDefaults

class RemoteConfigService {

    /**
     * These strings are compared against the lower-cased remote value, so they must stay lower
     * case.
     */
    enum class PaymentIntegrationLevel (val value: String) {
        Full("full"),
        Restricted("restricted"),
        Hidden("hidden")
    }

    interface ConfigListener {
        fun onConfigUpdated()
    }

    private val remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig
    val listeners = mutableListOf<ConfigListener>()

    init {
        val configSettings = remoteConfigSettings {
            // Fetch more frequent in dev builds.
            d(if ("production" == "production") 3600L else 60L)
        }

        remoteConfig.p(configSettings)
        remoteConfig.q(RemoteConfigDefaults.defaults)
    }

    fun isSubtitleTextSizeForced(): Boolean {
        return remoteConfig.e("force_subtitle_text_size")
    }

    fun getPaymentIntegrationLevel(): PaymentIntegrationLevel {
        // Locale.ROOT makes the case-insensitive match independent of the device locale. Any
        // unknown, empty or missing value falls back to Full.
        return when(remoteConfig.h("android_payment_integration_level").toLowerCase(Locale.ROOT)) {
            PaymentIntegrationLevel.Hidden.value -> PaymentIntegrationLevel.Hidden
            PaymentIntegrationLevel.Restricted.value -> PaymentIntegrationLevel.Restricted
            else -> PaymentIntegrationLevel.Full
        }
    }

    fun getRegistrationSubtitleText(): String {
        return remoteConfig.h("registration_subtitle_text")
    }

    fun fetchConfig() {
        a.e("Remote config sync requested.")
        remoteConfig.d()
            .b {
                onFetchComplete(it)
            }
    }

    private fun onFetchComplete(task: h_2<Boolean>) {
        when  {
            // Listeners run only when the fetch succeeded and the task result is true. A failed
            // fetch is only logged.
            task.q() -> {
                val updated = task.m()
                a.a("Config params updated: $updated")
                if (updated) {
                    listeners.forEach {
                        it.onConfigUpdated()
                    }
                }
            }
            else -> a.h("Unable to fetch config settings")
        }
    }

    companion object

}
