package nl.torviren.thuis.binding

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewStubProxy
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.lang.reflect.Modifier
import nl.torviren.thuis.AppTest
import nl.torviren.thuis.DataBinderMapperImpl
import nl.torviren.thuis.R
import nl.torviren.thuis.common.ServicesTest
import nl.torviren.thuis.movie.buy.EditionChooserActivity
import nl.torviren.thuis.screen.Screen
import nl.torviren.thuis.user.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** The layouts through DataBindingUtil, and the bindings that decide what a user can do. */
class BindingTest : AppTest() {
    /**
     * Maps each layout name to the binding class DataBindingUtil must return for it on the default
     * configuration. The first test compares this key set with the layouts the mapper knows, so a
     * layout added to or removed from the mapper must be added to or removed from here too.
     */
    private val bindings = mapOf(
        "activity_cast_full_remote" to PlayerControlsBinding::class, "activity_collection" to CollectionBinding2::class,
        "activity_edit_connection" to EditConnectionBindingImpl::class, "activity_edition_chooser" to BuyOptionsBindingImpl::class,
        "activity_forgot_password" to ForgotPasswordBindingImpl::class, "activity_genre" to FragmentContainerBinding::class,
        "activity_load" to LottieIconsBinding::class, "activity_login" to LoginBinding::class,
        "activity_movie_detail" to MovieDetailBinding::class, "activity_notification_settings" to NotificationSettingsBinding::class,
        "activity_onboarding" to OnboardingBinding2::class, "activity_payment_options" to PaymentOptionsBinding::class,
        "activity_player" to ActivityPlayerBinding::class, "activity_registration" to RegistrationBinding2::class,
        "activity_transaction" to ActivityTransactionBinding::class, "activity_voucher" to VoucherFragmentBindingImpl::class,
        "cast_intro_overlay" to CastIntroOverlayBindingImpl::class, "dialog_confirm_order" to BuyDialogBinding::class,
        "dialog_enable_system_notifications" to InfoDialogBinding::class, "dialog_mobile_internet_popup" to ConfirmDialogBinding::class,
        "dialog_my_movie_options" to ContinueWatchingBinding::class, "dialog_nesting_bottomsheet" to SimpleContainerBinding::class,
        "dialog_nesting_dropdown" to DropdownBinding::class, "dialog_no_connection_popup" to ErrorDialogBinding::class,
        "dialog_payment_options_disabled" to CloseDialogBinding::class, "dialog_player_popup" to DialogPlayerPopupBinding::class,
        "dialog_pop_up" to DialogBinding::class, "dialog_registration_disabled" to OnboardingBinding::class,
        "dialog_registration_popup" to LoginRegisterBindingImpl::class, "dialog_settings" to AccountSettingsBindingImpl::class,
        "dialog_terms" to BuySheetBinding::class, "dialog_transaction_chooser" to SelectorSheetBinding::class,
        "dialog_voucher_mismatch" to SelectorBinding::class, "dialog_voucher_select_amount" to SelectorSheetBinding2::class,
        "floating_movie_details" to ComingSoonMovieBinding::class, "fragment_discover" to DiscoverBinding::class,
        "fragment_genres" to GenreHeaderBinding::class, "fragment_home" to HomeFragmentBinding::class,
        "fragment_language_and_sub" to FragmentLanguageAndSubBinding::class, "fragment_mini_controller" to PlayerControlsBinding2::class,
        "fragment_my_movies" to CollapsingToolbarBindingImpl::class, "fragment_onboarding" to HeaderTitleBinding::class,
        "fragment_open_player" to OpenPlayerLoadingBinding::class, "fragment_order_edition" to ContentProgressBinding::class,
        "fragment_search" to SearchBinding::class, "fragment_voucher_add_credit" to VoucherBinding::class,
        "fragment_voucher_pincode" to FragmentVoucherPincodeBinding::class, "fragment_voucher_validation" to VoucherRedeemBinding::class,
        "home_slot_collection" to HomeSlotCollectionBinding::class, "home_slot_movie_bundle" to BundleSlotBinding::class,
        "home_slot_promo" to PromoBinding::class, "include_discover_interactive_cards" to DiscoverCardStackBinding::class,
        "include_discover_no_notifications" to LabelBinding::class, "item_discover_card" to DiscoverCardBindingImpl::class,
        "item_genre" to GenreItemBinding2::class, "item_movie" to MoviePosterBinding::class,
        "item_movie_bundle" to BannerCardBinding::class, "item_movie_grid" to PosterBinding::class,
        "item_promo" to PromoItemBinding::class, "item_rating_popup" to ItemRatingPopupBinding::class,
        "item_transaction_option_chooser" to RadioOptionBinding::class, "item_voucher_add_credit" to CreditItemBinding::class,
        "movie_crew_button" to ActionButtonBinding::class, "movie_rental_purchase_header" to MovieCardBinding::class,
        "page_hero" to HeroBannerBinding::class, "player_language_selector" to LanguageSelectorBinding::class,
        "popup_genre_chooser" to GenreChooserBindingImpl::class, "rating_popup" to RatingDialogBinding::class)

