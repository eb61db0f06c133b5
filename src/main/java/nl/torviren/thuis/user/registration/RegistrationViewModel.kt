/*
 * Drives a sign-up form. The view writes the four input LiveData fields, `validateForm` recomputes
 * whether submit is allowed, and `register` sends the values through `userService` and then
 * fetches a promo slot. On success it emits a navigation result that carries the first banner's
 * colours, and the remote payment integration level picks the destination. On failure it either
 * sets a localized inline error or emits a `DisplayError` result. A remote-config listener
 * registered in `init` keeps the subtitle text current, and `onCleared` removes it.
 */
package nl.torviren.thuis.user.registration

import android.content.Context
import android.graphics.Color
import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Single
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import nl.torviren.thuis.R
import nl.torviren.thuis.base.AnalyticsViewModel
import nl.torviren.thuis.common.data.model.ColorScheme
import nl.torviren.thuis.common.data.model.Profile
import nl.torviren.thuis.common.data.model.Slot
import nl.torviren.thuis.common.analytics.AnalyticsService
import nl.torviren.thuis.common.analytics.RemoteConfigService
import nl.torviren.thuis.common.analytics.SlotService
import nl.torviren.thuis.common.analytics.UserService
import nl.torviren.thuis.common.extensions.mirror
import retrofit2.HttpException
import timber.log.Timber

class RegistrationViewModel(
    private val context: Context,
    private val slotService: SlotService,
    private val userService: UserService,
    analyticsService: AnalyticsService,
    private val remoteConfigService: RemoteConfigService
) : AnalyticsViewModel(analyticsService) {
    val firstName = MutableLiveData<String>()
    val email = MutableLiveData<String>()
    val password = MutableLiveData<String>()
    val newsLetterEnabled = MutableLiveData(false)

    val errorMessage = MutableLiveData<String>()
    val submitEnabled = MutableLiveData(false)
    val loading = MutableLiveData(false)

    private val result = MutableLiveData<RegistrationResult>()
    val registrationResult: LiveData<RegistrationResult> = result.mirror()
    val remoteConfigText = MutableLiveData(remoteConfigService.registrationSubtitleText)

    private val remoteConfigListener: RemoteConfigService.ConfigListener = object : RemoteConfigService.ConfigListener {
        override fun onConfigUpdated() {
            remoteConfigText.value = remoteConfigService.registrationSubtitleText
        }
    }

    init {
        trackEvents(AnalyticsService.Event.StartSignUp)
        remoteConfigService.listeners.add(remoteConfigListener)
    }

    /**
     * Submit is enabled only when the email matches the platform email pattern, the name has a
     * non-blank character and the password has at least 6 characters, so "abcde" (5) keeps it
     * disabled. Each call also clears any earlier inline error.
     */
    fun validateForm() {
        val isEmailValid = Patterns.EMAIL_ADDRESS.matcher(email.value ?: "").matches()
        val isNameValid = firstName.value?.isNotBlank() ?: false
        val isPasswordValid = (password.value?.length ?: 0) >= 6

        errorMessage.value = null
        submitEnabled.value = isEmailValid && isNameValid && isPasswordValid
    }

    fun toggleNewsLetter() {
        newsLetterEnabled.value = !newsLetterEnabled.value!!
    }

    /**
     * All four fields are read with `!!`, so this must only run once every field has been set,
     * such as after `validateForm` has enabled submit.
     */
    fun register() {
        val email = email.value!!
        val name = firstName.value!!
        val password = password.value!!
        val sendNewsLetter = newsLetterEnabled.value!!

        loading.value = true
        // The promo slot is loaded only after registration succeeds. `loadPromoSlot` replaces its
        // own errors, so `onError` here only sees registration failures.
        disposables += userService.register(email, password, name, sendNewsLetter)
            .flatMap { loadPromoSlot(it) }
            .subscribeBy(onError = { throwable ->
                Timber.e(throwable, "Unable to finish registration.")
                loading.value = false
                when (throwable.toRegistrationError()) {
                    // Unknown errors go to the result stream for the screen to show, while the two
                    // known cases only set the inline error message.
                    RegistrationError.Unknown -> result.value =
                        RegistrationResult.DisplayError(throwable)
                    RegistrationError.EmailInUse -> errorMessage.value = context.getString(R.string.registration_error_email_already_in_use)
                    RegistrationError.NotInNetherlands -> errorMessage.value = context.getString(R.string.registration_error_not_in_netherlands)
                }
            }) { slot ->
                trackEvents(AnalyticsService.Event.SignUp)
                // Only the first banner counts. Its hex string gets a "#" prefix before parsing,
                // so "FF0000" becomes "#FF0000". Missing banners leave both colour values null.
                val backgroundColor = slot.banners?.getOrNull(0)
                    ?.backgroundColor?.let { Color.parseColor("#$it") }
                val textColorScheme = slot.banners?.getOrNull(0)?.textColor
                // Full payment integration leads to payment options, and any other level leads to
                // the main screen.
                result.value = if (remoteConfigService.paymentIntegrationLevel == RemoteConfigService.PaymentIntegrationLevel.Full) {
                    RegistrationResult.GoToPaymentOptions(backgroundColor, textColorScheme)
                } else {
                    RegistrationResult.GoToMainScreen(backgroundColor, textColorScheme)
                }
            }
    }

    private fun loadPromoSlot(profile: Profile): Single<Slot> {
        // Any failure fetching the slot becomes an `Empty` slot with null fields, so a missing
        // promo never turns a completed registration into an error.
        return slotService.fetchSlot("hp_promo_slot").onErrorReturnItem(Slot(Slot.SlotType.Empty, null, null, null, null))
    }

    /**
     * Errors are mapped by searching the HTTP error body text for known codes. Non-HTTP errors,
     * and bodies without a match, become `Unknown`. Both checks reuse the single string read from
     * the body.
     */
    private fun Throwable.toRegistrationError(): RegistrationError {
        return when (this) {
            is HttpException -> {
                // The error body can only be read once
                val errorBody = response()?.errorBody()?.string()
                when {
                    // "email_already_in_use" is tested first, so a body containing both codes maps
                    // to `EmailInUse`.
                    errorBody?.contains("email_already_in_use") == true -> RegistrationError.EmailInUse
                    errorBody?.contains("invalid_ip") == true -> RegistrationError.NotInNetherlands
                    else -> RegistrationError.Unknown
                }
            }
            else -> RegistrationError.Unknown
        }
    }

    enum class RegistrationError {
        NotInNetherlands,
        EmailInUse,
        Unknown,
    }

    sealed class RegistrationResult {
        data class GoToPaymentOptions(val backgroundColor: Int?, val textColor: ColorScheme?) : RegistrationResult()
        data class GoToMainScreen(val backgroundColor: Int?, val textColor: ColorScheme?) : RegistrationResult()
        data class DisplayError(val error: Throwable) : RegistrationResult()
    }

    /**
     * Removing the listener stops updates to `remoteConfigText` once the view model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        remoteConfigService.listeners.remove(remoteConfigListener)
    }
}
