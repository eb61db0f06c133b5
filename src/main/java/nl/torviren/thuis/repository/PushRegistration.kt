package nl.torviren.thuis.repository

import nl.torviren.thuis.common.analytics.PreferenceService

/**
 * The device's push registration: the messaging token, kept in the preferences.
 */
class PushRegistration(private val preferenceService: PreferenceService) {

    val isNotRegistered: Boolean
        get() = !isRegistered()

    fun isRegistered(): Boolean = preferenceService.msgsEndpoint != null

    fun createRegistration(token: String) = preferenceService.setMsgsEndpoint(token)
}
