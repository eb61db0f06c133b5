/*
 * Drives orders and what follows from them through the shared graph: ticket purchases and their
 * refusals, ticket position, heartbeats, vouchers, gift cards, iDeal deposits, bank-account
 * connections and the DRM licence request. customer() builds a paying customer step by step, and
 * each refusal test leaves one of those steps out. Timed work such as heartbeats, polls and
 * voucher checks moves only when a test advances the clock TestScheduler from ServicesTest with
 * advanceTimeBy or triggerActions.
 */
package nl.torviren.thuis.common

import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.drm.ExoMediaDrm
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import nl.torviren.thuis.common.analytics.PaymentsService.PaymentMethod
import nl.torviren.thuis.common.analytics.PaymentsService.PaymentStatus
import nl.torviren.thuis.common.analytics.PaymentsService.PaymentType
import nl.torviren.thuis.common.analytics.UserService.TermsType
import nl.torviren.thuis.common.api.ErrorCode
import nl.torviren.thuis.common.data.model.Edition.EditionType
import nl.torviren.thuis.common.data.model.GiftcardStatus
import nl.torviren.thuis.common.data.model.Heartbeat
import nl.torviren.thuis.common.data.model.PaymentConnectionStatus
import nl.torviren.thuis.common.data.model.TicketAndPaymentMethod
import nl.torviren.thuis.common.data.model.VoucherInfo
import nl.torviren.thuis.common.player.TicketDrmCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

/** Orders, tickets, heartbeats, vouchers, gift cards and payments through the services. */
class OrderServicesTest : ServicesTest() {
    /**
     * Fetches the movie and orders its first edition of the given type. A movie without editions
     * fails on the !!, and one without that type throws NoSuchElementException. The order Single
     * is returned unsubscribed, so callers can either block on it or collect its error.
     */
    private fun order(movieId: Int, type: EditionType): Single<TicketAndPaymentMethod> {
        val movie = graph.voucherMovieService.getMovie(movieId).blockingGet()
        return graph.ticketService.buyTicket(movie, movie.editions!!.first { it.editionType == type })
    }

    /**
     * Subscribes to the order, expects exactly one error, and returns the ErrorCode the error
     * mapper gives for it.
     */
    private fun refusal(order: Single<*>) = graph.errorMapper.mapError(order.test().errors().single()).first

    /**
     * Prepares a customer who may order: backend access, a logged-in account and accepted general
     * terms, plus credit only when credit is above zero. Returns the email for balance checks.
     */
    private fun customer(credit: Int = 0): String {
        backend.allowAccess()
        val email = account()
        logIn(email)
        graph.userService.acceptTerms(TermsType.GENERAL).blockingAwait()
        if (credit > 0) backend.addCredit(email, credit)
        return email
    }

    /**
     * Orders the SD edition of movie 101 and fetches the ticket again, so later checks see the
     * ticket as getTicket returns it rather than as the order returned it.
     */
    private fun paidTicket() = order(101, EditionType.SD).blockingGet().ticket.let { graph.ticketService.getTicket(it).blockingGet() }

    @Test
    fun aFreeTrailerOrderGivesATicket() {
        backend.allowAccess()
        val order = order(101, EditionType.Trailer).blockingGet()
        // The trailer is ordered with backend access alone, without login or credit, and comes
        // back with no payment method.
        assertNull(order.paymentMethod)
        assertTrue(order.ticket.stream!!.url!!.endsWith(".mpd"))
    }

    @Test
    fun anOrderIsRefusedWithoutAccess() {
        logIn()
        // This account has neither access nor accepted terms, yet the refusal is INVALID_IP, so
        // the access check comes before the terms check. The next two tests add access and then
        // terms, in turn.
        assertEquals(ErrorCode.INVALID_IP, refusal(order(101, EditionType.SD)))
    }

    @Test
    fun anOrderIsRefusedBeforeTheTermsAreAccepted() {
        backend.allowAccess()
        logIn()
        assertEquals(ErrorCode.TERMS_AND_CONDITIONS_NOT_ACCEPTED, refusal(order(101, EditionType.SD)))
    }

    @Test
    fun anOrderIsRefusedWithoutCredit() {
        customer()
        assertEquals(ErrorCode.INSUFFICIENT_CREDIT, refusal(order(101, EditionType.SD)))
    }

