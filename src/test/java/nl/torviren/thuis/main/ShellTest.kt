/*
 * Drives the app under Robolectric from launch through home, the tabs, deep links, settings,
 * notification settings, the terms dialog and logout. Remote config switches the payment
 * integration level between full, restricted and hidden. Accounts, credit, vouchers and network
 * access are set up on the backend. Service calls run through a ServicesTest.Graph and finish with
 * delivered(). Helpers walk view trees for texts and buttons, read the latest toast and the sheet
 * on top, and call settle() to run pending work and get back an activity to continue with.
 */
package nl.torviren.thuis.main

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import nl.torviren.thuis.AppTest
import nl.torviren.thuis.R
import nl.torviren.thuis.base.NestingDialogs
import nl.torviren.thuis.collection.CollectionActivity
import nl.torviren.thuis.common.ServicesTest
import nl.torviren.thuis.common.analytics.UserService.TermsType
import nl.torviren.thuis.common.data.model.Edition.EditionType
import nl.torviren.thuis.common.data.model.Genre
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.common.data.model.Session
import nl.torviren.thuis.di.MyMovieOptionsDialog
import nl.torviren.thuis.genre.GenreActivity
import nl.torviren.thuis.misc.MovieView
import nl.torviren.thuis.misc.NoConnectionPopUpDialog
import nl.torviren.thuis.misc.PlayerPopupDialog
import nl.torviren.thuis.misc.PopUpDialog
import nl.torviren.thuis.moviedetail.MovieDetailActivity
import nl.torviren.thuis.notifications.EnableNotificationsDialog
import nl.torviren.thuis.notifications.NotificationSettingsActivity
import nl.torviren.thuis.onboarding.OnboardingActivity
import nl.torviren.thuis.payment.PaymentOptionsDisabledDialog
import nl.torviren.thuis.settings.SettingsFragment
import nl.torviren.thuis.terms.TermsDialog
import nl.torviren.thuis.user.login.LoginActivity
import nl.torviren.thuis.user.payment.PaymentOptionsActivity
import nl.torviren.thuis.user.registration.RegistrationPopupFragment
import nl.torviren.thuis.voucher.VoucherActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Launch, deep links, the main tabs, home, settings, notification settings and the terms. */
class ShellTest : AppTest() {
    private val email = "anna@example.nl"
    /**
     * Lazy, so the graph is built on first use inside a test rather than when the test class is
     * constructed.
     */
    private val graph by lazy { ServicesTest.Graph() }

    /**
     * Runs before every test; tests needing another level call level() again before launching the
     * screen that reads it.
     */
    @Before
    fun fullPayments() = level("full")

    private fun level(value: String) {
        // The value is set first and activated second; reversing the order would leave the old
        // level active.
        FirebaseRemoteConfig.setValue("android_payment_integration_level", value)
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
    }

    /** The main screen as a logged-out user reaches it. */
    private fun main() = launch(Intent(app, MainActivity::class.java)) as MainActivity

    private fun logIn() {
        // The password must match the one given to addAccount for the login below to succeed.
        backend.addAccount(email, "geheim123", "Anna")
        // Logging in through the user service saves the session on this device, so later launches
        // start logged in.
        graph.userService.login(email, "geheim123").delivered()
    }

    /** Logs in an account that rented movie 101. */
    private fun logInWithRental() {
        // Access is allowed and the general terms accepted before buying, and 500 credit is added
        // first.
        backend.allowAccess()
        logIn()
        graph.userService.acceptTerms(TermsType.GENERAL).delivered()
        backend.addCredit(email, 500)
        val movie = graph.voucherMovieService.getMovie(101).delivered()
        // first throws if movie 101 has no SD edition.
        graph.ticketService.buyTicket(movie, movie.editions!!.first { it.editionType == EditionType.SD }).delivered()
    }

