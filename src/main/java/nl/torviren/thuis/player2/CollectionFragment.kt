/*
 * Builds the "my movies" screen as a vertical stack of slot rows (favourites, rented, bought) from
 * data held by PlayerViewModel. onViewCreated sets up a SlotListAdapter, observers on the view
 * model's LiveData and the app bar behaviour. onStart either asks the view model to load again or
 * re-renders the pair it already holds. renderMovies turns that pair into slots, keeps an existing
 * child view when the slot at the same position keeps its collection id, and records the id sets
 * and the time of the render. needsFullUpdate compares those recorded values with the view model's
 * current ones.
 */
package nl.torviren.thuis.player2

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.viewModels
import com.google.android.material.appbar.AppBarLayout
import nl.torviren.thuis.R
import nl.torviren.thuis.base.BaseBindingFragment
import nl.torviren.thuis.binding.CollapsingToolbarBinding
import nl.torviren.thuis.collection.CollectionActivity
import nl.torviren.thuis.common.data.model.Banner
import nl.torviren.thuis.common.data.model.Collection
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.common.data.model.MovieList
import nl.torviren.thuis.common.data.model.Slot
import nl.torviren.thuis.common.analytics.MovieRepository.Criteria
import nl.torviren.thuis.home.adapter.SlotListAdapter
import nl.torviren.thuis.main.MainActivity
import nl.torviren.thuis.misc.ItemVisibilityTracker
import nl.torviren.thuis.util.configureAppBar
import nl.torviren.thuis.util.setupCastButton
import timber.log.Timber

class CollectionFragment : BaseBindingFragment<CollapsingToolbarBinding>() {

    override val layoutResId = R.layout.fragment_my_movies

    private val viewModel: PlayerViewModel by viewModels { appComponent.viewModelFactory() }
    private lateinit var adapter: SlotListAdapter

    /**
     * These three snapshots are written at the end of every renderMovies call and read only by
     * needsFullUpdate; lastUpdateTime starts at construction so a sync newer than the fragment
     * still forces a load.
     */
    private var previousMovieIds = setOf<Int>()
    private var previousFavoriteIds = setOf<Int>()
    private var lastUpdateTime = System.currentTimeMillis()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.model = viewModel

        val context = requireContext()

        adapter = SlotListAdapter(context, true)
        adapter.setListener(object : SlotListAdapter.SlotListener {
            // The negative ids are the fixed ones given to the collections in renderMovies (-1002
            // favourites, -1001 rented, -1000 bought); any other collection, including null,
            // throws instead of opening a search.
            override fun onCollectionClick(collection: Collection?) {
                val searchCriteria = Criteria()

                // Ids of the collections built in renderMovies
                when (collection?.id) {
                    -1002 ->
                        searchCriteria.filter = Criteria.FilterType.Watchlist
                    -1000 ->
                        searchCriteria.filter = Criteria.FilterType.Bought
                    -1001 ->
                        searchCriteria.filter = Criteria.FilterType.Rented
                    else -> throw RuntimeException("Unexpected collection in My Movies: $collection")
                }

                // The filter chosen above drives the search screen, and the collection's name is
                // used as its title.
                startActivity(
                    CollectionActivity.createForSearch(
                        requireActivity(),
                        searchCriteria,
                        collection?.name.orEmpty()))
            }

            override fun onMovieClick(movie: Movie, posterView: ImageView, position: Int) {
                (activity as MainActivity).openMovieDetail(movie)
            }

            override fun onMyMoviesClick(collectionTitle: String) {}
            override fun onBannerClick(banner: Banner, posterView: ImageView, position: Int) {}
        })

        // Gives the adapter the user movie list that loadMovies publishes synchronously;
        // renderMovies later swaps each entry for the repository's current object.
        viewModel.moviesLiveData.observe(viewLifecycleOwner) {
            this.adapter.movies = it
        }

        viewModel.combinedMovies.observe(viewLifecycleOwner) {
            // Only render while the fragment is added
            if (isAdded) {
                renderMovies(it)
            }
        }

