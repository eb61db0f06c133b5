package nl.torviren.thuis.common.analytics

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.android.gms.tasks.Task
import java.util.Locale
import nl.torviren.thuis.common.BuildConfig
import nl.torviren.thuis.common.RemoteConfigDefaults
import timber.log.Timber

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
            minimumFetchIntervalInSeconds = if (BuildConfig.FLAVOR == "production") 3600L else 60L
        }

        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.setDefaultsAsync(RemoteConfigDefaults.defaults)
    }

    fun isSubtitleTextSizeForced(): Boolean {
        return remoteConfig.getBoolean("force_subtitle_text_size")
    }

    fun getPaymentIntegrationLevel(): PaymentIntegrationLevel {
        // Locale.ROOT makes the case-insensitive match independent of the device locale. Any
        // unknown, empty or missing value falls back to Full.
        return when(remoteConfig.getString("android_payment_integration_level").lowercase(Locale.ROOT)) {
            PaymentIntegrationLevel.Hidden.value -> PaymentIntegrationLevel.Hidden
            PaymentIntegrationLevel.Restricted.value -> PaymentIntegrationLevel.Restricted
            else -> PaymentIntegrationLevel.Full
        }
    }

    fun getRegistrationSubtitleText(): String {
        return remoteConfig.getString("registration_subtitle_text")
    }

    fun fetchConfig() {
        Timber.i("Remote config sync requested.")
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener {
                onFetchComplete(it)
            }
    }

    private fun onFetchComplete(task: Task<Boolean>) {
        when  {
            // Listeners run only when the fetch succeeded and the task result is true. A failed
            // fetch is only logged.
            task.isSuccessful -> {
                val updated = task.result
                Timber.d("Config params updated: $updated")
                if (updated) {
                    listeners.forEach {
                        it.onConfigUpdated()
                    }
                }
            }
            else -> Timber.w("Unable to fetch config settings")
        }
    }

    companion object

}