    /**
     * Only shown TextViews count, so hidden rows cannot satisfy a containsAll check.
     */
    private fun texts(root: View) = views(root).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }.toList()

    /**
     * Matches exact text on any TextView, shown or not; first throws when none matches.
     */
    private fun button(root: View, text: String) = views(root).first { it is TextView && it.text.toString() == text }

    /**
     * getLatestToast is null when no toast was shown, which fails at the !!; empty texts are
     * dropped.
     */
    private fun toast() = views(ShadowToast.getLatestToast().view!!).filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotEmpty() }.toList()

    /**
     * Looks only at fragments added directly to the activity, not at child fragments.
     */
    private fun dialogOpen(activity: Activity) = (activity as AppCompatActivity).supportFragmentManager.fragments.any { it is DialogFragment }

    /** The profile button of the home hero. */
    private fun profileButton(main: Activity): TextView = main.findViewById(R.id.rental_info)

    private fun settings(main: Activity): View {
        // The profile button opens settings for a logged-in user; the cast below fails if another
        // sheet is on top.
        profileButton(main).performClick()
        settle()
        return (sheet(main) as SettingsFragment).requireView()
    }

    /**
     * Tab indexes as the tab test shows: 0 home, 1 genres, 2 discover, 3 collection, 4 search.
     */
    private fun tab(main: MainActivity, index: Int) = main.bottomNavBar.getItemView(index)

    /**
     * Whatever fragment sits in R.id.content is the tab being shown.
     */
    private fun shownTab(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.content)

    // ---- the jobs

    @Test
    fun homeShowsTheHeroTheRowsAndTheCards() {
        logInWithRental()
        // Launch with no intent lands on the main screen once the account is logged in.
        val main = launch()
        assertEquals("Sterrendrift II", main.findViewById<TextView>(R.id.hero_title).text.toString())
        // The open button ends with the price written with a comma as decimal separator.
        assertTrue(main.findViewById<TextView>(R.id.button_open).text.endsWith("5,99"))
        // A logged-in account's profile button shows one letter instead of a register or login
        // label.
        assertEquals("A", profileButton(main).text.toString())
        val rows = main.findViewById<ViewGroup>(R.id.homeList)
        assertTrue(texts(rows).containsAll(listOf(app.getString(R.string.nav_my_movies), "Havenlicht", "Top 20", "Sterrendrift-bundel", app.getString(R.string.trending))))

        val cards = views(rows).filterIsInstance<MovieView>().toList()
        // Movie 101 is the rented one, and its more button opens the options sheet.
        cards.first { it.movie!!.id == 101 }.findViewById<View>(R.id.meta_more_container).performClick()
        settle()
        assertTrue(sheet(main) is MyMovieOptionsDialog)

        // Play on a movie without a ticket shows the ticket-not-found toast and starts nothing.
        cards.first { it.movie!!.id != 101 }.findViewById<View>(R.id.meta_play_container).performClick()
        assertEquals(listOf(app.getString(R.string.error_ticket_not_found)), toast())

        cards.first { it.movie!!.id == 104 }.performClick()
        // The detail screen receives the clicked movie as a parcelable under "movie".
        assertEquals(104, (settle() as MovieDetailActivity).intent.getParcelableExtra<Movie>("movie")!!.id)
    }

    @Test
    fun theHeroFadesAsTheHomeScrolls() {
        logIn()
        val main = launch() as MainActivity
        // the fade runs while the home tab is the one selected last (the transition is process-wide)
        listOf(1, 0).forEach { tab(main, it).performClick(); settle() }
        // The hero starts fully opaque before any scroll.
        val hero = main.findViewById<View>(R.id.hero_image)
        assertEquals(1f, hero.alpha)
        // Scrolling by a third of the hero's height leaves the fade part way, so alpha is strictly
        // between 0.1 and 0.9 and the hero is shifted down.
        main.findViewById<View>(R.id.scroll).scrollTo(0, hero.height / 3)
        assertTrue(hero.alpha in 0.1f..0.9f && hero.translationY > 0)
    }

    @Test
    fun theTabsSwitchAndTheFavouritesDotShows() {
        logIn()
        val main = launch() as MainActivity
        // Tabs 1 to 4 are clicked in order, and each shown fragment's class name is recorded after
        // settling.
        val shown = (1..4).map { tab(main, it).performClick(); settle(); shownTab(main)!!.javaClass.simpleName }
        assertEquals(listOf("GenreFragment", "DiscoverFragment", "CollectionFragment", "SearchFragment"), shown)

        tab(main, 0).performClick()
        settle()
        views(main.findViewById(R.id.homeList)).filterIsInstance<MovieView>().first().performClick()
        // Favouriting the first home card from its detail screen must light the dot on tab 3, and
        // selecting that tab hides it.
        settle().findViewById<View>(R.id.button_favorite).performClick()
        settle()
        val dot = tab(main, 3).findViewById<View>(R.id.notification_dot)
        assertEquals(View.VISIBLE, dot.visibility)
        tab(main, 3).performClick()
        settle()
        assertEquals(View.GONE, dot.visibility)
    }

    @Test
    fun aTabIndexPastTheMenuLeavesTheTabsWorking() {
        // Index 5 is past the last tab, 4, and launching with it must not break later tab clicks.
        val main = launch(Intent(app, MainActivity::class.java).putExtra("main_select_tab_index", 5)) as MainActivity
        tab(main, 1).performClick()
        settle()
        assertEquals("GenreFragment", shownTab(main)!!.javaClass.simpleName)
    }

    @Test
    fun dialogsTheSystemRecreatesClose() {
        // A bare AppCompatActivity is used as host, so only the dialogs' own behaviour is tested.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        NestingDialogs.showNestedDialog(host.get(), PopUpDialog("Titel", "Melding"))
        PlayerPopupDialog("Titel", "Melding", "Ja", "Nee", null, null).show(host.get().supportFragmentManager, null)
        // Idling the main looper commits the pending fragment transactions.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, host.get().supportFragmentManager.fragments.size)
        // recreate saves and restores state the way a configuration change does, and the dialogs
        // must not come back afterwards.
        host.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<Fragment>(), host.get().supportFragmentManager.fragments)
    }

    @Test
    fun offlineATabShowsTheNoConnectionSheet() {
        val main = main()
        // A null active network means offline. It is set after launch, so only the tab click meets
        // it.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        tab(main, 1).performClick()
        settle()
        assertTrue(sheet(main) is NoConnectionPopUpDialog)
    }

    @Test
    fun aTopUpResultShowsItsToast() {
        logIn()
        val main = launch()
        settings(main).findViewById<View>(R.id.payment_options_container).performClick()
        val options = settle()
        assertTrue(options is PaymentOptionsActivity)
        // Passes the payment screen's result back to main as the system would; 1250 cents shows as
        // 12,50 in the toast.
        shadowOf(main).receiveResult(options.intent, 351, Intent().putExtra("top_up_amount_cents", 1250))
        assertTrue(toast().single().contains("12,50"))
    }

    @Test
    fun settingsShowsTheAccountAndOpensEachRow() {
        logIn()
        backend.addCredit(email, 1250)
        backend.connectPaymentMethod(email, "paypal")
        val main = launch()
        val settings = settings(main)
        val texts = texts(settings)
        // 1250 cents is formatted as €12,50 on the credit row.
        assertTrue(texts.containsAll(listOf(email, app.getString(R.string.settings_current_amount_title, "€12,50"), app.getString(R.string.settings_app_version, "1.0"))))
        assertTrue(texts.any { it.startsWith("PayPal") })

        settings.findViewById<View>(R.id.giftcode_container).performClick()
        assertTrue(settle() is VoucherActivity)
        // The sheet is reopened from main with settings(main) before each next row is tried.
        settings(main).findViewById<View>(R.id.notification_settings_container).performClick()
        assertTrue(settle() is NotificationSettingsActivity)
        settings(main).findViewById<View>(R.id.go_to_website_container).performClick()
        // The website row starts a VIEW intent for an https link, read from the application's
        // started intents.
        val website = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, website.action)
        assertEquals("https", website.data!!.scheme)
        settle()
        // No dialog fragment is left on main afterwards.
        assertFalse(dialogOpen(main))
    }

    @Test
    fun notificationSettingsToastTheSwitchesAndOfferTheSystemSettings() {
        val screen = launch(Intent(app, NotificationSettingsActivity::class.java))
        screen.findViewById<View>(R.id.new_releases_switch).performClick()
        // Each switch toggle shows a toast naming the switch and its new state.
        assertEquals(listOf("New releases checked: true"), toast())
        assertFalse(dialogOpen(screen))

        // With system notifications off, a fresh launch shows EnableNotificationsDialog as its
        // only fragment.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val off = launch(Intent(app, NotificationSettingsActivity::class.java)) as AppCompatActivity
        val dialog = off.supportFragmentManager.fragments.single() as EnableNotificationsDialog
        dialog.requireView().findViewById<View>(R.id.open_button).performClick()
        // Its open button starts the system's app notification settings.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(app).nextStartedActivity.action)
    }

    /** Redeeming a voucher before accepting the terms opens them; returns the voucher screen. */
    private fun termsFromAVoucher(): Activity {
        logIn()
        // logIn does not accept the terms, so redeeming this voucher must stop at the terms
        // dialog.
        backend.addVoucher("FILM1", 103, "TVOD", 0)
        settings(launch()).findViewById<View>(R.id.giftcode_container).performClick()
        val vouchers = settle()
        // single fails unless the voucher screen has exactly one EditText.
        views(vouchers.window.decorView).filterIsInstance<android.widget.EditText>().single().setText("FILM1")
        button(vouchers.window.decorView, app.getString(R.string.redeem_voucher_button_redeem)).performClick()
        settle()
        assertTrue(sheet(vouchers) is TermsDialog)
        return vouchers
    }

    @Test
    fun acceptingTheTermsPostsThemAndTheVoucherGoesOn() {
        val vouchers = termsFromAVoucher()
        button(sheet(vouchers).requireView(), app.getString(R.string.general_terms_agree)).performClick()
        settle()
        // A fresh profile fetch shows the terms as accepted, so agreeing posts them rather than
        // only closing the dialog.
        assertTrue(graph.userService.fetchProfile().delivered().hasAcceptedLatestTermsAndConditions!!)
        assertFalse(sheet(vouchers) is TermsDialog)
    }

    @Test
    fun cancellingTheTermsLeavesThemUnaccepted() {
        val vouchers = termsFromAVoucher()
        button(sheet(vouchers).requireView(), app.getString(R.string.general_terms_cancel)).performClick()
        settle()
        assertFalse(graph.userService.fetchProfile().delivered().hasAcceptedLatestTermsAndConditions!!)
        // Cancelling closes the terms without leaving another dialog open.
        assertFalse(dialogOpen(vouchers))
    }

    // ---- the rules

    @Test
    fun anInvalidSessionIsLoggedOutBeforeOnboarding() {
        // A stored session the backend treats as invalid makes launch go to onboarding and log
        // out.
        graph.sessionManager.saveSession(Session("ended"))
        assertTrue(launch() is OnboardingActivity)
        assertFalse(graph.sessionManager.isLoggedIn())
    }

    @Test
    fun eachLinkFormOpensItsScreen() {
        logIn()
        // Each link is launched as a VIEW intent, and the checks read the extras the target screen
        // received.
        fun open(link: String) = launch(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        fun movie(link: String) = (open(link) as MovieDetailActivity).intent.getParcelableExtra<Movie>("movie")!!.id
        fun collection(link: String) = (open(link) as CollectionActivity).intent.getIntExtra("collection_id", 0)
        // The custom scheme accepts film/, movies/ and app/movies/ paths.
        assertEquals(listOf(103, 104, 103), listOf("thuis://film/103", "thuis://movies/104", "thuis://app/movies/103").map(::movie))
        assertEquals(listOf(103, 104, 103), listOf("https://thuis.example/film/103", "https://thuis.example/movies/104", "https://thuis.example/app/movies/103").map(::movie))
        assertEquals(listOf(31, 33), listOf("thuis://collections/31", "thuis://app/collections/33").map(::collection))
        // films/collectie/32 resolves to collection 32, and films/top-20 resolves to collection
        // 31.
        assertEquals(listOf(31, 32, 33, 31), listOf("https://thuis.example/collections/31", "https://thuis.example/films/collectie/32",
            "https://thuis.example/app/collections/33", "https://thuis.example/films/top-20").map(::collection))
        // A genre link carries the genre by its name in the path.
        assertEquals("Drama", (open("https://thuis.example/films/genre/Drama") as GenreActivity).intent.getParcelableExtra<Genre>("genre")!!.name)
    }

    @Test
    fun aLinkToAnUnknownMovieSaysSoOnTheMainScreen() {
        // An unknown movie id 4242 still opens main, which shows the not-found message in a sheet.
        val main = launch(Intent(Intent.ACTION_VIEW, Uri.parse("thuis://film/4242")))
        assertTrue(main is MainActivity)
        assertTrue(app.getString(R.string.main_movie_not_found_error_msg) in texts(sheet(main).requireView()))
    }

    @Test
    fun myMoviesAsksALoggedOutUserToRegister() {
        val main = main()
        tab(main, 3).performClick()
        settle()
        assertTrue(sheet(main) is RegistrationPopupFragment)
        // The home fragment stays in the content area behind the registration sheet.
        assertEquals("HomeFragment", shownTab(main)!!.javaClass.simpleName)
    }

    @Test
    fun theProfileButtonFollowsThePaymentLevel() {
        val register = app.getString(R.string.home_profile_button_register)
        // full and restricted behave the same for a logged-out user: the register label, and a
        // click opens the registration sheet.
        for (level in listOf("full", "restricted")) {
            level(level)
            val main = main()
            assertEquals(register, profileButton(main).text.toString())
            profileButton(main).performClick()
            settle()
            assertTrue(sheet(main) is RegistrationPopupFragment)
        }
        // Only hidden switches the label to login and opens LoginActivity directly.
        level("hidden")
        val main = main()
        assertEquals(app.getString(R.string.home_profile_button_login), profileButton(main).text.toString())
        profileButton(main).performClick()
        assertTrue(settle() is LoginActivity)
    }

    @Test
    fun theSettingsPaymentRowFollowsThePaymentLevel() {
        logIn()
        // Level set after login but before launch: restricted makes the payment row open a
        // disabled dialog, and hidden removes the row.
        level("restricted")
        val main = launch()
        settings(main).findViewById<View>(R.id.payment_options_container).performClick()
        settle()
        assertTrue(sheet(main) is PaymentOptionsDisabledDialog)
        level("hidden")
        assertEquals(View.GONE, settings(launch()).findViewById<View>(R.id.payment_options_container).visibility)
    }

    @Test
    fun logoutClearsTheSessionAndStartsOnboardingAsANewTask() {
        logInWithRental()
        val main = launch() as MainActivity
        // The loaded list is non-empty before logout, so the empty check below shows that logout
        // clears it.
        assertTrue(main.userMovieService.getLoadedUserMovies().isNotEmpty())
        settings(main).findViewById<View>(R.id.logout_container).performClick()
        val onboarding = settle()
        assertTrue(onboarding is OnboardingActivity)
        val flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Both NEW_TASK and CLEAR_TASK must be set so onboarding replaces the back stack; the mask
        // ignores other flags.
        assertEquals(flags, onboarding.intent.flags and flags)
        assertFalse(graph.sessionManager.isLoggedIn())
        assertTrue(main.userMovieService.getLoadedUserMovies().isEmpty())
    }

    @Test
    fun afterALogoutTheHeroOffersRegistration() {
        logIn()
        settings(launch()).findViewById<View>(R.id.logout_container).performClick()
        // Onboarding's look-around button returns to main, where the hero now offers registration.
        settle().findViewById<View>(R.id.button_look_around).performClick()
        assertEquals(app.getString(R.string.home_profile_button_register), profileButton(settle()).text.toString())
    }
}
