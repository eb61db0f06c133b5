package nl.torviren.thuis.common.analytics

import io.reactivex.Single
import nl.torviren.thuis.common.data.model.Edition
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.common.data.model.Multiscreen
import nl.torviren.thuis.common.data.model.Ticket
import nl.torviren.thuis.common.data.model.TicketAndPaymentMethod
import nl.torviren.thuis.common.data.model.preferred
import nl.torviren.thuis.common.api.TicketApi
import nl.torviren.thuis.common.extensions.applyObservableSchedulers
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.create
import timber.log.Timber

/**
 * Service that deals with [Ticket]s.
 */
class TicketService(
    retrofit: Retrofit,
    private val ticketApi: TicketApi = retrofit.create(),
    private val userService: UserService
) {

    /**
     * Retrieves [Multiscreen] items for a particular ticket. Multiscreen objects include a
     * list of [Multiscreen.MultiscreenEdition]s.
     */
    fun getMultiscreenEditions(ticket: Ticket): Single<List<Multiscreen.MultiscreenEdition>> {
        return ticketApi.getMultiscreen(ticket.id)
            .applyObservableSchedulers()
            .map { it.editions }
            .doOnError { logMultiscreenError(it) }
    }

    /**
     * HTTP error responses are not passed to Timber.e; every other failure is.
     */
    private fun logMultiscreenError(e: Throwable) {
        if (e !is HttpException) {
            Timber.e(e)
        }
    }

    /**
     * Retrieves a [Ticket], optionally for a given [Edition].
     */
    fun getTicket(ticket: Ticket, edition: Edition? = null): Single<Ticket> {
        return ticketApi.getTicket(ticket.id, edition?.id)
            .applyObservableSchedulers()
            .doOnError { logTicketError(it) }
    }

    private fun logTicketError(e: Throwable) {
        if (e !is HttpException) {
            Timber.e(e)
        }
    }

    /**
     * Fails with AccessDeniedException when validateAccess emits false, since the throw inside
     * flatMap becomes an error of the returned Single.
     */
    fun buyTicket(movie: Movie, edition: Edition, promoCode: String? = null): Single<TicketAndPaymentMethod> {
        // Make sure I'm allowed to order anything, before ordering.
        return userService.validateAccess()
            // Get preferred payment method, we should need it if I want to order a ticket that
            // costs money at some point.
            .flatMap { canRent ->
                when (canRent) {
                    // Trailers and previews are ordered with an empty payment method, which the
                    // blank checks below turn into null.
                    true -> if (!edition.isTrailerOrPreview()) {
                        // Without a preferred method the literal "noPaymentMethod" is non-blank,
                        // so it is sent as the payment method.
                        userService.getPaymentMethods(edition).map { it.preferred() ?: "noPaymentMethod" }
                    } else {
                        Single.just("")
                    }
                    else -> throw TicketService.AccessDeniedException()
                }
            }
            .flatMap { paymentMethod ->
                ticketApi.orderTicket(movie.id, edition.id, paymentMethod.takeIf { it.isNotBlank() }, promoCode)
                    .map { TicketAndPaymentMethod(it, paymentMethod.takeIf { it.isNotBlank() }) }
                    .onErrorResumeNext {
                        // Only order failures are wrapped, so callers learn which payment method
                        // was tried. Errors from the access or payment-method lookups pass through
                        // unwrapped.
                        Single.error(OrderException(paymentMethod.takeIf { it.isNotBlank() }, it))
                    }
            }
            .applyObservableSchedulers()
            .doOnError { logPurchaseError(it) }
    }

    data class OrderException(val paymentMethod: String?, val originalError: Throwable) : Exception(originalError)

    class AccessDeniedException : Exception()

    /**
     * An OrderException is never an HttpException, so failed orders are logged even when the cause
     * was an HTTP error.
     */
    private fun logPurchaseError(e: Throwable) {
        if (e !is HttpException) {
            Timber.e(e)
        }
    }

    fun updateTicketOptions(ticket: Ticket, position: Int): Single<Ticket> {
        // Audio and subtitle preferences are resent from the ticket, so position is the only
        // value taken from the caller.
        return ticketApi.updateTicket(ticket.id, position, ticket.preferredAudio, ticket.preferredSubtitle)
            .applyObservableSchedulers()
            .doOnError { logUpdateTicketError(it) }
    }

    private fun logUpdateTicketError(e: Throwable) {
        if (e !is HttpException) {
            Timber.e(e)
        }
    }
}
