/*
 * Exercises the payment screens end to end: each test logs in through a service graph and opens
 * payment options, either from the settings dialog or for an order of edition 1012 of movie 101.
 * It then taps through choosers, gateways and voucher steps and checks toasts, result codes and
 * the backend balance. Screens the app starts are taken with opened(), and results are passed back
 * by hand with resultTo() in the order the screens were stacked. A transaction only succeeds once
 * the backend marks the URL from gateway() as paid before returnFromGateway() replays the
 * browser's link.
 */
package nl.torviren.thuis.user.payment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import nl.torviren.thuis.AppTest
import nl.torviren.thuis.R
import nl.torviren.thuis.base.NestingDialogs
import nl.torviren.thuis.binding.BuyBinding
import nl.torviren.thuis.binding.ContentScrollBinding
import nl.torviren.thuis.binding.EditConnectionBinding
import nl.torviren.thuis.binding.PaymentBaseBinding
import nl.torviren.thuis.binding.SelectorBaseBinding2
import nl.torviren.thuis.binding.VoucherBaseBinding
import nl.torviren.thuis.binding.VoucherBinding2
import nl.torviren.thuis.binding.VoucherFormBaseBinding
import nl.torviren.thuis.common.ServicesTest
import nl.torviren.thuis.common.analytics.UserService
import nl.torviren.thuis.common.data.model.Edition
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.common.data.model.Ticket
import nl.torviren.thuis.movie.buy.EditionChooserActivity
import nl.torviren.thuis.movie.buy.confirm.ConfirmOrderDialogFragment
import nl.torviren.thuis.moviedetail.MovieDetailActivity
import nl.torviren.thuis.payment.PaymentOptionsDisabledDialog
import nl.torviren.thuis.settings.SettingsFragment
import nl.torviren.thuis.terms.TermsDialog
import nl.torviren.thuis.user.payment.transaction.TransactionActivity
import nl.torviren.thuis.user.payment.transaction.chooser.OptionChooserFragment
import nl.torviren.thuis.voucher.VoucherMismatchFragment
import nl.torviren.thuis.voucher.VoucherSelectAmountFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Payment options, top-up and direct payment, connected accounts, vouchers and gift cards. */
class PaymentJobsTest : AppTest() {
    /**
     * Every test logs in and checks balances under this one address.
     */
    private val email = "bo@example.nl"

    @After
    fun fullPayments() {
        // Resets the level after each test, since some tests switch it to restricted or hidden.
        FirebaseRemoteConfig.setValue("android_payment_integration_level", "full")
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
    }

    /**
     * Adds the account and logs in; acceptTerms false leaves the general terms unaccepted, and
     * then the first voucher redeem shows the terms dialog.
     */
    private fun logIn(acceptTerms: Boolean = true): ServicesTest.Graph = ServicesTest.Graph().apply {
        backend.addAccount(email, "geheim123", "Bo")
        userService.login(email, "geheim123").delivered()
        if (acceptTerms) userService.acceptTerms(UserService.TermsType.GENERAL).delivered()
    }

    /**
     * Depth first: each fragment comes before the fragments of its child manager, so nested
     * dialogs are found too.
     */
    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /**
     * Null when no fragment of that type is shown, and also when more than one is.
     */
    private inline fun <reified T : Fragment> Activity.dialog(): T? =
        fragments((this as FragmentActivity).supportFragmentManager).filterIsInstance<T>().singleOrNull()

    /**
     * Throws when the view has no data binding.
     */
    private inline fun <reified B : ViewDataBinding> View.binding(): B = DataBindingUtil.findBinding(this)!!

    /** Taps [id] and lets the main looper deliver what the tap started. */
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick().also { shadowOf(Looper.getMainLooper()).idle() }