    /** The views one movie-detail layout has and the other lacks: their fields stay null there. */
    private val otherVariantOnly: Map<Class<*>, Set<String>> = mapOf(MovieDetailBinding::class.java to setOf("audioRow", "cardBarrier", "topMargin"),
        MovieDetailBinding2::class.java to setOf("castRow", "ratingBarrier"))

    /**
     * Inflates one layout, looked up by its R.layout field name, into a fresh Robolectric activity
     * without a parent, and asserts that every view field of the resulting binding is non-null. An
     * unknown name fails with NoSuchFieldException from the reflective lookup, before anything is
     * inflated.
     */
    private fun inflate(name: String): ViewDataBinding {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val binding = DataBindingUtil.inflate<ViewDataBinding>(activity.layoutInflater,
            R.layout::class.java.getField(name).getInt(null), null, false)
        // Walks from the binding's runtime class up through its superclasses, stopping before
        // ViewDataBinding, and keeps the instance fields whose type is a View, a nested binding or
        // a ViewStubProxy. Fields listed in otherVariantOnly for that exact class are skipped, so
        // on MovieDetailBinding audioRow, cardBarrier and topMargin may be null. Private fields
        // are opened with isAccessible before they are read.
        generateSequence<Class<*>>(binding.javaClass) { it.superclass }.takeWhile { it != ViewDataBinding::class.java }
            .flatMap { it.declaredFields.asSequence() }
            .filter { !Modifier.isStatic(it.modifiers) && it.name !in otherVariantOnly[binding.javaClass].orEmpty() }
            .filter { listOf(View::class.java, ViewDataBinding::class.java, ViewStubProxy::class.java).any { t -> t.isAssignableFrom(it.type) } }
            .forEach { assertNotNull("$name: ${it.name}", it.apply { isAccessible = true }.get(binding)) }
        return binding
    }

    @Test
    fun everyLayoutOfTheMapperInflatesToItsBindingWithItsViews() {
        val mapper = DataBinderMapperImpl()
        // The layouts the mapper can bind are the R.layout fields whose tag layout/<name>_0 the
        // mapper resolves to a non-zero id. This set must equal the map's keys exactly, so an
        // extra or missing entry on either side fails here, before any inflation.
        assertEquals(bindings.keys, R.layout::class.java.fields.map { it.name }.filter { mapper.getLayoutId("layout/${it}_0") != 0 }.toSet())
        bindings.forEach { (name, type) -> assertEquals(name, type.java, inflate(name).javaClass) }
        // The smallest-width qualifier is added only after the loop because it changes the
        // configuration for every later inflation. The fresh activity that inflate then builds
        // picks the sw600dp variant of activity_movie_detail, whose binding is
        // MovieDetailBinding2.
        RuntimeEnvironment.setQualifiers("+sw600dp")
        assertEquals(MovieDetailBinding2::class.java, inflate("activity_movie_detail").javaClass)
    }

