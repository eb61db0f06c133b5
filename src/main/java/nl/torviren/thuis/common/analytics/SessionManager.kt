package nl.torviren.thuis.common.analytics

import com.jakewharton.rxrelay2.BehaviorRelay
import nl.torviren.thuis.common.data.model.Profile
import nl.torviren.thuis.common.data.model.Session
import nl.torviren.thuis.common.data.model.SessionState

class SessionManager(private val preferenceService: PreferenceService) {

    val sessionStateSubject = BehaviorRelay.create<SessionState>()
    var profileSubject = BehaviorRelay.create<Profile>()
        private set

    /**
     * The initial state depends only on whether a non-blank token is stored, as in isLoggedIn.
     */
    init {
        if (isLoggedIn()) {
            sessionStateSubject.accept(SessionState.LoggedIn)
        } else {
            sessionStateSubject.accept(SessionState.LoggedOut)
        }
    }

    fun updateProfile(profile: Profile) {
        profileSubject.accept(profile)
    }

    /**
     * Removes token, T&C flag, voucher and the last profile. Push, cast intro, collage and search
     * preferences are kept.
     */
    fun logout() {
        preferenceService.setToken(null)
        preferenceService.setTcAccepted(null)
        preferenceService.setVoucherInfo(null)
        profileSubject = BehaviorRelay.create()
    }

    fun getCurrentProfile(): Profile? = when {
        sessionStateSubject.hasValue() && sessionStateSubject.value != SessionState.LoggedOut -> profileSubject.value
        else -> null
    }

    fun isLoggedIn() : Boolean {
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
