/*
 * Exercises browsing from the app's start through AppTest's launch and settle. A lazily built
 * services graph logs in, and it reads the watchlist, ratings and searches back from the backend.
 * The helpers find views by type or visible text, send a tap up to the nearest view with a click
 * listener, and read paged grids from the adapter snapshot. Tests start either as a new user
 * through onboarding or logged in and opened by link, then compare movie ids. Some tests skip the
 * UI and call the search criteria, the offset-paged edition source or a recreated genre activity
 * directly.
 */
package nl.torviren.thuis

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.paging.PagingDataAdapter
import androidx.paging.PagingSource
import androidx.recyclerview.widget.RecyclerView
import com.yuyakaido.android.cardstackview.CardStackView
import nl.torviren.thuis.binding.DiscoverCardStackBinding2
import nl.torviren.thuis.binding.LoginBaseBinding
import nl.torviren.thuis.binding.LoginRegisterBinding
import nl.torviren.thuis.binding.SearchBaseBinding
import nl.torviren.thuis.collection.CollectionActivity
import nl.torviren.thuis.common.ServicesTest
import nl.torviren.thuis.common.analytics.MovieRepository.Criteria
import nl.torviren.thuis.common.analytics.UserService
import nl.torviren.thuis.common.data.model.Edition
import nl.torviren.thuis.common.data.model.Genre
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.common.data.model.UserRating
import nl.torviren.thuis.discover.DiscoverPlayerActivity
import nl.torviren.thuis.genre.GenreActivity
import nl.torviren.thuis.genre.GenreFragment
import nl.torviren.thuis.main.MainActivity
import nl.torviren.thuis.misc.PopUpDialog
import nl.torviren.thuis.paging.edition.EditionMoviesDataSource
import nl.torviren.thuis.player2.CollectionFragment
import nl.torviren.thuis.user.login.LoginActivity
import nl.torviren.thuis.user.registration.RegistrationPopupFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Genres, collections, search, discover, my movies and the movie detail, from the app's start. */
class ContentTest : AppTest() {
    private val graph by lazy { ServicesTest.Graph() }

    private fun logIn() {
        backend.addAccount("anna@example.nl", "geheim123", "Anna")
        graph.userService.login("anna@example.nl", "geheim123").delivered()
    }

    /**
     * Taps look-around on the first screen and so skips login. The cast throws if anything other
     * than MainActivity ends up on top.
     */
    private fun newUser(): MainActivity {
        click(launch().findViewById(R.id.button_look_around))
        return top as MainActivity
    }

