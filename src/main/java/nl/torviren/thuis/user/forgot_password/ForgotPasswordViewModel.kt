/*
 * Holds the forgot-password form state and runs the reset request, exposing LiveData for the
 * layout and one-shot UiEvents for the activity. resetPassword subscribes to UserService and
 * toggles loading around the call. It maps an email_not_found HTTP error body to an inline field
 * error, turns any other error into DisplayError and sets success on completion. Button text is
 * derived from success and loading. configState follows the remote payment integration level
 * through a listener added in init and removed in onCleared, and postConfigResult picks
 * registration or onboarding from it.
 */
package nl.torviren.thuis.user.forgot_password

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import nl.torviren.thuis.R
import nl.torviren.thuis.base.AnalyticsViewModel
import nl.torviren.thuis.common.analytics.AnalyticsService
import nl.torviren.thuis.common.analytics.RemoteConfigService
import nl.torviren.thuis.common.analytics.UserService
import nl.torviren.thuis.common.extensions.mirror
import retrofit2.HttpException
import timber.log.Timber

class ForgotPasswordViewModel(
        private val context: Context,
        private val userService: UserService,
        private val remoteConfigService: RemoteConfigService,
        private val analyticsService: AnalyticsService
) : AnalyticsViewModel(analyticsService) {
    sealed class UiEvent {
        data class DisplayError(val error: Throwable) : UiEvent()
        object NavigateToRegistration : UiEvent()
        object NavigateToOnboarding : UiEvent()
        object Close : UiEvent()
    }

    val email = MutableLiveData<String>()
    val emailError = MutableLiveData<String>()
    val emailValid = MutableLiveData(false)

    val loading = MutableLiveData(false)

    private val events = MutableLiveData<UiEvent>()
    /**
     * events stays private so only this class posts UiEvents; the activity observes result.
     */
    val result: LiveData<UiEvent> = events.mirror()
    val success = MutableLiveData(false)

    /**
     * Success wins over loading: with success=true and loading=true the success text shows, and
     * while only loading is true the empty-text string shows. Loading changes flow through the
     * inner map.
     */
    val buttonText: LiveData<String> = success.switchMap { success ->
        loading.map { loading ->
            when {
                success -> context.getString(R.string.forgot_password_success)
                loading -> context.getString(R.string.forgot_password_empty)
                else -> context.getString(R.string.forgot_password_continue)
            }
        }
    }

    val configState = MutableLiveData(remoteConfigService.paymentIntegrationLevel)

    private val configListener = object : RemoteConfigService.ConfigListener {
        override fun onConfigUpdated() {
            configState.value = remoteConfigService.paymentIntegrationLevel
        }
    }

    init {
        // Paired with the removal in onCleared; otherwise remoteConfigService would keep a
        // reference to this view model.
        remoteConfigService.listeners.add(configListener)
    }

    override fun onCleared() {
        remoteConfigService.listeners.remove(configListener)
        super.onCleared()
    }

    fun postConfigResult() {
        // Any level other than Full, including null, leads to onboarding.
        if (configState.value == RemoteConfigService.PaymentIntegrationLevel.Full) {
            events.value = UiEvent.NavigateToRegistration
        } else {
            events.value = UiEvent.NavigateToOnboarding
        }
    }

    fun resetPassword() {
        // A tap after a successful reset closes the screen instead of sending another request.
        if (success.value == true) {
            events.value = UiEvent.Close
            return
        }
        // !! throws if email has no value yet.
        val email = email.value!!
        loading.value = true
        disposables += userService.resetPassword(email)
                .subscribeBy({
                    Timber.e(it, "Unable to reset password.")
                    loading.value = false
                    // Only an HttpException yields a body; string() consumes it, so it is read
                    // once here.
                    val responseBody = (it as? HttpException)?.response()?.errorBody()?.string()
                    if (responseBody?.contains("email_not_found") == true) {
                        emailError.value = context.getString(R.string.forgot_password_error_email_not_found)
                    } else {
                        events.value = UiEvent.DisplayError(it)
                    }
                }, {
                    analyticsService.trackEvent(AnalyticsService.Event.ForgotPassword)
                    success.value = true
                    loading.value = false
                })
    }

    fun validateEmail() {
        val email = email.value
        // A null email is matched as empty text, which fails the pattern, so emailValid becomes
        // false.
        val emailValid = android.util.Patterns.EMAIL_ADDRESS.matcher(email ?: "").matches()
        // Clearing the error on each validation removes an email_not_found message as soon as the
        // user edits the field.
        emailError.value = null
        this.emailValid.value = emailValid
    }
}
