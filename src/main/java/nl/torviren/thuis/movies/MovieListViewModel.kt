/*
 * Holds the latest movie search result as LiveData for the UI to observe. Each searchMovies call
 * subscribes to one repository search, passing null, the limit and 0. The subscription is added to
 * the base class's disposables, the returned list is posted, and errors are only logged.
 */
package nl.torviren.thuis.movies

import android.content.Context

import androidx.lifecycle.MutableLiveData

import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy

import nl.torviren.thuis.base.BaseViewModel
import nl.torviren.thuis.common.analytics.MovieRepository
import nl.torviren.thuis.common.data.model.Movie

import timber.log.Timber

class MovieListViewModel(private val context: Context) : BaseViewModel() {
    val movies: MutableLiveData<List<Movie>> = MutableLiveData()

    fun searchMovies(
        movieSearchService: MovieRepository,
        criteria: MovieRepository.Criteria,
        limit: Int
    ) {
        disposables += movieSearchService.searchMovies(
            criteria,
            null,
            limit,
            0
        ).subscribeBy(
            onError = { ex ->
                Timber.d(ex, "Unable to fetch trending items")
            },
            onSuccess = { movieList ->
                movies.postValue(movieList.movies)
            }
        )
    }
}