    private fun link(uri: String) = launch(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))

    /** Waits in real time until the detail's hero image has loaded, as a user sees it before a tap: its callback binds the movie again. */
    private fun heroLoaded(detail: Activity) = assertTrue((1..500).any {
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
        detail.findViewById<View>(R.id.hero_image).getTag(R.id.hero_image_loaded_callback) == null
    })

    /**
     * Returns the content container of whatever activity is on top after the tab's click has
     * settled.
     */
    private fun tab(index: Int): View {
        click((top as MainActivity).bottomNavBar.getItemView(index))
        return top.findViewById(R.id.content)
    }

    /** Taps [view]: the touch goes to the nearest view that listens for clicks. */
    private fun click(view: View): Activity {
        // Walks up the parent chain; first throws if no ancestor listens for clicks. performClick
        // must report that the click was handled.
        assertTrue(generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick())
        return settle()
    }

    /**
     * Collects this view and all its descendants that are instances of [type], in depth-first
     * pre-order.
     */
    private fun <T : View> View.all(type: Class<T>): List<T> =
        (if (type.isInstance(this)) listOf(type.cast(this)) else emptyList()) +
            ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all(type) } } ?: emptyList())

    /**
     * isShown skips matching text in hidden views, so only the copy a user could see is found.
     * first throws if there is none.
     */
    private fun View.text(text: String) = all(TextView::class.java).first { it.text.toString() == text && it.isShown }

    /**
     * Flattens the fragment tree recursively, child managers included.
     */
    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    /** The view of the shown fragment (a screen or a dialog) of [type]. */
    private fun shown(type: Class<out Fragment>) =
        (top as FragmentActivity).supportFragmentManager.all().first { type.isInstance(it) && it.isResumed }.requireView()

    /**
     * The latest popup Robolectric recorded; both the toolbar's genre chooser and the rating menu
     * are read this way.
     */
    private fun popup() = shadowOf(app).latestPopupWindow.contentView

    /** The movies a paged grid holds, in order. */
    private fun grid(list: RecyclerView) = (list.adapter as PagingDataAdapter<*, *>).snapshot().map { (it as Movie).id }

    private fun watchlist() = graph.movieRepository.getWatchlistMovies().delivered().map { it.id }

    @Test
    fun aRecreatedGenreScreenKeepsOneGrid() {
        // Builds the genre screen directly and recreates it. A second GenreFragment after
        // recreation would mean the fragment was added twice.
        val screen = Robolectric.buildActivity(GenreActivity::class.java, GenreActivity.createIntent(app, Genre(2, "Drama"))).setup()
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, screen.get().supportFragmentManager.fragments.filterIsInstance<GenreFragment>().size)
    }

    @Test
    fun genreChooserOpensOneGenresGridAndAllGenresClosesIt() {
        newUser()
        val rows = tab(1).all(RecyclerView::class.java).first()
        assertEquals("Actie", rows.getChildAt(0).findViewById<TextView>(R.id.title).text)
        click(top.findViewById(R.id.toolbar))
        val genre = click(popup().text("Drama"))
        assertTrue(genre is GenreActivity)
        val movies = genre.findViewById<View>(R.id.fragment_container).all(RecyclerView::class.java).first()
        // Sorted because this test does not fix the grid's order.
        assertEquals(listOf(101, 107, 109), grid(movies).sorted())
        val detail = click(movies.getChildAt(0))
        // The tapped cell's tag must match the Movie extra the detail screen was started with.
        assertEquals((movies.getChildAt(0).tag as Movie).id, detail.intent.getParcelableExtra<Movie>("movie")!!.id)
        detail.finish()
        click(genre.findViewById(R.id.toolbar))
        // Choosing all genres must finish the genre screen and leave MainActivity on top.
        click(popup().text("Alle genres"))
        assertTrue(genre.isFinishing)
        assertTrue(top is MainActivity)
    }

    @Test
    fun collectionLinkShowsItsMoviesInOrder() {
        logIn()
        val collection = link("thuis://collections/31")
        assertTrue(collection is CollectionActivity)
        // Left unsorted: the collection's own order is what is checked.
        assertEquals(listOf(103, 104, 108, 105, 101, 110, 102), grid(collection.findViewById(R.id.grid)))
    }

    @Test
    fun crewButtonOpensThePersonsMovies() {
        logIn()
        val detail = link("thuis://film/103")
        val collection = click(detail.findViewById<View>(R.id.directorsList).text("Nora Lindqvist"))
        assertTrue(collection is CollectionActivity)
        assertEquals(listOf(103, 104, 110), grid(collection.findViewById(R.id.grid)).sorted())
    }

    @Test
    fun searchListsMatchesOrSaysNothingFound() {
        newUser()
        // Index 1 is the first view under the content container, which is index 0; that view
        // carries the search binding.
        val search = DataBindingUtil.findBinding<SearchBaseBinding>(tab(4).all(View::class.java)[1])!!
        search.searchInput.setText("sterren")
        settle()
        // Results are the views tagged with a Movie, in tree order.
        val results = search.suggestionsList.all(View::class.java).mapNotNull { it.tag as? Movie }
        assertEquals(listOf(103, 104), results.map { it.id })
        // The subtitle stays hidden while there are matches and is shown when a query finds
        // nothing.
        assertFalse(search.subtitleText.isShown)
        search.searchInput.setText("zeppelin")
        settle()
        assertTrue(search.subtitleText.isShown)
        search.searchInput.setText("sterrendrift ii")
        settle()
        val detail = click(search.suggestionsList.getChildAt(0))
        assertEquals(104, detail.intent.getParcelableExtra<Movie>("movie")!!.id)
    }

    private fun discoverCards(): DiscoverCardStackBinding2 = DataBindingUtil.findBinding(tab(2).all(CardStackView::class.java).first())!!

    @Test
    fun discoverFavouriteWaitsForTheLogin() {
        // The account exists but is not logged in, so the favourite goes through the registration
        // popup.
        backend.addAccount("anna@example.nl", "geheim123", "Anna")
        newUser()
        val first = discoverCards().movieNameText.text.toString()
        click(discoverCards().favoriteIcon)
        val login = click(DataBindingUtil.findBinding<LoginRegisterBinding>(shown(RegistrationPopupFragment::class.java))!!.loginButton)
        assertTrue(login is LoginActivity)
        // Index 1 is the layout root under android.R.id.content, which holds the login binding.
        val form = DataBindingUtil.findBinding<LoginBaseBinding>(login.findViewById<View>(android.R.id.content).all(View::class.java)[1])!!
        form.emailInput.setText("anna@example.nl")
        form.passwordInput.setText("geheim123")
        click(form.loginButton)
        assertTrue(top is MainActivity)
        // After login, the favourite made before it must be applied to the first card's movie.
        assertEquals(first, graph.movieRepository.getWatchlistMovies().delivered().single().name)
    }

    @Test
    fun discoverFavouriteDetailAndTrailer() {
        logIn()
        launch()
        val cards = discoverCards()
        val first = cards.movieNameText.text.toString()
        click(cards.favoriteIcon)
        assertEquals(first, graph.movieRepository.getWatchlistMovies().delivered().single().name)
        // Favouring moves the stack on, so the title shown must change.
        val next = cards.movieNameText.text.toString()
        assertTrue(next != first)
        val detail = click(cards.watchButton)
        assertEquals(next, detail.intent.getParcelableExtra<Movie>("movie")!!.name)
        detail.finish()
        settle()
        backend.allowAccess()
        // Taps the fullscreen control on the card stack's last child and requires the click to be
        // handled.
        assertTrue(cards.cardStackView.getChildAt(cards.cardStackView.childCount - 1).findViewById<View>(R.id.controls_fullscreen).performClick())
        shadowOf(Looper.getMainLooper()).idle()
        // Only the looper is idled, with no settle, so the started activity is still pending and
        // can be peeked.
        assertEquals(DiscoverPlayerActivity::class.java.name, shadowOf(app).peekNextStartedActivity().component!!.className)
    }

    private fun myMovies() = shown(CollectionFragment::class.java).findViewById<ViewGroup>(R.id.content)

    /**
     * Row titles with empty text are skipped, so only the sections that are filled in count.
     */
    private fun rows() = myMovies().all(TextView::class.java).filter { it.id == R.id.title && it.text.isNotEmpty() }.map { it.text.toString() }

    @Test
    fun myMoviesShowAFavouriteAndARental() {
        logIn()
        launch()
        tab(3)
        // With no favourite and no rental, My Movies shows no rows.
        assertEquals(listOf<String>(), rows())
        click(discoverCards().favoriteIcon)
        tab(3)
        assertEquals(listOf(app.getString(R.string.my_movies_favorites)), rows())
        backend.allowAccess()
        backend.addCredit("anna@example.nl", 1000)
        graph.userService.acceptTerms(UserService.TermsType.GENERAL).delivered()
        val movie = graph.voucherMovieService.getMovie(102).delivered()
        // Buys the SD rental (TVOD) edition; first throws if the movie has none.
        graph.ticketService.buyTicket(movie, movie.editions!!.first { it.editionType == Edition.EditionType.SD && it.saleType == Edition.SaleType.TVOD }).delivered()
        // A fresh launch, so My Movies reads the new rental.
        launch()
        tab(3)
        assertEquals(listOf(app.getString(R.string.my_movies_favorites), app.getString(R.string.my_movies_rented)), rows())
        val rented = click(myMovies().text(app.getString(R.string.my_movies_rented)))
        assertEquals(listOf(102), grid(rented.findViewById(R.id.grid)))
    }

    @Test
    fun detailFavouriteAndRating() {
        logIn()
        val detail = link("thuis://film/103")
        heroLoaded(detail)
        val favourite = detail.findViewById<View>(R.id.button_favorite)
        click(favourite)
        assertEquals(listOf(103), watchlist())
        assertTrue(favourite.isSelected)
        click(favourite)
        assertEquals(listOf<Int>(), watchlist())
        click(detail.findViewById(R.id.rate_button))
        click(popup().text(app.getString(R.string.rating_love)))
        // The rating is read back through the services, not from the screen.
        assertEquals(UserRating.Love, graph.voucherMovieService.getMovie(103).delivered().rating?.user)
    }

    @Test
    fun detailFavouriteSaysItWasAdded() {
        logIn()
        val detail = link("thuis://film/103")
        assertTrue(detail.findViewById<View>(R.id.button_open).isShown)
        heroLoaded(detail)
        detail.findViewById<View>(R.id.button_favorite).performClick()
        // the looper's clock held below the message's 3 s
        shadowOf(Looper.getMainLooper()).idle()
        // text throws if the confirmation is not visible while the looper's clock stays below its
        // 3 s lifetime.
        detail.window.decorView.text(app.getString(R.string.floating_movie_detail_fav_added))
    }

    /**
     * Returns the matching ids, sorted, with up to 50 results.
     */
    private fun search(criteria: Criteria) = graph.movieRepository.searchMovies(criteria, limit = 50).delivered().movies.map { it.id }.sorted()

    @Test
    fun criteriaBecomeTheSearchQuery() {
        // The text matches a title here and a crew name for nora. Adding Science Fiction to Drama
        // widens the result from none to 103 and 104.
        assertEquals(listOf(104), search(Criteria("sterrendrift ii")))
        assertEquals(listOf(103, 104, 110), search(Criteria("nora")))
        val sciFi = Criteria(null, "sterrendrift", mutableListOf(Genre(2, "Drama"), Genre(4, "Science Fiction")), null, null, null)
        assertEquals(listOf(103, 104), search(sciFi))
        assertEquals(listOf<Int>(), search(Criteria(null, "sterrendrift", mutableListOf(Genre(2, "Drama")), null, null, null)))
        assertEquals(listOf(102, 103, 104, 108), search(Criteria(Criteria.FilterType.Trending)))
    }

    @Test
    fun aCollectionIsPagedByOffset() {
        val source = EditionMoviesDataSource(graph.movieRepository, nl.torviren.thuis.repository.MovieRepository(graph.movieRepository, graph.userService), 31, Edition.SaleType.EST)
        // Refresh has no key and a load size of 4, so it returns the first four movies; nextKey 4
        // is the offset of the next page.
        val first = source.loadSingle(PagingSource.LoadParams.Refresh(null, 4, false)).delivered() as PagingSource.LoadResult.Page
        assertEquals(listOf(103, 104, 108, 105), first.data.map { it.id })
        assertEquals(4, first.nextKey)
        // Appending at offset 4 returns the two remaining movies; nextKey null ends paging, and
        // prevKey is 0.
        val last = source.loadSingle(PagingSource.LoadParams.Append(4, 4, false)).delivered() as PagingSource.LoadResult.Page
        assertEquals(listOf(101, 102), last.data.map { it.id })
        assertEquals(0 to null, last.prevKey to last.nextKey)
    }

    @Test
    fun anEmptyListSaysSo() {
        logIn()
        // Opens a collection built from a watchlist search; with no favourites the list is empty.
        val favourites = launch(CollectionActivity.createForSearch(app, Criteria(Criteria.FilterType.Watchlist), "Favorieten")) as CollectionActivity
        favourites.window.decorView.text(app.getString(R.string.movielist_no_favorites_yet))
        // Once the empty result has arrived, neither the loading flag nor the refreshing flag may
        // stay set.
        assertEquals(false to false, favourites.viewModel.isLoading.value to favourites.viewModel.isRefreshing.value)
    }

    @Test
    fun aFailedLoadOffersRetryAndBack() {
        // Loading this collection fails, which must show exactly one error dialog.
        val collection = link("thuis://collections/99") as CollectionActivity
        fun dialogs() = collection.supportFragmentManager.all().filter { it is PopUpDialog && it.isResumed }
        assertEquals(1, dialogs().size)
        // isRefreshing drives the progress bar of a later load (the binding's showProgress)
        val refreshing = mutableListOf<Boolean>()
        // observeForever records the current value too, so the expected sequence is false, then
        // true during the retry, then false again.
        collection.viewModel.isRefreshing.observeForever { refreshing += it }
        click(dialogs().single().requireView().text(app.getString(R.string.error_loading_movies_button_retry)))
        assertEquals(listOf(false, true, false), refreshing)
        // The retry fails again, so exactly one dialog must remain and no second one may be
        // stacked.
        assertEquals(1, dialogs().size)
        click(dialogs().single().requireView().text(app.getString(R.string.error_loading_movies_button_back)))
        assertTrue(collection.isFinishing)
    }
}
