/*
 * Walks a new account through renting and buying from a movie's detail screen. The detail's open
 * button starts the edition chooser, and a rent button opens a confirm dialog nested inside
 * another dialog. Confirming places the order, and the backend balance in cents is checked
 * afterwards. Screens started for a result are marked as not task roots, and their results are
 * handed back by hand with backTo. The detail and chooser fields are set by chooser() and may only
 * be read after it has run.
 */
package nl.torviren.thuis.movie.buy

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import nl.torviren.thuis.AppTest
import nl.torviren.thuis.R
import nl.torviren.thuis.binding.BuyBinding
import nl.torviren.thuis.binding.ContentScrollBinding
import nl.torviren.thuis.binding.MovieDetailBaseBinding
import nl.torviren.thuis.binding.MovieDetailBinding3
import nl.torviren.thuis.common.ServicesTest
import nl.torviren.thuis.common.analytics.UserService
import nl.torviren.thuis.common.data.model.Edition
import nl.torviren.thuis.misc.PopUpDialog
import nl.torviren.thuis.movie.buy.confirm.ConfirmOrderDialogFragment
import nl.torviren.thuis.player.OpenPlayerFragment
import nl.torviren.thuis.terms.TermsDialog
import nl.torviren.thuis.user.payment.PaymentOptionsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Renting and buying from a movie's detail screen, as a new user, against the backend stand-in. */
class OrderTest : AppTest() {
    private val email = "nina@example.nl"
    private val graph by lazy { ServicesTest.Graph() }
    /**
     * lateinit, set by chooser(); reading it in a test that never called chooser() throws.
     */
    private lateinit var detail: Activity
    private lateinit var chooser: Activity

    /** A new account logged in on this device; what passes the purchase checks is added here by the test. */
    private fun customer(credit: Int = 0, terms: Boolean = true, access: Boolean = true) {
        // Steps run in this order: account, login, then optional terms, credit and access. The
        // defaults give a logged-in user with terms and access but no credit.
        backend.addAccount(email, "geheim123", "Nina")
        graph.userService.login(email, "geheim123").delivered()
        if (terms) graph.userService.acceptTerms(UserService.TermsType.GENERAL).delivered()
        if (credit > 0) backend.addCredit(email, credit)
        if (access) backend.allowAccess()
    }

    /** The edition chooser, opened from the play/buy button of the movie's detail screen. */
    private fun chooser(movieId: Int): BuyBinding {
        // Opens the detail screen through a deep link, as a user following a link would.
        detail = launch(Intent(Intent.ACTION_VIEW, Uri.parse("thuis://film/$movieId")))
        tap(detail.findViewById(R.id.button_open))
        chooser = forResult()
        assertTrue(chooser is EditionChooserActivity)
        return chooser.binding()
    }

    /** The screen on top, started for a result: as the system has it, not the root of its task. */
    private fun forResult(): Activity = top.also { shadowOf(it).setIsTaskRoot(false) }

