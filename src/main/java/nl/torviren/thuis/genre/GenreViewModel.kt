/*
 * Backs a genre browsing screen: it holds a genre list headed by an "all genres" entry, tracks the
 * selected genre and derives UI state from it as LiveData. On construction it fetches the genre
 * slots once and, where the movie repository knows a movie, swaps in that copy. Choosing a real
 * genre builds a paged movie flow filtered by that genre and cached in the view model scope, while
 * the all-genres entry yields null. Item selections are reported to analytics.
 */
package nl.torviren.thuis.genre

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.flow.Flow
import nl.torviren.thuis.R
import nl.torviren.thuis.base.AnalyticsViewModel
import nl.torviren.thuis.common.data.model.Genre
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.common.data.model.Slot
import nl.torviren.thuis.common.analytics.AnalyticsService
import nl.torviren.thuis.common.analytics.DeviceInfo
import nl.torviren.thuis.common.analytics.GenreService
import nl.torviren.thuis.common.analytics.SlotService
import nl.torviren.thuis.paging.criteria.CriteriaMoviesDataSource
import nl.torviren.thuis.repository.MovieRepository
import timber.log.Timber

class GenreViewModel(
        context: Context,
        genreService: GenreService,
        slotService: SlotService,
        val utilService: DeviceInfo,
        val analyticsService: AnalyticsService,
        private val movieSearchService: nl.torviren.thuis.common.analytics.MovieRepository,
        private val userMovieService: MovieRepository
) : AnalyticsViewModel(analyticsService) {

    /**
     * Id -1 marks the all-genres entry; allGenreSelected and getGenreMovies treat any negative id
     * as no genre filter.
     */
    val allGenre = Genre(-1, context.getString(R.string.genre_all_genres))

    val genres = MutableLiveData<List<Genre>>(listOf(allGenre) + genreService.getGenresArray())
    val selectedGenre = MutableLiveData<Genre>(allGenre)
    val slots = MutableLiveData<List<Slot>>(listOf())
    val allGenreSelected = selectedGenre.map { it.id < 0 }.distinctUntilChanged()
    val selectedGenreName = selectedGenre.map { it.name }
    val progress = MutableLiveData<Float>()
    /**
     * True while progress is below 0.5, e.g. 0.3 gives true and 0.5 gives false;
     * distinctUntilChanged emits only when the flag flips.
     */
    val progressLow = progress.map { it.toDouble() < 0.5 }.distinctUntilChanged()
    val loading = MutableLiveData(true)
    val refreshing = MutableLiveData(false)

    fun isSelected(genre: Genre): Boolean {
        // Matches by id only, so while the selection is null no genre counts as selected.
        return selectedGenre.value?.id == genre.id
    }

    fun getGenreMovies(genre: Genre, page: Int): Flow<PagingData<Movie>>? {
        // The selection changes before the branch, so picking the all-genres entry still updates
        // selectedGenre even though null is returned.
        selectedGenre.value = genre

        return if (genre.id >= 0) {
            val criteria = nl.torviren.thuis.common.analytics.MovieRepository.Criteria()
            criteria.genres.add(genre)

            // Sizes scale with page: page 3 gives pageSize and initialLoadSize 60, while
            // prefetchDistance stays 20; each call creates a new Pager.
            Pager(
                    config = PagingConfig(
                            pageSize = 20 * page,
                            prefetchDistance = 20,
                            initialLoadSize = 20 * page
                    ),
                    pagingSourceFactory = { CriteriaMoviesDataSource(movieSearchService, userMovieService, criteria) }
            ).flow.cachedIn(viewModelScope)
        } else {
            null
        }
    }

    fun addToCollection(movie: Movie, collectionName: String, index: Int) {
        trackEvents(AnalyticsService.Event.SelectItem(AnalyticsService.AnalyticsItem(movie, collectionName, index)))
    }

    init {
        // Requests slots genre_film_slot_1 through genre_film_slot_18, each with ":100", joined by
        // commas. Loading is cleared on both success and error, and slots stays empty on error.
        slotService
                .fetchSlotsByNames("${(1..18).joinToString(",") { "genre_film_slot_$it:100" }}")
                .subscribeBy(onError = {
                    Timber.d(it, "Unable to load all genre slots!")
                    loading.value = false
                }, onSuccess = { result ->
                    slots.value = result.map { slot ->
                        // Prefer the user's own copy of each movie where one is known
                        val movies = slot.collection?.movies?.map { userMovieService.getMovieById(it.id) ?: it }

                        // A slot without a collection keeps a null collection; the other slot
                        // fields are copied unchanged.
                        slot.copy(collection = slot.collection?.copy(movies = movies))
                    }
                    loading.value = false
                })
                .addTo(disposables)
    }

    companion object
}