        // uiState turns Idle on each repository update, so the last loaded pair is rendered again
        // to pick up changed movie objects through findMovie, with no new network load.
        viewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            if (uiState == PlayerViewModel.UiState.Idle) {
                // If user movies got updated, re-render movies list
                viewModel.combinedMovies.value?.let {
                    renderMovies(it)
                }
            }
        }

        // Only a true value is acted on; going back to false leaves the app bar as it was
        // configured here.
        viewModel.isEmpty.observe(viewLifecycleOwner) {
            if (it) {
                binding.appBar.configureAppBar(binding.contentScroll, true)
            }
        }

        // verticalOffset runs from 0 (expanded) to -maxOffset (collapsed), so the stored value
        // runs from 1 down to 0; e.g. app bar 300, toolbar 100, offset -100 gives 1 - 100/200 =
        // 0.5.
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val maxOffset = appBarLayout.height - binding.toolbar.height
            viewModel.scrollOffset.value = 1 + verticalOffset.toFloat() / maxOffset
        })

        if (resources.getBoolean(R.bool.isTablet)) {
            binding.appBar.configureAppBar(binding.content)
            // On tablets, center the small title vertically
            binding.titleSmall.layoutParams = (binding.titleSmall.layoutParams as FrameLayout.LayoutParams).apply {
                gravity = Gravity.CENTER_VERTICAL
            }
        }

        // The tracker watches binding.content, the same container that renderMovies empties and
        // refills with slot views.
        val visibilityTracker = ItemVisibilityTracker(viewModel.analyticsService)
        visibilityTracker.nameFormat = getString(R.string.tracking_name_my_movies)
        visibilityTracker.container = binding.content
    }

    override fun onStart() {
        super.onStart()
        binding.chromecastButtonSmall.setupCastButton(requireContext())
        binding.chromecastButtonLarge.setupCastButton(requireContext())

        // A load happens when nothing has arrived yet or when needsFullUpdate reports a change;
        // otherwise the held pair is drawn again so the rows show the repository's current movie
        // objects.
        if (viewModel.combinedMovies.value == null || needsFullUpdate()) {
            Timber.i("Full update requested on My Movies")
            viewModel.loadMovies()
        } else {
            viewModel.combinedMovies.value?.let { renderMovies(it) }
            Timber.i("Full update not required on My Movies")
        }
    }

    /**
     * Runs on each new combinedMovies value, on each Idle state and from onStart, so it must cope
     * with being called repeatedly with the same pair.
     */
    private fun renderMovies(combinedMovies: Pair<MovieList, List<Movie>>) {
        val (userMovies, favourites) = combinedMovies

        // Replace movies in adapter with the versions known to the repository
        adapter.movies = adapter.movies?.map { movie ->
            viewModel.findMovie(movie.id) ?: movie
        }

        // When both lists are empty, adapter.slots keeps its old slots while the container is
        // emptied, so on the next render the child count no longer matches and no views are
        // reused.
        if (userMovies.movies.isEmpty() && favourites.isEmpty()) {
            binding.content.removeAllViews()
            viewModel.isEmpty.value = true
        } else {
            viewModel.isEmpty.value = false

            val slots = ArrayList<Slot>()

            // If favourites are non-empty, display those first
            if (favourites.isNotEmpty()) {
                // The repository's object is preferred, but its favourite flag is overwritten with
                // the one from the watchlist result; because findMovie returns the repository's
                // object, that change stays on the object after this call. At most 50 favourites
                // are shown.
                val favoriteMovies =
                    favourites.map { movie ->
                        viewModel.findMovie(movie.id)?.also {
                            it.isFavorite = movie.isFavorite
                        } ?: movie
                    }.take(50)

                // This id must stay -1002 to match the Watchlist branch in onCollectionClick.
                val favoriteCollection = Collection(
                    -1002,
                    getString(R.string.my_movies_favorites),
                    movies = favoriteMovies
                )

                val favoriteSlot = Slot(
                    Slot.SlotType.Collection,
                    getString(R.string.my_movies_favorites),
                    null,
                    emptyList(),
                    favoriteCollection
                )
                slots.add(favoriteSlot)
            }

            // If user movies (rentals / bought) are non-empty, display those in their own collection
            if (userMovies.movies.isNotEmpty()) {
                // Display rented collection
                userMovies.movies
                    .filter { it.isRented }.map { movie ->
                        viewModel.findMovie(movie.id) ?: movie
                    }
                    .take(50).also {
                        if (it.isNotEmpty()) {
                            val rentedCollection = Collection(
                                -1001,
                                getString(R.string.my_movies_rented),
                                movies = it
                            )

                            val rentedSlot = Slot(
                                Slot.SlotType.Collection,
                                getString(R.string.my_movies_rented),
                                null,
                                emptyList(),
                                rentedCollection
                            )
                            slots.add(rentedSlot)
                        }
                    }

                // Display bought collection
                userMovies.movies
                    .filter { it.isBought }
                    .map { movie ->
                        viewModel.findMovie(movie.id) ?: movie
                    }.take(50).also {
                        if (it.isNotEmpty()) {
                            val boughtCollection = Collection(
                                -1000,
                                getString(R.string.my_movies_bought),
                                movies = it
                            )

                            val boughtSlot = Slot(
                                Slot.SlotType.Collection,
                                getString(R.string.my_movies_bought),
                                null,
                                emptyList(),
                                boughtCollection
                            )
                            slots.add(boughtSlot)
                        }
                    }
            }

            // Check if previous views can be reused
            val oldSlots = adapter.slots
            // Old views are paired with old slots by index only when the container holds exactly
            // one child per old slot; otherwise the indexes could point at unrelated views, so
            // nothing is reused.
            val slotToView: List<Pair<Slot, View?>> = if (binding.content.childCount == oldSlots.size) {
                oldSlots.mapIndexed { index, slot ->
                    slot to binding.content.getChildAt(index)
                }
            } else {
                emptyList()
            }

            adapter.slots = slots

            val slotViews = ArrayList<View>()

            // Render all slots with previous views, if possible
            repeat (adapter.count) { i ->
                val previousSlotWithView = slotToView.getOrNull(i)
                // A view is reused only when the new slot at index i has the same collection id as
                // the old one; e.g. old [favourites, rented, bought] and new [rented, bought]
                // compare -1001 with -1002 at index 0, so a fresh view is built.
                slotViews.add(
                    adapter.getView(
                        i,
                        if (slots[i].collection?.id == previousSlotWithView?.first?.collection?.id)
                            slotToView[i].second
                        else
                            null,
                        binding.content
                    )
                )
            }

            // All children are detached before the collected views are added back, because Android
            // refuses to add a view that still has a parent.
            binding.content.removeAllViews()
            slotViews.forEach {
                binding.content.addView(it)
            }
        }

        // Snapshots are taken on the empty branch too, so an empty result also counts as up to
        // date.
        previousFavoriteIds = viewModel.favoriteIds
        previousMovieIds = viewModel.movieIds
        lastUpdateTime = System.currentTimeMillis()
    }

    /**
     * Returns true when the bought or favourite id sets differ in content from those seen at the
     * last render, or when the repository's last update is newer than that render.
     */
    private fun needsFullUpdate(): Boolean {
        if (viewModel.movieIds != previousMovieIds) return true
        if (viewModel.favoriteIds != previousFavoriteIds) return true

        // If last sync was after the last update
        return viewModel.lastSyncTime > lastUpdateTime
    }

    companion object
}
