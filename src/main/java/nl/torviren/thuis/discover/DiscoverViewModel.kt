/*
 * Drives a trailer-browsing screen. loadTrailers fills a queue, and nextTrailer rotates that queue
 * and publishes its front movie as currentMovie, from which the name, label, price text and
 * favorite flag are derived. One-off errors and navigation requests go through the private events
 * LiveData, which the view observes through actions. toggleFavorite marks a movie optimistically
 * and rolls it back if the server call fails. loadTrailerPlayback chains a movie fetch, a ticket
 * purchase and a ticket fetch into one Single, and each subscription is added to the base class's
 * disposables.
 */
package nl.torviren.thuis.discover

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import io.reactivex.Single
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import nl.torviren.thuis.R
import nl.torviren.thuis.base.AnalyticsViewModel
import nl.torviren.thuis.common.analytics.AnalyticsService
import nl.torviren.thuis.common.analytics.MovieRepository
import nl.torviren.thuis.common.analytics.SessionManager
import nl.torviren.thuis.common.analytics.TicketService
import nl.torviren.thuis.common.analytics.UserService
import nl.torviren.thuis.common.analytics.VoucherMovieService
import nl.torviren.thuis.common.data.model.Edition
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.common.data.model.Ticket
import nl.torviren.thuis.common.extensions.applyObservableSchedulers
import nl.torviren.thuis.common.extensions.formatEuro
import nl.torviren.thuis.common.extensions.mirror
import timber.log.Timber

