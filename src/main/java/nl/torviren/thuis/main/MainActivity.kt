/*
 * Hosts the app's five tabbed root screens and routes incoming intents into them. onCreate builds
 * the fragment list, hands it to a FragNavController, runs any requested main action, wires the
 * view model's favorite state to the bottom bar and then applies promo colours and an optional
 * starting tab. Tab clicks go through onMenuClick, which blocks tab 3 for logged-out users and
 * warns about lost connectivity. handleMainAction runs from both onCreate and onNewIntent and
 * strips the extras it consumes, so a recreated activity does not repeat them. Outgoing
 * startActivity calls are first offered to attached IntentHandler fragments.
 */
package nl.torviren.thuis.main

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.ncapdevi.fragnav.FragNavController
import nl.torviren.thuis.R
import nl.torviren.thuis.base.BaseDrawerActivity
import nl.torviren.thuis.base.DropdownFragment
import nl.torviren.thuis.base.NestingDialogs
import nl.torviren.thuis.common.data.model.ColorScheme
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.common.analytics.AnalyticsService
import nl.torviren.thuis.common.analytics.SessionManager
import nl.torviren.thuis.common.extensions.formatEuro
import nl.torviren.thuis.repository.MovieRepository
import nl.torviren.thuis.repository.PushRegistration
import nl.torviren.thuis.di.HeroColorTransition
import nl.torviren.thuis.di.HomeFragment
import nl.torviren.thuis.discover.DiscoverFragment
import nl.torviren.thuis.genre.GenreActivity
import nl.torviren.thuis.genre.GenreFragment
import nl.torviren.thuis.main.MainViewModel.ViewState
import nl.torviren.thuis.misc.IntentHandler
import nl.torviren.thuis.user.payment.transaction.TransactionActivity
import nl.torviren.thuis.misc.widget.StyledToast
import nl.torviren.thuis.misc.widget.bottomnav.MenuClickListener
import nl.torviren.thuis.misc.widget.bottomnav.PatheBottomNavigationView
import nl.torviren.thuis.movies.SearchFragment
import nl.torviren.thuis.notifications.NotificationHelper
import nl.torviren.thuis.player2.CollectionFragment
import nl.torviren.thuis.user.registration.RegistrationPopupFragment
import timber.log.Timber

class MainActivity : BaseDrawerActivity(), MenuClickListener {

    /**
     * Sent as an ordinal in the int extra "main_action" and read back with values()[n], so the
     * order of the constants is part of the intent contract; a missing extra defaults to 0,
     * SHOW_PROFILE, which handleMainAction ignores.
     */
    enum class IntentAction {
        SHOW_PROFILE,
        SHOW_MOVIE,
        SHOW_COLLECTION_BY_ID,
        SHOW_COLLECTION_BY_GENRE,
        SHOW_COLLECTION_BY_NAME,
        SHOW_TRANSACTION_STATUS,
        SHOW_REGISTER_FINISHED,
        SHOW_ERROR
    }

    private val viewModel: MainViewModel by viewModels { appComponent.viewModelFactory() }

    /**
     * Read in onResume to decide whether push registration is attempted.
     */
    lateinit var sessionService: SessionManager

    /**
     * Used only for request code 120 in onActivityResult, to store the returned movie.
     */
    lateinit var userMovieService: MovieRepository

    /**
     * List position equals tab position: 0 home, 1 genres, 2 discover, 3 collection, 4 search,
     * matching the order of MainViewModel.bottomNavItems.
     */
    private lateinit var fragments: List<Fragment>

    private lateinit var fragNavController: FragNavController

    companion object {
        /**
         * Kept in the companion, so it is shared by every instance and outlives activity
         * recreation within the process; it stays 0 until the first onStop.
         */
        private var lastStopTime = 0L
        private val TAG2 = MainActivity::class.java.name

        fun getLastStopTime(): Long = lastStopTime
    }