    /**
     * Reads the text of the latest toast's custom view; it throws if no toast was shown.
     */
    private fun toast() = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.text).text.toString()

    /** A screen the app started: below another one in its task. */
    private fun opened(): Activity = settle().also { shadowOf(it).setIsTaskRoot(false) }

    /** Hands a finished screen's result to the screen that started it. */
    private fun Activity.resultTo(caller: Activity) =
        shadowOf(caller).receiveResult(intent, shadowOf(this).resultCode, shadowOf(this).resultIntent)

    /** The main screen and its settings dialog, as the profile button opens it. */
    private fun settings(): Pair<Activity, View> {
        // Showing SettingsFragment directly as a nested dialog takes the place of the profile
        // button; 500 ms lets it attach before its view is read.
        val main = launch()
        NestingDialogs.showNestedDialog(main as FragmentActivity, SettingsFragment())
        settle(500)
        return main to main.dialog<SettingsFragment>()!!.requireView()
    }

    /** Payment options from the settings. */
    private fun paymentOptions(): Pair<Activity, Activity> {
        val (main, settings) = settings()
        // Taps payment options and returns the main screen together with the screen the tap
        // started.
        settings.findViewById<View>(R.id.payment_options_container).performClick()
        return main to opened()
    }

    private fun orderOptions(): Activity {
        // The movie is loaded with its vouchers, so the order carries edition 1012 of movie 101.
        val movie = ServicesTest.Graph().voucherMovieService.getMovieWithVouchers(101).delivered()
        return launch(PaymentOptionsActivity.newIntent(app, PaymentOptionsActivity.ComingFrom.Order, movie, movie.editions!!.first { it.id == 1012 }))
    }

    /** Opens the chooser behind [frame], reads its rows, picks row [index] (none when null) and closes it. */
    private fun choose(activity: Activity, frame: Int, index: Int?): List<String> {
        // The frame tap opens an OptionChooserFragment; the labels come from the RecyclerView's
        // laid-out rows only, and index picks one of those rows.
        activity.click(frame)
        settle(500)
        val chooser = activity.dialog<OptionChooserFragment>()!!.requireView()
        val items = chooser.findViewById<RecyclerView>(R.id.items)
        val labels = (0 until items.childCount).map { items.getChildAt(it).findViewById<TextView>(R.id.option_title).text.toString() }
        index?.let { items.getChildAt(it).performClick() }
        // The chooser is closed after the pick, and 500 ms lets the screen take in the choice.
        chooser.findViewById<View>(R.id.close_button).performClick()
        settle(500)
        return labels
    }

    /** The provider's gateway that the screen opened in the browser. */
    private fun gateway(): String = shadowOf(app).nextStartedActivity.let {
        // nextStartedActivity consumes the started intent, so each gateway is read once; it must
        // be a view intent, and its data is the gateway URL.
        assertEquals(Intent.ACTION_VIEW, it.action)
        it.dataString!!
    }

    /** The payment return link as the browser sends it, to the transaction screen on top of its task. */
    private fun returnFromGateway(host: String, to: Activity) {
        // The host names the flow, deposit or direct, and status is done on every call; the tests
        // show that an unpaid gateway still ends in an error.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("pathethuis-payment://$host?status=done"))
        // Delivered as a new intent to the existing screen, as when it is on top of its task.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(to, link)
        settle()
    }

    private fun Activity.error() = findViewById<TextView>(R.id.error_text).text.toString()

    /**
     * A top-up returns to an error with no credit until the gateway is paid. After payment the
     * balance is 1000 and the edition chooser goes straight to order confirmation.
     */
    @Test
    fun topUpStaysUnpaidUntilPaidThenTheChooserCanOrder() {
        backend.allowAccess()
        logIn()
        val (main, options) = paymentOptions()
        options.click(R.id.card_top_up)
        val transaction = opened()
        // Row 1 of the amounts is €10,- (the list is checked in amountsIssuersAndMethodsOffered),
        // which becomes 1000 in the balance; row 0 of the second frame picks the first issuer.
        choose(transaction, R.id.first_frame, 1)
        choose(transaction, R.id.second_frame, 0)
        transaction.click(R.id.button)
        val gateway = gateway()
        returnFromGateway("deposit", transaction)
        // Returning before payment shows the error title and leaves the balance at 0.
        assertEquals(app.getString(R.string.movie_error_title), transaction.error())
        assertEquals(0, backend.balance(email))

        backend.markPaid(gateway)
        returnFromGateway("deposit", transaction)
        // Results go back in stack order, transaction to options and then options to main, where
        // the toast appears.
        transaction.resultTo(options)
        options.resultTo(main)
        assertEquals("€10,- opgewaardeerd", toast())
        assertEquals(1000, backend.balance(email))

        val movie = ServicesTest.Graph().voucherMovieService.getMovieWithVouchers(101).delivered()
        val chooser = launch(EditionChooserActivity.createIntent(app, movie, null))
        // With 1000 credit, renting SD opens the confirm dialog directly.
        chooser.binding<BuyBinding>().buttonRentSd.performClick()
        settle()
        assertTrue(chooser.dialog<ConfirmOrderDialogFragment>() != null)
    }

    /**
     * A connected account is created through a paid gateway, then deactivated, reactivated and
     * removed, each time from freshly opened payment options.
     */
    @Test
    fun connectDeactivateReactivateAndRemoveAnAccount() {
        logIn()
        var (_, options) = paymentOptions()
        // With no connection the options screen shows the connect-account title.
        assertEquals(app.getString(R.string.payment_option_connect_account_title), options.binding<PaymentBaseBinding>().subtitle.text)
        options.click(R.id.card_connect_account)
        val transaction = opened()
        // Row 1 of the first frame is the method that shows the second frame, as
        // amountsIssuersAndMethodsOffered checks.
        choose(transaction, R.id.first_frame, 1)
        choose(transaction, R.id.second_frame, 1)
        transaction.click(R.id.button)
        backend.markPaid(gateway())
        returnFromGateway("direct", transaction)
        assertEquals(503, shadowOf(transaction).resultCode)
        transaction.resultTo(options)
        assertEquals(353, shadowOf(options).resultCode)

        // Each pair is an edit-screen button and the state the options description shows
        // afterwards; deactivate runs first so that reactivate has something to undo.
        for ((button, state) in listOf(EditConnectionBinding::deactivateButton to "Niet actief", EditConnectionBinding::reactivateButton to "Actief")) {
            options = paymentOptions().second
            options.click(R.id.card_connect_account)
            val edit = opened()
            // The property reference reads the button from the edit screen's binding.
            button.get(edit.binding()).performClick()
            settle(500)
            assertEquals(1101, shadowOf(edit).resultCode)
            edit.resultTo(options)
            assertEquals(354, shadowOf(options).resultCode)
            options = paymentOptions().second
            // The description must match the pattern with four digits and the expected state in
            // parentheses.
            assertTrue(options.binding<PaymentBaseBinding>().description.text.matches(Regex("INGBNL2A \\d{4} \\($state\\)")))
        }
        // Uses the options screen opened in the loop's last round.
        options.click(R.id.card_connect_account)
        val edit = opened()
        edit.binding<EditConnectionBinding>().removeButton.performClick()
        settle(500)
        assertEquals("Rekening verwijderd", toast())
        assertEquals(1100, shadowOf(edit).resultCode)
        // A new graph sees no connections after the removal.
        assertTrue(ServicesTest.Graph().paymentsService.getPaymentConnections().delivered().isEmpty())
    }

    /** The voucher screen's current step. */
    private inline fun <reified B : ViewDataBinding> Activity.step(): B =
        (this as FragmentActivity).supportFragmentManager.findFragmentById(R.id.redeem_voucher_fragment_container)!!.requireView().binding()

    /**
     * Enters the code and submits it in the current step; 500 ms lets the next step or dialog
     * appear.
     */
    private fun redeem(voucher: Activity, code: String) {
        voucher.step<VoucherBinding2>().codeInput.setText(code)
        voucher.step<VoucherBinding2>().submitButton.performClick()
        settle(500)
    }

    /**
     * Without accepted terms the first redeem shows the terms dialog, and after its secondary
     * button an unknown code gives the invalid-code toast. A code for movie 103 opens a mismatch
     * dialog that leads to that movie's detail, and a code for movie 101 ends the voucher screen
     * with result 200.
     */
    @Test
    fun redeemAnUnknownCodeOneForAnotherMovieAndOneForThisMovie() {
        logIn(acceptTerms = false)
        backend.addVoucher("FILM101", 101, "TVOD", 0)
        backend.addVoucher("FILM103", 103, "TVOD", 0)
        val options = orderOptions()
        // Tapping the options title opens the voucher screen.
        options.binding<PaymentBaseBinding>().title.performClick()
        val voucher = opened()
        redeem(voucher, "ONBEKEND")
        voucher.dialog<TermsDialog>()!!.requireView().binding<ContentScrollBinding>().secondaryButton.performClick()
        settle(500)
        assertEquals(app.getString(R.string.error_invalid_voucher_code), toast())

        redeem(voucher, "FILM103")
        val mismatch = voucher.dialog<VoucherMismatchFragment>()!!.requireView().binding<SelectorBaseBinding2>()
        assertEquals("Sterrendrift", mismatch.selectorTitleText.text)
        mismatch.openButton.performClick()
        val detail = settle()
        assertEquals(103, (detail as MovieDetailActivity).intent.getParcelableExtra<Movie>("movie")!!.id)
        // The detail is finished so the voucher screen is back on top for the last code.
        detail.finish()

        redeem(voucher, "FILM101")
        assertEquals(200, shadowOf(voucher).resultCode)
        // Once the result reaches payment options, they show the voucher-valid toast.
        voucher.resultTo(options)
        settle()
        assertEquals(app.getString(R.string.buy_edition_voucher_valid), toast())
    }

    /** The voucher screen from the settings' "Tegoedbon inwisselen". */
    private fun vouchersFromTheSettings(): Activity {
        settings().second.findViewById<View>(R.id.giftcode_container).performClick()
        return opened()
    }

    /**
     * A deposit voucher of 500 raises the balance from 0 to 500.
     */
    @Test
    fun aDepositVoucherFromTheSettingsAddsCredit() {
        logIn()
        backend.addDepositVoucher("TEGOED5", 500)
        redeem(vouchersFromTheSettings(), "TEGOED5")
        assertEquals("Credit added", toast())
        assertEquals(500, backend.balance(email))
    }

    /**
     * The mismatch dialog shows the collection's title, and opening it passes the collection id
     * and the sale type as extras.
     */
    @Test
    fun aCollectionVoucherFromTheSettingsOpensItsCollectionForItsSaleType() {
        logIn()
        backend.addCollectionVoucher("REEKS31", 31, "EST", 0)
        val voucher = vouchersFromTheSettings()
        redeem(voucher, "REEKS31")
        val mismatch = voucher.dialog<VoucherMismatchFragment>()!!.requireView().binding<SelectorBaseBinding2>()
        assertEquals("Top 20", mismatch.selectorTitleText.text)
        mismatch.openButton.performClick()
        val collection = settle().intent
        assertEquals(31, collection.getIntExtra("collection_id", 0))
        assertEquals("EST", collection.getStringExtra("sale_type"))
    }

    /**
     * A giftcard code asks for a pin. A wrong pin is reported in a toast, and the right one leads
     * to a credit step whose redeem button stays disabled until an amount is chosen.
     */
    @Test
    fun giftcardWithAWrongAndARightPinThenAddCredit() {
        logIn()
        backend.addGiftcard("KADO25", "123456", 2500)
        val options = orderOptions()
        options.binding<PaymentBaseBinding>().title.performClick()
        val voucher = opened()
        redeem(voucher, "KADO25")
        val pin = voucher.step<VoucherFormBaseBinding>()
        pin.codeInput.setText("654321")
        pin.submitButton.performClick()
        settle(500)
        assertEquals("Onjuiste pincode (validation_failed).", toast())
        pin.codeInput.setText("123456")
        pin.submitButton.performClick()
        settle(500)

        val credit = voucher.step<VoucherBaseBinding>()
        assertTrue(!credit.redeemButton.isEnabled)
        credit.voucherCodeText.performClick()
        settle(500)
        val amounts = voucher.dialog<VoucherSelectAmountFragment>()!!.requireView()
        // Row 1 of the amounts picks €10,-, which the toast and the balance of 1000 confirm.
        amounts.findViewById<RecyclerView>(R.id.items).getChildAt(1).performClick()
        amounts.findViewById<View>(R.id.close_button).performClick()
        settle(500)
        credit.redeemButton.performClick()
        settle()
        assertEquals("€10,- aan tegoed toegevoegd", toast())
        assertEquals(1000, backend.balance(email))
        voucher.resultTo(options)
        settle()
        // €10 now covers the €3,99 rental, so payment options close
        assertEquals(350, shadowOf(options).resultCode)
        assertTrue(options.isFinishing)
    }

    /**
     * At level restricted, tapping payment options starts no screen and shows a dialog that can be
     * closed; at level hidden, the settings hide the entry.
     */
    @Test
    fun paymentOptionsAreDisabledWhenRestrictedAndHiddenWhenHidden() {
        logIn()
        FirebaseRemoteConfig.setValue("android_payment_integration_level", "restricted")
        val (main, settings) = settings()
        settings.findViewById<View>(R.id.payment_options_container).performClick()
        settle(500)
        // The tap started no activity.
        assertNull(shadowOf(app).nextStartedActivity)
        main.dialog<PaymentOptionsDisabledDialog>()!!.requireView().findViewById<View>(R.id.button_close).performClick()
        settle(500)
        assertNull(main.dialog<PaymentOptionsDisabledDialog>())

        FirebaseRemoteConfig.setValue("android_payment_integration_level", "hidden")
        // A new settings dialog reads the hidden level.
        assertEquals(View.GONE, settings().second.findViewById<View>(R.id.payment_options_container).visibility)
    }

    /**
     * Checks the rows each chooser offers, and that the button starts nothing until the needed
     * choices are made.
     */
    @Test
    fun amountsIssuersAndMethodsOffered() {
        logIn()
        val (_, options) = paymentOptions()
        options.click(R.id.card_top_up)
        val topUp = opened()
        assertEquals(listOf("€5,-", "€10,-", "€20,-", "€25,-", "€50,-"), choose(topUp, R.id.first_frame, null))
        assertEquals(listOf("ABN AMRO", "ING", "Rabobank", "SNS"), choose(topUp, R.id.second_frame, null))
        // no amount chosen: nothing starts
        topUp.click(R.id.button)
        assertNull(shadowOf(app).nextStartedActivity)

        options.click(R.id.card_connect_account)
        val connect = opened()
        assertEquals(listOf("PayPal", "Rekening koppelen"), choose(connect, R.id.first_frame, 0))
        // The second frame stays hidden while row 0 of the connect methods is chosen and appears
        // for row 1.
        assertEquals(View.GONE, connect.findViewById<View>(R.id.second_frame).visibility)
        choose(connect, R.id.first_frame, 1)
        assertEquals(View.VISIBLE, connect.findViewById<View>(R.id.second_frame).visibility)

        // The order's payment options offer direct payment on the same card, with other methods.
        orderOptions().click(R.id.card_connect_account)
        val direct = opened()
        assertEquals(listOf("iDEAL", "Creditcard"), choose(direct, R.id.first_frame, 0))
        assertEquals(View.VISIBLE, direct.findViewById<View>(R.id.second_frame).visibility)
        // iDEAL without an issuer: nothing starts
        direct.click(R.id.button)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    /**
     * A direct payment started before the app went away is completed by a new transaction screen
     * opened from the transaction link.
     */
    @Test
    fun aDirectPaymentOutlivesTheRedirect() {
        backend.allowAccess()
        logIn()
        orderOptions().click(R.id.card_connect_account)
        val direct = opened()
        choose(direct, R.id.first_frame, 1)
        direct.click(R.id.button)
        // The gateway is read before the restart so that it can be marked paid later.
        val gateway = gateway()

        // the app was gone meanwhile: the transaction link opens a new screen that holds only the saved state
        val restarted = launch(Intent(Intent.ACTION_VIEW, Uri.parse("thuis://transaction")))
        // The link alone opens a transaction screen, which must then handle the return.
        assertTrue(restarted is TransactionActivity)
        assertEquals("thuis://transaction", restarted.intent.dataString)
        returnFromGateway("direct", restarted)
        assertEquals(app.getString(R.string.movie_error_title), restarted.error())

        backend.markPaid(gateway)
        returnFromGateway("direct", restarted)
        // The paid result carries the ordered edition 1012 and a ticket for movie 101.
        assertEquals(502, shadowOf(restarted).resultCode)
        val result = shadowOf(restarted).resultIntent
        assertEquals(1012, result.getParcelableExtra<Edition>("edition")!!.id)
        assertEquals(101, result.getParcelableExtra<Ticket>("ticket")!!.movieId)
    }
}