    /**
     * Finds an activity's binding on the first child of its content frame; the !! throws if that
     * view carries no binding.
     */
    private fun <T : ViewDataBinding> bindingOf(activity: Activity): T =
        DataBindingUtil.findBinding(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!

    @Test
    fun buyOptionsOpenTheMoviesEditionsOfTheShownQualityUntilOneIsChosen() {
        backend.addAccount("anna@example.nl", "geheim123", "Anna")
        // The movie that EditionChooserActivity needs is fetched through a services graph of the
        // test's own, logged in with the account just added to the backend.
        val services = ServicesTest.Graph().apply { userService.login("anna@example.nl", "geheim123").delivered() }
        // 101: rent SD and HD, buy HD only
        val movie = services.voucherMovieService.getMovie(101).delivered()
        val buy = bindingOf<BuyBinding>(launch(EditionChooserActivity.createIntent(app, movie, null)))
        // With rent SD, rent HD and buy HD offered but no SD purchase, only the secondary button
        // is disabled.
        assertTrue(buy.buttonRentHd.isEnabled && buy.buttonRentSd.isEnabled && buy.primaryButton.isEnabled)
        assertFalse(buy.secondaryButton.isEnabled)
        // the HD side shows first
        assertTrue(buy.buttonRentHd.isClickable && buy.primaryButton.isClickable)
        // Enabled and clickable differ here: enabled follows which editions exist, clickable
        // follows which side is on screen. With the HD side shown, the SD controls are enabled but
        // not clickable.
        assertFalse(buy.buttonRentSd.isClickable || buy.secondaryButton.isClickable)
        // Clicking the footer text switches to the SD side. After settle(1000), only the SD rent
        // button takes clicks, and the HD controls, including the primary button, no longer do.
        buy.footerText.performClick()
        settle(1000)
        assertTrue(buy.buttonRentSd.isClickable)
        assertFalse(buy.buttonRentHd.isClickable || buy.primaryButton.isClickable || buy.secondaryButton.isClickable)

        buy.buttonRentSd.performClick()
        // executePendingBindings applies the binding's queued changes at once, so the visibility
        // checks below see the selection without waiting for a frame.
        buy.executePendingBindings()
        assertEquals(View.VISIBLE, buy.rentSdSelectedAnimation.visibility)
        assertEquals(listOf(View.GONE, View.GONE, View.GONE), listOf(buy.rentHdSelectedAnimation,
            buy.buyHdSelectedAnimation, buy.buySdSelectedAnimation).map { it.visibility })
        // Right after the choice, the chosen button and the footer are both locked, so neither a
        // second choice nor a side switch can start while the order runs.
        assertFalse(buy.buttonRentSd.isClickable || buy.footerText.isClickable)
        // the order is refused (no access added), which undoes the choice
        settle(1000)
        // After the refusal the selection animation is hidden again, and both controls take
        // clicks, so the user can choose anew.
        assertEquals(View.GONE, buy.rentSdSelectedAnimation.visibility)
        assertTrue(buy.buttonRentSd.isClickable && buy.footerText.isClickable)
    }

    @Test
    fun loginButtonOpensForAValidEntryAndShowsNoTextWhileLoggingIn() {
        backend.addAccount("anna@example.nl", "geheim123", "Anna")
        val login = bindingOf<LoginBaseBinding>(launch(LoginActivity.newIntent(app, Screen.LOAD)))
        assertFalse(login.loginButton.isEnabled)
        login.emailInput.setText("anna@example.nl")
        login.passwordInput.setText("gehei")
        settle(500)
        // With the email unchanged, a five-character password keeps the button disabled and a
        // six-character one enables it. Each change needs settle(500) before the button state is
        // read.
        assertFalse(login.loginButton.isEnabled)
        login.passwordInput.setText("geheim")
        settle(500)
        assertTrue(login.loginButton.isEnabled)
        assertEquals("Inloggen", login.loginButton.text.toString())

        // From here on, IO work goes to a TestScheduler that runs only when triggered. The login
        // request started by the click is therefore held back, and the loading state can be
        // checked before any answer arrives: an empty label, with the button and the email field
        // locked.
        val network = TestScheduler()
        RxJavaPlugins.setIoSchedulerHandler { network }
        login.loginButton.performClick()
        settle(500)
        assertEquals("", login.loginButton.text.toString())
        assertFalse(login.loginButton.isClickable || login.emailInput.isEnabled)
        // wrong password: the button comes back
        network.triggerActions()
        // triggerActions releases the held request. The account's password is geheim123, not
        // geheim, so the login fails, and after settling the label and the inputs come back.
        settle(500)
        assertEquals("Inloggen", login.loginButton.text.toString())
        assertTrue(login.loginButton.isClickable && login.emailInput.isEnabled)
    }
}
