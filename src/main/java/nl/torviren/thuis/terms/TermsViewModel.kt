/*
 * Holds the text that TermsDialog binds and sends the terms acceptance to UserService. acceptTerms
 * keeps its subscription in disposables. A failure logs the error, clears loading and emits
 * DisplayError, while completion emits Accepted.
 */
package nl.torviren.thuis.terms

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import nl.torviren.thuis.R
import nl.torviren.thuis.base.AnalyticsViewModel
import nl.torviren.thuis.common.analytics.AnalyticsService
import nl.torviren.thuis.common.analytics.UserService
import nl.torviren.thuis.common.extensions.mirror
import timber.log.Timber

class TermsViewModel(
    private val context: Context,
    private val userService: UserService,
    analyticsService: AnalyticsService
) : AnalyticsViewModel(analyticsService) {
    sealed class TermsEvent {
        object Accepted : TermsEvent()
        data class DisplayError(val message: String) : TermsEvent()
    }

    val termsType = MutableLiveData<UserService.TermsType>()

    private val pendingEvents = MutableLiveData<TermsEvent>()
    /**
     * Callers see only the LiveData from mirror(), so only this class can post events.
     */
    val events: LiveData<TermsEvent> = pendingEvents.mirror()

    val title = MutableLiveData<String>()
    val subtitle = MutableLiveData<String>()
    val body = MutableLiveData<String>()
    val positiveButtonTitle = MutableLiveData<String>()
    val negativeButtonTitle = MutableLiveData<String>()

    /**
     * Becomes true while an accept request runs and returns to false only after a failure.
     */
    val loading = MutableLiveData(false)

    fun acceptTerms() {
        loading.value = true

        // The !! throws if termsType is not set first. On success loading stays true, because
        // TermsDialog closes when it receives Accepted.
        disposables += userService.acceptTerms(termsType.value!!).subscribeBy(
            onError = {
                Timber.e(it, "Unable to accept terms!")
                loading.value = false
                pendingEvents.value = TermsEvent.DisplayError(
                    context.getString(R.string.error_unable_to_accept_terms)
                )
            }, onComplete = {
                pendingEvents.value = TermsEvent.Accepted
            }
        )
    }
}