    private fun handleMainAction() {
        val action = IntentAction.values()[getIntent().getIntExtra("main_action", 0)]
        // Removing the extra prevents the same action from running again when the activity is
        // recreated with this intent.
        getIntent().removeExtra("main_action")

        when (action) {
            MainActivity.IntentAction.SHOW_COLLECTION_BY_ID -> {
                // A missing id yields 0; only "main_id" is removed here, while "main_name" stays
                // on the intent.
                val id = getIntent().getIntExtra("main_id", 0)
                val name = getIntent().getStringExtra("main_name")
                getIntent().removeExtra("main_id")
                openCollectionById(id, name)
            }
            MainActivity.IntentAction.SHOW_COLLECTION_BY_GENRE -> {
                // This action requires "main_genre"; a name that findGenreByName cannot resolve is
                // silently dropped.
                val genreName = getIntent().getStringExtra("main_genre")!!
                getIntent().removeExtra("main_genre")
                val genre = genreService.findGenreByName(genreName)
                if (genre != null) {
                    startActivity(GenreActivity.createIntent(this, genre))
                }
            }
            MainActivity.IntentAction.SHOW_MOVIE -> {
                val movieId = getIntent().getIntExtra("main_id", 0)
                getIntent().removeExtra("main_id")

                // The subscription joins disposables; success opens the movie detail, while
                // failure logs and shows a message.
                disposables.add(movieService.getMovieWithVouchers(movieId).subscribe({ movie ->
                    onMovieFetched(movie)
                }, { e ->
                    onMovieFetchError(e)
                }))
            }
            // The original intent's data URI is forwarded to TransactionActivity as an ACTION_VIEW
            // intent.
            MainActivity.IntentAction.SHOW_TRANSACTION_STATUS ->
                startActivity(Intent(Intent.ACTION_VIEW, getIntent().data, this, TransactionActivity::class.java))
            else -> Unit
        }
    }

    private fun onMovieFetched(movie: Movie) {
        openMovieDetail(movie)
    }

    private fun onMovieFetchError(e: Throwable) {
        Timber.w(e, "Couldn't fetch movie!")

        val msg = getString(R.string.main_movie_not_found_error_msg)
        showMessage(msg)
    }

    /**
     * Colours are applied only when both promo values are present; otherwise the bar keeps its
     * default look, with tab 0 selected.
     */
    private fun setupBottomNav(backgroundColor: Int?, textColorScheme: ColorScheme?) {
        bottomNavBar.run {
            setMenu(viewModel.bottomNavItems)
            setSelected(0)
            setRippleDrawable(R.drawable.bottom_nav_ripple)
            setMenuClickListener(this@MainActivity)
            if (backgroundColor != null && textColorScheme != null) {
                updateColors(backgroundColor, textColorScheme, 0f, false)
            }
        }
    }

    /**
     * Looked up on every access rather than cached, so it is valid only after setContentView.
     */
    val bottomNavBar: PatheBottomNavigationView
        get() = findViewById<PatheBottomNavigationView>(R.id.bottom_navbar)

    fun selectFavoritesTab() {
        bottomNavBar.setSelected(3)
    }