    /** Hands the result of the finished [screen] to [caller], as the system does. */
    private fun backTo(caller: Activity, screen: Activity) {
        // The screen must already be finishing; its result code and data are read from its shadow
        // and delivered to the caller, then pending work runs.
        assertTrue(screen.isFinishing)
        shadowOf(caller).receiveResult(screen.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        settle()
    }

    private fun tap(view: View) {
        // Refuses taps a user could not make, on disabled or non-clickable views.
        assertTrue(view.isEnabled && view.isClickable)
        view.performClick()
        settle()
    }

    /** The fragment of type [T] shown in a nested dialog on top. */
    private inline fun <reified T : Fragment> shown(): T =
        (top as FragmentActivity).supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<T>().single()

    /**
     * Collects every TextView's text recursively, shown or not.
     */
    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else listOfNotNull((view as? TextView)?.text?.toString())

    /**
     * The confirm dialog lives as a child fragment, so it is found through shown().
     */
    private fun confirmDialog() = shown<ConfirmOrderDialogFragment>().requireView()

    /**
     * The !! fails when the rental view on top has no data binding.
     */
    private fun rentalInfo() = DataBindingUtil.getBinding<MovieDetailBinding3>(top.findViewById(R.id.movie_rental))!!

    @Test
    fun rentAnSdEditionWithCreditAndSeeTheRental() {
        customer(credit = 1000)
        val buy = chooser(101)
        // Tapping the footer switches payment to the credit, as the wallet test's label change
        // shows.
        tap(buy.footerText)
        tap(buy.buttonRentSd)
        assertTrue(texts(confirmDialog()).any { "Havenlicht" in it && "SD" in it })
        tap(confirmDialog().findViewById(R.id.button_confirm))
        // Only after the chooser's result is handed back is the detail screen on top again.
        backTo(detail, chooser)

        assertTrue(top === detail)
        // Worked: 1000 credit minus the SD rental leaves 601, so the rental charged 399 cents.
        assertEquals(601, backend.balance(email))
        assertEquals("Nog 48u", rentalInfo().rentalInfoText.text.toString())
        tap(rentalInfo().rightPanel)
        // Tapping the rental panel opens the player fragment tagged "open-player".
        assertTrue((top as FragmentActivity).supportFragmentManager.findFragmentByTag("open-player") is OpenPlayerFragment)
    }

    @Test
    fun onlyTheConfirmButtonPlacesTheOrder() {
        customer(credit = 1000)
        val buy = chooser(101)
        tap(buy.buttonRentHd)
        tap(confirmDialog().findViewById(R.id.button_cancel))
        tap(buy.buttonRentHd)
        tap(confirmDialog().findViewById(R.id.container_close_button))
        tap(buy.buttonRentHd)
        (shown<ConfirmOrderDialogFragment>().parentFragment as DialogFragment).dialog!!.cancel()
        settle()
        // Cancel, the close button and cancelling the outer dialog each dismiss without ordering,
        // so the chooser stays on top with the balance untouched.
        assertTrue(top === chooser)
        assertEquals(1000, backend.balance(email))

        tap(buy.buttonRentHd)
        tap(confirmDialog().findViewById(R.id.button_confirm))
        // Only confirm charges: 1000 minus the HD rental's 499 leaves 501.
        assertEquals(501, backend.balance(email))
    }

    @Test
    fun refusedForTheTermsThenAcceptedAndRetried() {
        customer(credit = 1000, terms = false)
        val buy = chooser(101)
        tap(buy.buttonRentHd)
        tap(confirmDialog().findViewById(R.id.button_confirm))
        // Without accepted terms, confirm shows the terms dialog and charges nothing.
        val terms = DataBindingUtil.getBinding<ContentScrollBinding>(shown<TermsDialog>().requireView())!!
        assertEquals(1000, backend.balance(email))
        // Accepting retries the order, which charges 499 and closes the chooser with a result.
        tap(terms.secondaryButton)
        backTo(detail, chooser)

        assertEquals(501, backend.balance(email))
        assertEquals("Nog 48u", rentalInfo().rentalInfoText.text.toString())
    }

    @Test
    fun refusedForCreditOpensThePaymentOptions() {
        customer()
        // With no credit and the full payment level, renting goes straight to the payment options.
        FirebaseRemoteConfig.setValue("android_payment_integration_level", "full")
        val buy = chooser(101)
        tap(buy.buttonRentHd)
        var options = forResult()
        assertTrue(options is PaymentOptionsActivity)
        options.finish()
        // Finishing without a result leaves the chooser open for another try.
        backTo(chooser, options)

        tap(buy.buttonRentHd)
        options = forResult()
        // paid there: the payment options answer with the movie and its new ticket, without the edition
        backend.addCredit(email, 499)
        val movie = graph.voucherMovieService.getMovie(101).delivered()
        // The HD ticket bought here is added to the movie object that the payment options send
        // back.
        movie.addTicket(graph.ticketService.buyTicket(movie, movie.getRentableEdition(Edition.EditionType.HD)!!).delivered().ticket)
        options.setResult(352, Intent().putExtra("movie", movie))
        options.finish()
        backTo(chooser, options)
        // The result passes on from the chooser to the detail screen, which then shows the rental.
        backTo(detail, chooser)
        assertEquals("Nog 48u", rentalInfo().rentalInfoText.text.toString())
    }

    @Test
    fun accessDeniedSaysWhy() {
        customer(credit = 1000, access = false)
        val buy = chooser(101)
        tap(buy.buttonRentHd)
        tap(confirmDialog().findViewById(R.id.button_confirm))
        // Denied access shows the invalid-ip title in a popup, and the balance stays at 1000.
        assertTrue(app.getString(R.string.movie_error_invalid_ip_title_buy) in texts(shown<PopUpDialog>().requireView()))
        assertEquals(1000, backend.balance(email))
    }

    @Test
    fun aFreeTrailerPlaysWithoutAnAccount() {
        backend.allowAccess()
        val detail = launch(Intent(Intent.ACTION_VIEW, Uri.parse("thuis://film/101")))
        // The trailer plays from the detail screen with no account logged in.
        tap(detail.binding<MovieDetailBaseBinding>().trailer)
        assertTrue((top as FragmentActivity).supportFragmentManager.findFragmentByTag("open-player") is OpenPlayerFragment)
    }

    @Test
    fun theChooserOffersWhatTheMovieHas() {
        customer()
        val buy = chooser(102) // SD to rent at a discount and to buy, no HD
        assertEquals(View.GONE, buy.footerText.visibility)
        assertEquals(listOf("Huur 2.99 (was 3.99)", "Koop 8.99"), listOf(buy.buttonRentSd.text.toString(), buy.secondaryButton.text.toString()))
        assertTrue(buy.buttonRentSd.isClickable && buy.secondaryButton.isClickable)
        // With no HD edition, rent HD and the primary button are disabled, while SD rent and buy
        // stay clickable.
        assertFalse(buy.buttonRentHd.isEnabled || buy.primaryButton.isEnabled)
    }

    @Test
    fun theWalletIsChosenWhereItCoversTheCheapestEditionShown() {
        customer(credit = 450)
        backend.connectPaymentMethod(email, "sepadirectdebit")
        val buy = chooser(101)
        // With 450 credit and a connected direct-debit account, the label first names the account;
        // the footer switches it to the credit.
        assertTrue(buy.paymentLabel.text.startsWith("Betalen met rekening"))
        tap(buy.footerText)
        assertEquals("Betalen met tegoed (€4,50)", buy.paymentLabel.text.toString())
    }

    @Test
    fun aVoucherForTheSdRentalShowsSdAndPaysTheVoucherPrice() {
        customer(credit = 1000)
        backend.addVoucher("DELFT109", 109, "TVOD", 100)
        // The voucher is fetched and saved locally before the chooser opens, so the chooser shows
        // its masked code.
        graph.voucherService.saveVoucher(graph.voucherService.fetchOrDepositVoucher("DELFT109", 109).delivered())
        val buy = chooser(109) // SD to rent, HD to buy
        assertEquals("\u2022 \u2022 \u2022 \u2022 \u2022 109", buy.voucherCode.text.toString())
        tap(buy.buttonRentSd)
        tap(confirmDialog().findViewById(R.id.button_confirm))
        // 1000 minus 100 leaves 900, so the voucher price was charged and not the SD price.
        assertEquals(900, backend.balance(email))
    }
}
