/*
 * Builds paged movie streams for collection screens and derives UI state and analytics from them.
 * Each paging entry point picks a data source: edition and sale type, crew member, or search
 * criteria, with unfiltered watchlist, bought and rented views sent to dedicated sources. Calling
 * pagedMovies or pagedBySale records the criteria or collection id in LiveData. emptyMessage and
 * logCollectionView read those values later, so one of these calls should come before either is
 * used. Screens update isLoading and page, and the empty-state text is recomputed from them.
 */
package nl.torviren.thuis.collection

import android.app.Activity
import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import kotlinx.coroutines.flow.Flow

import nl.torviren.thuis.R
import nl.torviren.thuis.base.AnalyticsViewModel
import nl.torviren.thuis.common.analytics.AnalyticsService
import nl.torviren.thuis.common.analytics.DeviceInfo
import nl.torviren.thuis.common.analytics.MovieRepository
import nl.torviren.thuis.common.analytics.MovieRepository.Criteria
import nl.torviren.thuis.common.analytics.MovieRepository.Criteria.FilterType
import nl.torviren.thuis.common.data.model.Crew
import nl.torviren.thuis.common.data.model.Edition
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.paging.crew.CrewMoviesDataSource
import nl.torviren.thuis.paging.criteria.CriteriaMoviesDataSource
import nl.torviren.thuis.paging.edition.EditionMoviesDataSource
import nl.torviren.thuis.paging.favorite.FavoriteMoviesDataSource
import nl.torviren.thuis.paging.search.SearchMoviesDataSource
import nl.torviren.thuis.repository.MovieRepository as UserMovieService

