package nl.torviren.thuis.common.analytics

import d.c.a.b_2
import nl.torviren.thuis.common.data.model.Profile
import nl.torviren.thuis.common.data.model.Session
import nl.torviren.thuis.common.data.model.SessionState

class SessionManager(private val preferenceService: PreferenceService) {

    val sessionStateSubject = b_2.W<SessionState>()
    val profileSubject = b_2.W<Profile>()

    /**
     * The initial state depends only on whether a token is stored. A blank token still starts as
     * LoggedIn.
     */
    init {
        if (preferenceService.token != null) {
            sessionStateSubject.c(SessionState.LoggedIn)
        } else {
            sessionStateSubject.c(SessionState.LoggedOut)
        }
    }

    fun updateProfile(profile: Profile) {
        profileSubject.c(profile)
    }

    /**
     * Removes token, T&C flag and voucher. Push, cast intro, collage and search preferences are
     * kept.
     */
    fun logout() {
        preferenceService.setToken(null)
        preferenceService.setTcAccepted(null)
        preferenceService.setVoucherInfo(null)
    }

    fun getCurrentProfile(): Profile? = when {
        sessionStateSubject.Z() && sessionStateSubject.Y() != SessionState.LoggedOut -> profileSubject.Y()
        else -> null
    }

    fun isLoggedIn() : Boolean {
        // Blank tokens count as logged out here, which is stricter than the check in init.
        return !preferenceService.token.isNullOrBlank()
    }

    fun saveSession(session: Session) {
        preferenceService.setToken(session.token)
        preferenceService.setTcAccepted(session.hasAcceptedTermsAndConditions)
    }

    fun getToken() : String? {
        return preferenceService.token
    }
}
