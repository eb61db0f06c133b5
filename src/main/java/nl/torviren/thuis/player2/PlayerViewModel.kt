/*
 * Holds state for the "my movies" screen. loadMovies fetches the user's active movies and up to 50
 * watchlist movies together and publishes them as one pair, falling back to empty lists on error.
 * Each item from the repository's update stream sets uiState to Idle. Lookups by id and the id
 * sets and sync time are read straight from the repository. The app bar's scroll fraction is
 * turned into a collapsed flag.
 */
package nl.torviren.thuis.player2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import nl.torviren.thuis.base.BaseViewModel
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.common.data.model.MovieList
import nl.torviren.thuis.common.extensions.mirror
import nl.torviren.thuis.common.analytics.AnalyticsService
import nl.torviren.thuis.repository.MovieRepository
import timber.log.Timber

class PlayerViewModel(
    private val userMovieService: MovieRepository,
    private val movieSearchService: nl.torviren.thuis.common.analytics.MovieRepository,
    val analyticsService: AnalyticsService
) : BaseViewModel() {

    val moviesLiveData = MutableLiveData<List<Movie>>()
    val isEmpty = MutableLiveData(false)

    val scrollOffset = MutableLiveData<Float>()
    /**
     * Flips to true once less than half of the collapsible range is left; distinctUntilChanged
     * means observers hear only the flips.
     */
    val isCollapsed = scrollOffset.map {
        it.toDouble() < 0.5
    }.distinctUntilChanged()

    val combinedMovies = MutableLiveData<Pair<MovieList, List<Movie>>>()

    private val mutableUiState = MutableLiveData<UiState>()
    val uiState = mutableUiState.mirror()

    sealed class UiState {
        object Idle : UiState()
    }

    val isLoading = MutableLiveData(true)

    /**
     * The subscription lives in disposables, so it ends with the view model.
     */
    init {
        disposables += userMovieService.getUpdates().subscribeBy(
            onNext = {
                mutableUiState.value = UiState.Idle
            }
        )
    }

    fun findMovie(id: Int): Movie? = userMovieService.getMovieById(id)

    val movieIds: Set<Int>
        get() = userMovieService.boughtIds

    val favoriteIds: Set<Int>
        get() = userMovieService.favoriteIds

    val lastSyncTime: Long
        get() = userMovieService.lastUpdated

    /**
     * The cached user movies are published before the network calls start, so the adapter has data
     * at once.
     */
    fun loadMovies() {
        isLoading.value = true
        moviesLiveData.value = userMovieService.getLoadedUserMovies()

        // Each request falls back to empty data on error, so one failed request still lets the
        // other's result through the zip.
        val userMovies =
            movieSearchService.getAllActiveMovies()
                // If error, return empty MovieList
                .onErrorReturnItem(MovieList())

        val favoriteMovies =
            movieSearchService.getWatchlistMovies(limit = 50)
                // If error, return empty favorites list
                .onErrorReturnItem(emptyList())

        // favoriteIds is written back before combinedMovies is set, so a render driven by that
        // value records the new favourite ids; the next needsFullUpdate check then finds no change
        // in them.
        disposables += Singles.zip(userMovies, favoriteMovies, ::Pair)
            .subscribeBy(
                onSuccess = {
                    isLoading.value = false
                    userMovieService.favoriteIds = it.second.map { movie -> movie.id }.toSet()
                    combinedMovies.value = it
                },
                onError = {
                    isLoading.value = false

                    // Use empty list as fallback
                    combinedMovies.value = Pair(MovieList(), emptyList())

                    Timber.e(it, "Unable to fetch user movies and favorites!")
                }
            )
    }

    companion object
}