class CollectionViewModel(
    private val appContext: Context,
    private val analyticsService: AnalyticsService,
    val utilService: DeviceInfo,
    private val movieSearchService: MovieRepository,
    private val userMovieService: UserMovieService
) : AnalyticsViewModel(analyticsService) {

    val analytics: AnalyticsService
        get() = analyticsService

    /**
     * Passed unchanged into the opened-collection analytics events, so it holds whatever text the
     * screen last set.
     */
    val queryText = MutableLiveData<String>()
    private val criteria = MutableLiveData<Criteria>()
    private val collectionId = MutableLiveData<Int>()
    private val saleType = MutableLiveData<Edition.SaleType>()

    /**
     * Starts true, so emptyMessage stays blank until a screen reports that the first load has
     * finished.
     */
    val isLoading = MutableLiveData(true)
    val isRefreshing = MutableLiveData(false)
    /**
     * Read by emptyMessage as an item count; zero or less counts as an empty result.
     */
    val page = MutableLiveData(0)

    // Placeholder text shown when a finished load yields no movies for the current filter
    val emptyMessage: LiveData<String> = page.switchMap { count ->
        isLoading.switchMap { isLoading ->
            criteria.map { criteria ->
                var msg = ""
                if (!isLoading) {
                    // Example: page 0, isLoading false, filter Watchlist gives the no-favorites
                    // text. Any other filter, such as Bought, leaves the message blank.
                    if (count <= 0 && criteria != null) {
                        if (criteria.filter == FilterType.Active)
                            msg = appContext.getString(R.string.movielist_nothing_rented_yet)
                        else if (criteria.filter == FilterType.Watchlist)
                            msg = appContext.getString(R.string.movielist_no_favorites_yet)
                        else if (criteria.filter == FilterType.Expired)
                            msg = appContext.getString(R.string.movielist_nothing_watched_yet)
                    }
                }
                msg
            }
        }
    }

    fun pagedBySale(id: Int, type: Edition.SaleType?, pageSize: Int): Flow<PagingData<Movie>> {
        collectionId.value = id
        saleType.value = type

        // For pageSize 10, each page and the first load hold 200 items, and the next load starts
        // when the list is 20 items from its end.
        val loadSize = pageSize * 20
        val pagedListConfig = PagingConfig(pageSize = loadSize, prefetchDistance = 20, initialLoadSize = loadSize)

        // cachedIn keeps loaded pages for the ViewModel's lifetime. The factory lambda builds a
        // new data source on each invalidation.
        return Pager(pagedListConfig) { EditionMoviesDataSource(movieSearchService, userMovieService, id, type) }.flow.cachedIn(viewModelScope)
    }

    /**
     * Neither criteria nor collectionId is recorded here, so logCollectionView tracks only the
     * screen for crew lists.
     */
    fun pagedByCrew(crew: Crew, pageSize: Int): Flow<PagingData<Movie>> {
        val loadSize = pageSize * 20
        val pagedListConfig = PagingConfig(pageSize = loadSize, prefetchDistance = 20, initialLoadSize = loadSize)

        return Pager(pagedListConfig) { CrewMoviesDataSource(movieSearchService, crew) }.flow.cachedIn(viewModelScope)
    }

    fun pagedMovies(searchCriteria: Criteria, pageSize: Int): Flow<PagingData<Movie>> {
        this.criteria.value = searchCriteria
        // Dedicated sources apply only when nothing narrows the list. For example, a Watchlist
        // filter with one genre falls through to pagedCriteria.
        return if (searchCriteria.filter == FilterType.Watchlist && isUnfiltered(searchCriteria)) {
            pagedWatchlist(pageSize)
        } else if ((searchCriteria.filter == FilterType.Bought || searchCriteria.filter == FilterType.Rented) && isUnfiltered(searchCriteria)) {
            // The branch condition has already matched filter against Bought or Rented, so it
            // cannot be null here.
            pagedByStatus(searchCriteria.filter!!, pageSize)
        } else {
            pagedCriteria(searchCriteria, pageSize)
        }
    }

    private fun pagedByStatus(status: FilterType, pageSize: Int): Flow<PagingData<Movie>> {
        val loadSize = pageSize * 20
        val pagedListConfig = PagingConfig(pageSize = loadSize, prefetchDistance = 20, initialLoadSize = loadSize)

        return Pager(pagedListConfig) { SearchMoviesDataSource(movieSearchService, userMovieService, status) }.flow.cachedIn(viewModelScope)
    }

    private fun pagedWatchlist(pageSize: Int): Flow<PagingData<Movie>> {
        val loadSize = pageSize * 20
        val pagedListConfig = PagingConfig(pageSize = loadSize, prefetchDistance = 20, initialLoadSize = loadSize)

        return Pager(pagedListConfig) { FavoriteMoviesDataSource(movieSearchService, userMovieService) }.flow.cachedIn(viewModelScope)
    }

    private fun pagedCriteria(criteria: Criteria, pageSize: Int): Flow<PagingData<Movie>> {
        val loadSize = pageSize * 20
        val pagedListConfig = PagingConfig(pageSize = loadSize, prefetchDistance = 20, initialLoadSize = loadSize)

        return Pager(pagedListConfig) { CriteriaMoviesDataSource(movieSearchService, userMovieService, criteria) }.flow.cachedIn(viewModelScope)
    }

    // True when no text, genre or base criteria narrow down the selection
    private fun isUnfiltered(criteria: Criteria): Boolean {
        // All four must be empty or null. A single genre or a blank-free name is enough to route
        // the request through pagedCriteria.
        return criteria.name.isNullOrBlank() && criteria.query.isNullOrBlank() && criteria.genres.isEmpty() && criteria.baseCriteria == null
    }

    fun logCollectionView(activity: Activity) {
        analyticsService.trackScreen(activity, AnalyticsService.Screen.COLLECTION)
        // Criteria take priority over a collection id. If neither has been set, only the screen
        // view is tracked.
        criteria.value?.let {
            analyticsService.trackEvent(AnalyticsService.Event.OpenedCollection(it, queryText.value))
        } ?: collectionId.value?.let {
            analyticsService.trackEvent(AnalyticsService.Event.OpenedCollectionId(it, saleType.value, queryText.value))
        }
    }

    fun logMovieAdded(movie: Movie, collectionName: String, index: Int) {
        // index is the movie's position in the named collection, which is stored in the analytics
        // item.
        trackEvents(AnalyticsService.Event.SelectItem(AnalyticsService.AnalyticsItem(movie, collectionName, index)))
    }
}