class DiscoverViewModel(
        private val context: Context,
        private val movieService: VoucherMovieService,
        private val ticketService: TicketService,
        private val sessionService: SessionManager,
        private val userService: UserService,
        private val movieSearchService: MovieRepository,
        private val analyticsService: AnalyticsService
) : AnalyticsViewModel(analyticsService) {

    /**
     * One-shot signals for the view, posted only by this class through events.
     */
    sealed class DiscoverEvent {
        data class DisplayError(val title: String, val message: String) : DiscoverEvent()
        data class SkipCurrentTrailer(val didFavorite: Boolean) : DiscoverEvent()
        data class OpenMovieDetail(val movie: Movie) : DiscoverEvent()
        data class OpenPlayer(val movie: Movie, val ticket: Ticket, val position: Int) : DiscoverEvent()
        object Dismissed : DiscoverEvent()
    }

    val loading = MutableLiveData<Boolean>(true)
    val ready = MutableLiveData<Boolean>(true)
    val controlsVisible = MutableLiveData<Boolean>(true)

    val trailerQueue = MutableLiveData<List<Movie>>()
    val movieList = MutableLiveData<List<Movie>>()

    private val events = MutableLiveData<DiscoverEvent>()
    val actions: LiveData<DiscoverEvent> = events.mirror()

    val currentMovie = MutableLiveData<Movie>()

    /**
     * The getter is named getIsFavorite for Java callers, and a null isFavorite reads as false.
     */
    @get:JvmName("getIsFavorite") val isFavorite = currentMovie.map { it.isFavorite == true }
    val favoriteUpdating = MutableLiveData(false)

    val movieName = currentMovie.map { it.name }
    val shortLabel = currentMovie.map { it.shortLabel ?: "" }
    /**
     * Yields null when neither price is known. fromPrice is formatted as it is, while price.lowest
     * is divided by 100 first, so a lowest of 1299 is shown as 12.99.
     */
    val watchButtonText = currentMovie.map {
        if (it.fromPrice == null && it.price?.lowest == null) {
            null
        } else {
            val price = (it.fromPrice ?: it.price?.lowest?.div(100f) ?: 0f).formatEuro()
            context.getString(R.string.movie_button_watch_price, price)
        }
    }

    val progress = MutableLiveData<Float>()
    /**
     * Emits true while playback progress is below half. distinctUntilChanged fires observers only
     * when that threshold is crossed: 0.2 and 0.4 give one true, and then 0.6 gives false.
     */
    val trailerAvailable = progress.map { it < 0.5 }.distinctUntilChanged()

    /**
     * Both trailerQueue and movieList get the same fetched list. loading is cleared on success and
     * on error, and an error also sends DisplayError to the view.
     */
    fun loadTrailers() {
        disposables += movieSearchService.getTrailers()
                .subscribeBy(
                        onError = {
                            loading.value = false
                            Timber.w(it, "Unable to fetch trailer movies")

                            val title = context.getString(R.string.discover_error_no_trailers_title)
                            val message = context.getString(R.string.discover_error_no_trailers_message)
                            events.value = DiscoverEvent.DisplayError(title, message)
                        },
                        onSuccess = {
                            trailerQueue.value = it.movies
                            movieList.value = it.movies
                            loading.value = false
                        }
                )
    }

    /**
     * Moves the front movie to the back and shows the new front. For example, [A, B, C] becomes
     * [B, C, A] with B as currentMovie, and a queue of only [A] stays [A] with A current. An empty
     * or unset queue changes nothing beyond clearing favoriteUpdating.
     */
    fun nextTrailer() {
        favoriteUpdating.value = false

        val currentTrailerQueue = trailerQueue.value ?: emptyList()
        var movies = currentTrailerQueue.toMutableList()
        val current = movies.firstOrNull()

        if (current != null) {
            movies.removeAt(0)
            movies.add(current)

            trailerQueue.value = movies
            currentMovie.value = movies.firstOrNull() ?: current
            trackCurrentTrailer()
        }
    }

    /**
     * Does nothing when no movie is current. Both analytics events are tracked before the view is
     * told to open the detail.
     */
    fun openMovieDetail() {
        currentMovie.value?.let {
            trackEvents(AnalyticsService.Event.TrailerModeWatchButton)
            trackEvents(AnalyticsService.Event.SelectItem(
                    AnalyticsService.AnalyticsItem(
                            it,
                            context.getString(R.string.tracking_name_discover),
                            0
                    )
            ))
            events.value = DiscoverEvent.OpenMovieDetail(it)
        }
    }

    fun openPlayer(movie: Movie, ticket: Ticket, position: Int) {
        events.value = DiscoverEvent.OpenPlayer(movie, ticket, position)
    }

    fun skipCurrentTrailer(didFavorite: Boolean) {
        // Advancing first means currentMovie already holds the next movie when the view handles
        // the skip event.
        nextTrailer()
        events.value = DiscoverEvent.SkipCurrentTrailer(didFavorite)
    }

    fun trackCurrentTrailer() {
        currentMovie.value?.let {
            trackEvents(AnalyticsService.Event.ViewItemList(
                    listOf(AnalyticsService.AnalyticsItem(
                            it,
                            context.getString(R.string.tracking_name_discover),
                            0
                    ))
            ))
        }
    }

    /**
     * Returns false when logged out, after storing the movie id as pending and sending Dismissed.
     * Otherwise it sets isFavorite to true before the server answers and returns true.
     */
    fun toggleFavorite(movie: Movie): Boolean {
        // Not logged in: store the movie id as pending and notify the view
        if (!sessionService.isLoggedIn()) {
            userService.setPendingMovieId(movie.id)
            events.value = DiscoverEvent.Dismissed
            return false
        }

        // Keeps the old flag so the error path can restore it.
        val recovery = movie.isFavorite
        movie.isFavorite = true
        // The movie object was changed in place, so reassigning it re-emits currentMovie and
        // refreshes isFavorite.
        currentMovie.value = movie
        favoriteUpdating.value = true

        // Track this event
        analyticsService.trackEvent(AnalyticsService.Event.Favorited(movie))
        analyticsService.trackEvent(AnalyticsService.Event.TrailerModeFavorite)

        // favoriteUpdating is not reset here; only nextTrailer clears it.
        disposables += userService.addFavorite(movie).subscribeBy(
                onError = {
                    // Restore the previous favorite state
                    movie.isFavorite = recovery
                    currentMovie.value = movie
                    Timber.e(it, "Unable to favorite movie!")
                },
                onComplete = {
                    Timber.i("Favorited movie.")
                }
        )

        return true
    }

    /**
     * Loads a trailer edition and ticket data.
     */
    fun loadTrailerPlayback(movie: Movie): Single<Pair<Movie, Ticket>> {
        // Runs the steps in order: fetch the full movie, pick its trailer edition, buy a ticket
        // for it, then fetch that ticket, and emit the fetched movie with the fetched ticket. A
        // movie without a trailer edition throws inside flatMap, which ends the Single with that
        // error.
        val observable = movieService.getMovie(movie.id)
                .flatMap { apiMovie ->
                    // Get an edition
                    val edition = apiMovie.getEdition(Edition.EditionType.Trailer)
                            ?: throw IllegalArgumentException("Movie does not contain a trailer edition!")

                    ticketService.buyTicket(apiMovie, edition).map {
                        return@map apiMovie to it
                    }
                }
                .flatMap { (movie, paidTicket) ->
                    return@flatMap ticketService.getTicket(paidTicket.ticket)
                            .map { return@map movie to it }
                }
                .doOnSubscribe {
                    // Registers the subscription so that clearing this view model also disposes
                    // the chain.
                    disposables += it
                }

        return observable.applyObservableSchedulers()
    }
}