    @Test
    fun withCreditTheOrderGivesAPlayableTicket() {
        val email = customer(credit = 500)
        val ticket = paidTicket()
        // 500 was added and 101 is left after one SD order of movie 101, so that order takes 399
        // in the backend's balance units.
        assertEquals(101, backend.balance(email))
        assertTrue(ticket.playable!!)
        // The licence URL is built on the backend's base URL, and the ticket id is carried as the
        // ticket_id authentication parameter.
        assertEquals(baseUrl + "drm/licence", ticket.stream!!.licenceUrl)
        assertEquals(ticket.id.toString(), ticket.stream!!.authenticationParams!!["ticket_id"])
    }

    @Test
    fun updateAndRefreshTheTicketPosition() {
        customer(credit = 500)
        val ticket = paidTicket()
        // The new position comes back both from the update and from a fresh getTicket, so the
        // backend stores it rather than only echoing it.
        assertEquals(1800, graph.ticketService.updateTicketOptions(ticket, 1800).blockingGet().position)
        assertEquals(1800, graph.ticketService.getTicket(ticket).blockingGet().position)
    }

    @Test
    fun heartbeatsOkThenConflictThenTerminate() {
        customer(credit = 500)
        val ticket = paidTicket()
        // The expected lists hold one beat per 60 seconds advanced on clock. Traced: at 60 s, here
        // is Ok and the second device starts a session on the same ticket. At 120 s, here is still
        // Ok while there gets Conflict as its first beat, and then the ticket is expired. At 180
        // s, here gets Terminate.
        val here = graph.heartbeatService.createSession(ticket, null).heartbeats.test()
        clock.advanceTimeBy(60, TimeUnit.SECONDS)
        val there = otherDevice().heartbeatService.createSession(ticket, null).heartbeats.test()
        clock.advanceTimeBy(60, TimeUnit.SECONDS)
        backend.expireTicket(ticket.id)
        clock.advanceTimeBy(60, TimeUnit.SECONDS)
        assertEquals(listOf(Heartbeat.Code.Ok, Heartbeat.Code.Ok, Heartbeat.Code.Terminate), here.values().map { it.code })
        assertEquals(Heartbeat.Code.Conflict, there.values().first().code)
    }

    @Test
    fun threeFailedHeartbeatsInARowTerminate() {
        customer(credit = 500)
        // A copy of a real ticket with an id the backend does not know makes every heartbeat fail.
        // Over 180 seconds the first two failures come back as None, and the third in a row as
        // Terminate.
        val unknown = paidTicket().copy(id = 999999)
        val beats = graph.heartbeatService.createSession(unknown, null).heartbeats.test()
        clock.advanceTimeBy(180, TimeUnit.SECONDS)
        assertEquals(listOf(Heartbeat.Code.None, Heartbeat.Code.None, Heartbeat.Code.Terminate), beats.values().map { it.code })
    }

    @Test
    fun voucherInformationForAMovie() {
        logIn()
        backend.addVoucher("FILM4", 103, "TVOD", 100)
        val info = graph.voucherService.fetchOrDepositVoucher("FILM4", 103).blockingGet()
        assertEquals(VoucherInfo.ResultCode.Ok, info.code)
        graph.voucherService.saveVoucher(info)
        val observer = graph.voucherMovieService.getMovieWithVouchers(103).test()
        // getMovieWithVouchers emits nothing until the clock's pending actions run, so the
        // observer is read only after triggerActions.
        clock.triggerActions()
        val movie = observer.values().single()
        assertTrue(movie.voucherEditions!!.isNotEmpty())
        assertTrue(graph.voucherService.isVoucherUsable(103)!!)
        // An unknown code is not an error of the Single but a NotOk result whose message carries
        // the INVALID_VOUCHER_CODE code.
        val unknown = graph.voucherService.fetchOrDepositVoucher("NEE", 103).blockingGet()
        assertEquals(VoucherInfo.ResultCode.NotOk, unknown.code)
        assertEquals(ErrorCode.INVALID_VOUCHER_CODE.code, unknown.message)
    }

    @Test
    fun aVoucherClearedWhileItIsCheckedIsNotKept() {
        logIn()
        backend.addVoucher("FILM4", 103, "TVOD", 100)
        graph.voucherService.saveVoucher(graph.voucherService.fetchOrDepositVoucher("FILM4", 103).blockingGet())
        val check = graph.voucherService.observeVoucher(103).test()
        // The check is subscribed but held on the clock when clear() runs. Once released it still
        // reports Ok, yet the cleared voucher must not be usable afterwards.
        graph.voucherService.clear()
        clock.triggerActions()
        assertEquals(VoucherInfo.ResultCode.Ok, check.values().single().code)
        assertFalse(graph.voucherService.isVoucherUsable(103)!!)
    }

