/*
 * Shows trending movies while the query is blank and runs a search for any other query, swapping
 * which of the two lists is visible. onViewCreated loads the trending list once through the view
 * model and wires the text field. Restoring the saved query into that field fires the same text
 * listener as typing, so the last search runs again. Each search cancels the previous request, and
 * the query is written back to the preferences on every change.
 */
package nl.torviren.thuis.movies

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.disposables.Disposable
import nl.torviren.thuis.R
import nl.torviren.thuis.base.BaseBindingFragment
import nl.torviren.thuis.base.BaseDrawerActivity
import nl.torviren.thuis.binding.SearchBinding
import nl.torviren.thuis.common.analytics.AnalyticsService
import nl.torviren.thuis.common.analytics.MovieRepository
import nl.torviren.thuis.common.analytics.PreferenceService
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.misc.GridColumnCalculator
import timber.log.Timber

/**
 * The search tab: trending movies while the query is empty, the movies matching it otherwise. The
 * last query is kept in the preferences.
 */
class SearchFragment : BaseBindingFragment<SearchBinding>() {

    /**
     * Filled by appComponent.inject in onAttach; reading any of them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var movieSearchService: MovieRepository
    lateinit var preferenceService: PreferenceService
    lateinit var analyticsService: AnalyticsService

    override val layoutResId = R.layout.fragment_search

    private val viewModel: MovieListViewModel by viewModels { appComponent.viewModelFactory() }

    private val results = MovieAdapter(::openMovie)

    private var search: Disposable? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection has to come first, because onViewCreated and searchMovies read the injected
        // services.
        appComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val trending = MovieAdapter(::openMovie)
        binding.resultsList.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
        binding.resultsList.adapter = trending
        // GridLayoutManager rejects a span count below 1, so a calculated count of 0 becomes a
        // single column.
        binding.suggestionsList.layoutManager = GridLayoutManager(view.context, GridColumnCalculator.getColumnCount(view.context).coerceAtLeast(1))
        binding.suggestionsList.adapter = results
        viewModel.movies.observe(viewLifecycleOwner) { trending.submitList(it) }
        viewModel.searchMovies(movieSearchService, MovieRepository.Criteria(MovieRepository.Criteria.FilterType.Trending), 20)

        binding.clearIcon.setOnClickListener { binding.searchInput.text = null }
        binding.labelText.setOnClickListener { binding.searchInput.text = null }
        // The listener is set before setText, so restoring the saved query runs searchMovies just
        // as typing would.
        binding.searchInput.doAfterTextChanged { searchMovies(it?.toString().orEmpty()) }
        binding.searchInput.setText(preferenceService.searchQuery)
    }

    override fun onResume() {
        super.onResume()
        analyticsService.trackScreen(requireActivity(), AnalyticsService.Screen.SEARCH)
    }

    override fun onDestroyView() {
        // Cancels an unfinished search so that its result never reaches the binding of a destroyed
        // view.
        search?.dispose()
        super.onDestroyView()
    }

    private fun searchMovies(query: String) {
        preferenceService.setSearchQuery(query)
        // Cancelling first keeps the result of an older query from landing after the newer one.
        search?.dispose()
        val searching = query.isNotBlank()
        binding.suggestionsList.visibility = if (searching) View.VISIBLE else View.GONE
        binding.resultsList.visibility = if (searching) View.GONE else View.VISIBLE
        binding.footerText.visibility = binding.resultsList.visibility
        // Stays hidden until a result arrives, and is then shown only for an empty result.
        binding.subtitleText.visibility = View.GONE
        // A blank query, such as only spaces, sends no request and just shows the trending list
        // again.
        if (!searching) return
        search = movieSearchService.searchMovies(MovieRepository.Criteria(query), null, 50, 0).subscribe({
            results.submitList(it.movies)
            binding.subtitleText.visibility = if (it.movies.isEmpty()) View.VISIBLE else View.GONE
            analyticsService.trackEvent(AnalyticsService.Event.Searched(query))
        }, { Timber.w(it, "Unable to search movies.") })
    }

    /**
     * When the activity is not a BaseDrawerActivity, the safe cast gives null and the tap does
     * nothing. The position is not used.
     */
    private fun openMovie(movie: Movie, position: Int) {
        (activity as? BaseDrawerActivity)?.openMovieDetail(movie)
    }
}
