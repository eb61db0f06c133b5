// Stands in for Firebase Remote Config (firebase-config), not served by Maven Central; no network.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * Values come from the defaults until a fetch activates the values a test gave with [setValue],
 * as the console would have published them.
 */
class FirebaseRemoteConfig private constructor() {

    private val defaults = mutableMapOf<String, String>()
    private val activated = mutableMapOf<String, String>()

    /** Fetch intervals only throttle the network, which this stand-in has not. */
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> = Tasks.forResult(null)

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void> {
        this.defaults.clear()
        defaults.forEach { (key, value) -> this.defaults[key] = value.toString() }
        return Tasks.forResult(null)
    }

    /** True when the activated values changed. */
    fun fetchAndActivate(): Task<Boolean> {
        val changed = activated != published
        activated.clear()
        activated.putAll(published)
        return Tasks.forResult(changed)
    }

    fun getString(key: String): String = activated[key] ?: defaults[key] ?: ""

    fun getBoolean(key: String): Boolean = getString(key).lowercase() in TRUE_VALUES

    companion object {
        private val TRUE_VALUES = setOf("1", "true", "t", "yes", "y", "on")
        private val shared by lazy { FirebaseRemoteConfig() }
        private val published = mutableMapOf<String, String>()

        @JvmStatic
        fun getInstance() = shared

        /** Only tests call this: publishes a value that the next fetch activates. */
        @JvmStatic
        fun setValue(key: String, value: Any) {
            published[key] = value.toString()
        }

        /** Only tests call this: a new run of the app starts with nothing published or activated. */
        @JvmStatic
        fun reset() {
            published.clear()
            shared.activated.clear()
        }
    }
}

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        var minimumFetchIntervalInSeconds = 43200L

        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}
