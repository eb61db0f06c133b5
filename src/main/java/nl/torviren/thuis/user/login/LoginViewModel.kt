/*
 * Holds the login form as LiveData, validates it, performs the login and emits one LoginEvent per
 * outcome for the activity to observe. login chains the credential request into four follow-up
 * fetches combined with Singles.zip, so success is reported only after all of them finish. Any
 * failure goes to handleError, which uses the error body to tell invalid credentials apart from
 * other errors. Whether registration is offered depends on subscriptionState, which stays current
 * through a remote-config listener added in init and removed in onCleared.
 */
package nl.torviren.thuis.user.login

import android.util.Patterns
import androidx.lifecycle.MutableLiveData
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import nl.torviren.thuis.base.AnalyticsViewModel
import nl.torviren.thuis.common.analytics.AnalyticsService
import nl.torviren.thuis.common.analytics.PaymentsService
import nl.torviren.thuis.common.analytics.RemoteConfigService
import nl.torviren.thuis.common.analytics.UserService
import nl.torviren.thuis.common.data.model.Profile
import nl.torviren.thuis.common.extensions.mirror
import nl.torviren.thuis.repository.MovieRepository
import retrofit2.HttpException
import timber.log.Timber

class LoginViewModel(
    private val userService: UserService,
    private val userMovieService: MovieRepository,
    private val paymentsService: PaymentsService,
    private val remoteConfigService: RemoteConfigService,
    private val analyticsService: AnalyticsService
) : AnalyticsViewModel(analyticsService) {

    val email = MutableLiveData<String>()
    val password = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>(false)
    val loginEnabled = MutableLiveData<Boolean>(false)

    /**
     * Starts at the level read at construction and is then updated by configListener.
     */
    val subscriptionState = MutableLiveData(remoteConfigService.paymentIntegrationLevel)

    private val navigationEvent = MutableLiveData<LoginEvent>()
    /**
     * The activity observes this exposed stream, while events are only written to the private
     * navigationEvent.
     */
    val navigationEvents = navigationEvent.mirror()

    private val configListener = object : RemoteConfigService.ConfigListener {
        override fun onConfigUpdated() {
            subscriptionState.value = remoteConfigService.paymentIntegrationLevel
        }
    }

    init {
        remoteConfigService.listeners.add(configListener)
    }

    /**
     * Removing the listener here stops the config service from keeping a reference to this view
     * model after it is cleared.
     */
    override fun onCleared() {
        remoteConfigService.listeners.remove(configListener)
        super.onCleared()
    }

    fun login() {
        // A field that was never set is sent as an empty string.
        val email: String = email.value ?: ""
        val password: String = password.value ?: ""

        // Only handleError sets this back to false.
        loading.value = true

        // The Profile from login is passed on but ignored by zipLoginRequests; LoggedIn is tracked
        // before the success event is posted.
        disposables += userService.login(email, password)
                .flatMap { zipLoginRequests(it) }
                .subscribeBy(
                        onError = {
                            handleError(it)
                        },
                        onSuccess = {
                            analyticsService.trackEvent(AnalyticsService.Event.LoggedIn)
                            handleSuccess()
                        }
                )
    }

    /**
     * The combiner discards all four results and returns true; zip fails as soon as any source
     * fails, so one failed fetch fails the whole login.
     */
    private fun zipLoginRequests(profile: Profile): Single<Boolean> {
        return Singles.zip(
                userService.fetchProfile(),
                userService.fetchPaymentMethods(),
                userMovieService.loadMovies(),
                paymentsService.getPaymentConnections()
        ) { _, _, _, _ ->
            true
        }
    }

    private fun handleError(error: Throwable) {
        Timber.e(error, "Unable to log in.")

        loading.value = false

        if (isInvalidCredentials(error)) {
            navigationEvent.value = LoginEvent.InvalidCredentials
        } else {
            navigationEvent.value = LoginEvent.DisplayError(error)
        }
    }

    private fun handleSuccess() {
        navigationEvent.value = LoginEvent.LoginSuccess
    }

    /**
     * Returns true only for an HttpException whose error body contains "invalid_credentials". For
     * example, a 401 with body {"error":"invalid_credentials"} gives InvalidCredentials, while an
     * IOException gives DisplayError.
     */
    private fun isInvalidCredentials(error: Throwable): Boolean {
        if (error is HttpException) {
            val errorBody = error.response()?.errorBody()?.string()
            if (errorBody != null && errorBody.contains("invalid_credentials")) {
                return true
            }
        }

        return false
    }

    fun navigateToForgotPassword() {
        navigationEvent.value = LoginEvent.ForgotPasswordRequested
    }

    fun navigateToRegistration() {
        // Only the Full level allows direct registration; any other level, or null, shows
        // onboarding instead.
        if (subscriptionState.value == RemoteConfigService.PaymentIntegrationLevel.Full) {
            navigationEvent.value = LoginEvent.RegisterRequested
        } else {
            navigationEvent.value = LoginEvent.OnboardingRequested
        }
    }

    fun validateInput() {
        val email = email.value
        val password = password.value

        val emailValid = Patterns.EMAIL_ADDRESS.matcher(email ?: "").matches()

        loginEnabled.value = emailValid && (password?.length ?: 0) >= 6
    }

    /**
     * Only DisplayError carries data; the other events are singletons, so the activity matches
     * them by identity.
     */
    sealed class LoginEvent {
        object LoginSuccess : LoginEvent()
        object InvalidCredentials : LoginEvent()
        data class DisplayError(val error: Throwable) : LoginEvent()
        object RegisterRequested : LoginEvent()
        object ForgotPasswordRequested : LoginEvent()
        object OnboardingRequested : LoginEvent()
    }

}