    override fun onMenuClick(position: Int, id: Int) {
        val view = bottomNavBar

        // Favorites tab requires a profile.
        // if not logged in, show a popup nudging the user to create a profile
        if (position == 3 && !viewModel.isLoggedIn) {
            // Remembered so that the highlighted item can be put back after the nav bar has moved
            // to the blocked tab.
            val currentlySelected = fragNavController.currentStackIndex
            NestingDialogs.showNestedDialog(
                activity = this,
                fragment =
                    RegistrationPopupFragment.newInstance(
                        isForUserAction = true
                    ),
                view = view.getItemView(position),
                arrowDirection = DropdownFragment.ArrowDirection.Bottom
            )
            // After 200 ms the previous tab is re-selected, so the bar again matches the fragment
            // stack, which never switched.
            view.postDelayed({ view.setSelected(currentlySelected) }, 200)
            return
        }

        if (position == 3) {
            // Clears the dot that the FavoritesChanged observer sets while another tab is
            // selected.
            view.setNotificationDotVisible(3, false)
        }

        // Only on a real tab change: the hero colour transition is active only on the home tab,
        // and the bar resets to the main theme.
        if (fragNavController.currentStackIndex != position) {
            HeroColorTransition.setEnabled(position == 0)

            // The new tab will always change the original to the main theme
            view.updateColors(ContextCompat.getColor(this, R.color.main_background), ColorScheme.Light, 0f, false)
        }

        fragNavController.switchTab(position)
        fragNavController.rootFragments = fragments

        val isOnline = isNetworkConnected()

        // Outside tabs 0 and 2 the popup is shown while the check fails
        if (!isOnline && position !in (listOf(0, 2))) {
            // On retry the sheet dismisses itself if connectivity has returned; otherwise it hides
            // for 1000 ms and reappears as feedback. The trailing callback only dismisses it.
            showSheet(this@MainActivity, { sheet ->
                if (isNetworkConnected()) {
                    sheet.dismiss()
                } else {
                    sheet.view?.visibility = View.GONE
                    sheet.view?.postDelayed({
                        sheet.view?.visibility = View.VISIBLE
                    }, 1000)
                }
            }) {
                it.dismiss()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the low 16 bits are compared, because FragmentActivity puts a fragment index in the
        // high bits of requests started from fragments; e.g. (1 shl 16) or 301 still matches 301.
        when (requestCode and 0xFFFF) {
            300 -> {
                if (resultCode == 200) {
                    Timber.d("Successfully created voucher.")
                }
            }
            301 -> {
                if (resultCode == 351) {
                    // Result 351 is expected to carry an intent; a value of 0 or below produces no
                    // toast.
                    val balanceCent = data!!.getIntExtra("top_up_amount_cents", 0)

                    if (balanceCent > 0) {
                        // Cents are converted to euros before formatting, e.g. 1250 becomes 12.5f.
                        val toastText = getString(R.string.top_up_notification, (balanceCent / 100f).formatEuro())
                        StyledToast(this, HeroColorTransition.colorScheme.invert(), toastText).show()
                    }
                }
            }
            120 -> {
                if (resultCode == 201) {
                    val movie = data?.getParcelableExtra<Movie>("movie")
                    if(movie != null) {
                        userMovieService.updateMovie(movie)
                    }
                }
            }
        }
        // Called after local handling so that fragments still receive their results.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * A GenreFragment on screen gets the first chance to consume back; default handling runs only
     * if it returns false.
     */
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.content)
        if (fragment is GenreFragment) {
            if (!fragment.onBackPressed()) {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Int.MIN_VALUE serves as the "absent" marker, so a colour with exactly that value is
        // treated as missing.
        val promoBackgroundColor = getIntent().getIntExtra("promo_background_color", Int.MIN_VALUE).takeIf { it != Int.MIN_VALUE }
        val homeArguments = Bundle().apply {
            promoBackgroundColor?.let {
                putInt("promo_background_color", it)
                window?.setBackgroundDrawable(ColorDrawable(it))
            }
        }

        super.onCreate(savedInstanceState)

        // Injection has to happen before any injected field is read, and the layout has to be set
        // before bottomNavBar is looked up.
        appComponent.inject(this)
        setContentView(R.layout.activity_main)

        fragments = listOf(
            HomeFragment().apply { arguments = homeArguments },
            GenreFragment(),
            DiscoverFragment(),
            CollectionFragment(),
            SearchFragment()
        )

        // rootFragments must be set before initialize() so that the controller has its tab roots.
        fragNavController = FragNavController(supportFragmentManager, R.id.content).apply {
            rootFragments = fragments
            initialize()
        }

        // Runs after the nav controller exists, because the actions may open screens on top of it.
        if (getIntent() != null && getIntent().hasExtra("main_action")) {
            handleMainAction()
        }

        viewModel.apply {
            // A favorite added while another tab is selected marks tab 3 with a dot.
            stateLiveData.observe(this@MainActivity) { viewState ->
                when (viewState) {
                    ViewState.FavoritesChanged -> {
                        bottomNavBar.apply {
                            if (selectedItem != 3) {
                                setNotificationDotVisible(3, true)
                            }
                        }
                    }
                }
            }
            executePendingFavorite()
        }

        val promoTextScheme = if (getIntent().hasExtra("promo_text_color")) {
            // valueOf throws if the extra is not the exact name of a ColorScheme constant.
            ColorScheme.valueOf(getIntent().getStringExtra("promo_text_color")!!)
        } else {
            null
        }

        setupBottomNav(promoBackgroundColor, promoTextScheme)

        // Runs after setupBottomNav, which selected tab 0, so this index overrides it; negative
        // values are ignored.
        if (getIntent() != null && getIntent().hasExtra("main_select_tab_index")) {
            val index = getIntent().getIntExtra("main_select_tab_index", -1)
            if (index >= 0) {
                bottomNavBar.setSelected(index)
            }
        }
    }

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        analyticsService.trackScreen(this, AnalyticsService.Screen.MENU)
        return super.onMenuOpened(featureId, menu)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // Only intents carrying "COMMAND" or "main_action" replace the current intent; any other
        // new intent leaves state untouched.
        if (intent != null && (intent.hasExtra("COMMAND") || intent.hasExtra("main_action"))) {
            // Remove any dialogs which were started on top of this activity.
            for (f in getAttachedFragments()) {
                if (f is DialogFragment) {
                    try {
                        // Dismiss failures are swallowed so that one dialog cannot stop the
                        // remaining ones from being closed or the intent from being handled.
                        f.dismiss()
                    } catch (e: Exception) { /* ignore */
                    }
                }
            }

            // handleMainAction reads getIntent(), so the new intent has to be installed first.
            setIntent(intent)
            if (intent.hasExtra("main_action")) {
                handleMainAction()
            }
        }
    }

    override fun onPause() {
        // Strips "COMMAND" so that it does not stay on the stored intent after the activity leaves
        // the foreground.
        getIntent().removeExtra("COMMAND")
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        val pushRegistration = followService.get() as PushRegistration
        // Checked on every resume, so registration is retried until it succeeds while the user is
        // logged in.
        if (pushRegistration.isNotRegistered && sessionService.isLoggedIn()) {
            NotificationHelper.register(this, followService.get() as PushRegistration)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The tab stacks are saved into the same bundle as the activity state.
        fragNavController.onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()
        lastStopTime = System.currentTimeMillis()
    }

    /**
     * Any touch that reaches the activity hides the soft keyboard of the focused view.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // dismiss keyboard
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        currentFocus?.let {
            inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)
        }

        return super.onTouchEvent(event)
    }

    override fun startActivity(intent: Intent) {
        val iterator = getAttachedFragments().iterator()
        var outIntent: Intent? = intent

        /*
        Iterate through attached fragments and offer them the existing intent.

        If any will handle the intent, parse it through but don't pass the original
        otherwise, launch it as usual.

        In any case do not pass through any further fragments, leave this to the fragment itself.
        */

        while (iterator.hasNext()) {
            val fragment = iterator.next()

            if (fragment !is IntentHandler) {
                continue
            }

            if (!fragment.accepts(intent)) {
                continue
            }

            // The first accepting IntentHandler wins; if its transform returns null, nothing is
            // launched at all, and otherwise the returned intent is launched instead of the
            // original.
            outIntent = fragment.transform(intent) ?: return

            break
        }

        super.startActivity(outIntent)
    }
}