    @Test
    fun giftcardInfoStatusAndDeposit() {
        logIn()
        backend.addGiftcard("KADO1", "123456", 2500)
        // Amounts go to the backend in hundredths: redeeming 2500 from the gift card gives a
        // profile balance of 25, and the card then reports OutOfBalance.
        assertEquals(2500L, graph.voucherService.getGiftcardInfo("KADO1", "123456").blockingGet().giftcard.balance)
        assertEquals(GiftcardStatus.Status.Normal, graph.voucherService.getGiftcardStatus("KADO1").blockingGet().status)
        graph.voucherService.redeemGiftcard("KADO1", "123456", 2500).blockingAwait()
        assertEquals(25f, graph.userService.fetchProfile().blockingGet().balance)
        assertEquals(GiftcardStatus.Status.OutOfBalance, graph.voucherService.getGiftcardStatus("KADO1").blockingGet().status)
    }

    @Test
    fun anIdealDepositIsPaidOnlyAfterTheProviderSaysSo() {
        logIn()
        val payments = graph.paymentsService
        val issuer = payments.getPaymentMethodInfo(PaymentMethod.IDeal, PaymentType.Wallet).blockingGet().issuers!!.first()
        val pending = payments.requestIdealPayment(issuer, 1000).blockingGet()
        val back = Uri.parse("pathethuis-payment://deposit")
        // The status stays NotOk until the backend is told the gateway URL was paid. It is then
        // Ok, and the deposit of 1000 shows as a balance of 10.
        assertEquals(PaymentStatus.NotOk, payments.getPaymentStatus(back, pending.id).blockingGet())
        backend.markPaid(pending.gatewayUrl)
        assertEquals(PaymentStatus.Ok(), payments.getPaymentStatus(back, pending.id).blockingGet())
        assertEquals(10f, graph.userService.fetchProfile().blockingGet().balance)
    }

    @Test
    fun connectDeactivateReactivateAndRemoveABankAccount() {
        logIn()
        val payments = graph.paymentsService
        val issuer = payments.getPaymentMethodInfo(PaymentMethod.IDeal, PaymentType.Direct).blockingGet().issuers!!.first()
        val params = payments.connectBankAccount(issuer).blockingGet().connectionResult.single().params!!
        // The poll is subscribed before the payment is marked, so it sees Pending after the first
        // second and Ok after the second, and then completes.
        val poll = payments.pollPaymentStatus(params.pollToken).test()
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        backend.markPaid(params.redirect.url)
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        poll.assertComplete()
        assertEquals(listOf(PaymentConnectionStatus.Code.Pending, PaymentConnectionStatus.Code.Ok), poll.values().map { it.code })
        val connection = payments.getPaymentConnections().blockingGet().single()
        assertTrue(connection.isConnected!! && connection.isActive!!)
        // Cancelling only deactivates the connection, confirming reactivates it, and only delete
        // removes it from the list.
        payments.cancelPaymentConnection(connection).blockingAwait()
        assertEquals(false, payments.getPaymentConnections().blockingGet().single().isActive)
        payments.confirmPaymentConnection(connection).blockingAwait()
        assertEquals(true, payments.getPaymentConnections().blockingGet().single().isActive)
        payments.deletePaymentConnection(connection).blockingAwait()
        assertTrue(payments.getPaymentConnections().blockingGet().isEmpty())
    }

    @Test
    fun theDrmCallbackAuthenticatesAndTheLicenceIsRefused() {
        customer(credit = 500)
        val callback = TicketDrmCallback(paidTicket(), DefaultHttpDataSource.Factory())
        // fail() throws an AssertionError, which the catch below does not take, so the test fails
        // if the key request returns normally. Only a 403 carrying the refusal text passes.
        try {
            callback.executeKeyRequest(C.WIDEVINE_UUID, ExoMediaDrm.KeyRequest(byteArrayOf(1, 2), ""))
            fail("the licence server stand-in refuses")
        } catch (e: HttpDataSource.InvalidResponseCodeException) {
            assertEquals(403, e.responseCode)
            assertTrue(String(e.responseBody).contains("No licence for this device"))
        }
    }
}
