/*
 * Shows a grid of movies in pages, loaded in one of three modes: search criteria, a crew member,
 * or a collection id with an optional sale type. The mode is chosen by which extra the launching
 * intent carries. The companion's factory methods build these intents. onCreate reads the extra,
 * asks the view model for a paging flow and feeds it into a MovieAdapter. The adapter's load
 * states drive the view model's loading and refreshing flags and a retry-or-leave error dialog,
 * and a data observer copies the adapter's item count into viewModel.page.
 */
package nl.torviren.thuis.collection

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import nl.torviren.thuis.R
import nl.torviren.thuis.base.BaseBindingActivity
import nl.torviren.thuis.base.NestingDialogs
import nl.torviren.thuis.binding.CollectionBinding
import nl.torviren.thuis.common.data.model.Collection
import nl.torviren.thuis.common.data.model.Crew
import nl.torviren.thuis.common.data.model.Edition
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.common.analytics.MovieRepository
import nl.torviren.thuis.misc.GridColumnCalculator
import nl.torviren.thuis.misc.ItemVisibilityTracker
import nl.torviren.thuis.misc.PopUpDialog
import nl.torviren.thuis.moviedetail.MovieDetailActivity
import nl.torviren.thuis.util.setupCastButton
import nl.torviren.thuis.grid.GridSpacingDecoration

class CollectionActivity : BaseBindingActivity<CollectionBinding>() {
    /**
     * Assigned near the end of onCreate and unregistered from the adapter in onDestroy.
     */
    private lateinit var scrollListener: RecyclerView.AdapterDataObserver

    override val layoutResId = R.layout.activity_collection

    val viewModel: CollectionViewModel by viewModels {
        appComponent.viewModelFactory()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.viewModel = viewModel
        // Every companion factory puts a "title" extra, and createIntent falls back to "Collectie"
        // when given null; an intent built another way without it makes the !! throw.
        val title = intent?.getStringExtra("title")!!

        val backArrow = ResourcesCompat.getDrawable(resources, R.drawable.ic_vector_back, theme)!!
        DrawableCompat.setTint(backArrow, Color.WHITE)
        binding.toolbar.navigationIcon = backArrow

        setSupportActionBar(binding.toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
            setDisplayShowHomeEnabled(true)
        }

        // The view model's query text is the screen title, so the layout bound to viewModel can
        // show it.
        viewModel.queryText.value = title

        // On a tap, the tap is logged under a tracking name built from the title, along with the
        // grid position, and then the detail screen opens for that movie.
        val adapter = MovieAdapter(viewModel.utilService) { movie: Movie, position: Int ->
            val name =
                getString(R.string.tracking_name_prefix_collection, title)
            viewModel.logMovieAdded(movie, name, position)

            val intent = MovieDetailActivity.createIntent(this@CollectionActivity, movie)
            startActivity(intent)
        }
        // The same column count sets the grid width and is passed to each paging call below.
        val columns = GridColumnCalculator.getColumnCount(this)
        binding.recyclerView.apply {
            layoutManager = GridLayoutManager(this@CollectionActivity, columns)
            with(resources) {
                val gridSpacingPixel = getDimensionPixelOffset(R.dimen.grid_spacing)
                addItemDecoration(GridSpacingDecoration(gridSpacingPixel))
            }
            this.adapter = adapter
        }

        when {
            // Branches are checked in this order, so an intent carrying several of these extras
            // takes the first match; intents with none of them end in the RuntimeException.
            intent.hasExtra("search_criteria") -> {
                val searchCriteria = intent?.getParcelableExtra<MovieRepository.Criteria>("search_criteria")!!
                val movies = viewModel.pagedMovies(searchCriteria, columns)
                // collectLatest drops an unfinished submitData when a newer PagingData arrives;
                // lifecycleScope stops collection when the activity is destroyed.
                lifecycleScope.launch {
                    movies.collectLatest { adapter.submitData(it) }
                }
            }

            intent.hasExtra("crew") -> {
                val crew = intent?.getParcelableExtra<Crew>("crew")!!
                val movies = viewModel.pagedByCrew(crew, columns)
                lifecycleScope.launch {
                    movies.collectLatest { adapter.submitData(it) }
                }
            }

            intent.hasExtra("collection_id") -> {
                // The default 0 is never used here, because hasExtra has already confirmed the
                // extra exists.
                val collectionId = intent?.getIntExtra("collection_id", 0)!!
                // createIntent stores the enum's name and valueOf turns it back; no extra gives
                // null, and a name that matches no constant throws IllegalArgumentException.
                val saleType = intent?.getStringExtra("sale_type")?.let {
                    Edition.SaleType.valueOf(it)
                }
                val movies = viewModel.pagedBySale(collectionId, saleType, columns)
                lifecycleScope.launch {
                    movies.collectLatest { adapter.submitData(it) }
                }
            }

            else -> throw RuntimeException("Unexpected startup type!")
        }

        // isLoading starts out true and marks the first load; once a refresh is no longer Loading
        // it drops to false for good. From then on, refreshes toggle isRefreshing instead. For
        // example, Loading leaves isLoading true, NotLoading sets it false, and a later Loading
        // sets isRefreshing true.
        adapter.addLoadStateListener { loadState ->
            if (viewModel.isLoading.value == true) { // This is the initial loading
                viewModel.isLoading.value = loadState.refresh is LoadState.Loading
            } else {
                viewModel.isRefreshing.value = loadState.refresh is LoadState.Loading
            }

            // Only refresh errors raise the dialog; errors while appending or prepending pages are
            // not handled here. The wording depends on whether the device has a connection when
            // the error arrives.
            val error = if (loadState.refresh is LoadState.Error) {
                val title: String
                val message: String
                if (isNetworkConnected()) {
                    title = getString(R.string.error_loading_movies_title)
                    message = getString(R.string.error_loading_movies_message)
                } else {
                    title = getString(R.string.error_no_connection_title)
                    message = getString(R.string.error_no_connection_message)
                }

                val negativeButton = getString(R.string.error_loading_movies_button_back)
                val positiveButton = getString(R.string.error_loading_movies_button_retry)
                // Retry dismisses the dialog and asks the adapter to retry the failed load; Back
                // dismisses it and closes the screen.
                PopUpDialog(title, message, positiveButton, negativeButton, {
                    it.dismiss()
                    adapter.retry()
                }, {
                    it.dismiss()
                    this.finish()
                })
            } else null

            error?.let { dialog ->
                NestingDialogs.showNestedDialog(this@CollectionActivity, dialog)
            }
        }
        // Each full change, insertion or move posts the adapter's current item count to
        // viewModel.page. For example, a first page of 20 inserted into an empty grid sets page to
        // 20. Posting to the root view runs the update after the current dispatch ends. Removals
        // and item-range changes are not overridden, so they leave page as it is.
        scrollListener = object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                binding.root.post {
                    viewModel.page.value = adapter.itemCount
                }
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                binding.root.post {
                    viewModel.page.value = adapter.itemCount
                }
            }

            override fun onItemRangeMoved(positionStart: Int, itemCount: Int, stride: Int) {
                binding.root.post {
                    viewModel.page.value = adapter.itemCount
                }
            }
        }
        adapter.registerAdapterDataObserver(scrollListener)
        // The visibility tracker uses the same tracking name as the click callback and watches the
        // movie grid.
        ItemVisibilityTracker(viewModel.analytics).apply {
            nameFormat = getString(R.string.tracking_name_prefix_collection, title)
            container = binding.recyclerView
        }
    }

    override fun onDestroy() {
        // Removes the observer before the activity is torn down, so its posted item-count updates
        // stop.
        binding.recyclerView.adapter?.unregisterAdapterDataObserver(scrollListener)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow just finishes this activity, returning to whatever screen
        // launched it.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so coming back from a movie detail screen logs the collection view
        // again.
        viewModel.logCollectionView(this)

        binding.mediaRouteButton.setupCastButton(this)
    }

    companion object {
        /**
         * The sale type is stored by enum name, matching the valueOf lookup in onCreate; it is
         * omitted when null, so onCreate reads null again.
         */
        fun createIntent(
            context: Context,
            collectionId: Int,
            title: String?,
            saleType: Edition.SaleType? = null,
        ): Intent = Intent(context, CollectionActivity::class.java).apply {
            putExtra("title", title ?: "Collectie")
            putExtra("collection_id", collectionId)
            saleType?.let { putExtra("sale_type", it.name) }
        }

        /**
         * Opens a collection with its own name as title and no sale-type filter.
         */
        fun createForCollection(context: Context, collection: Collection): Intent = createIntent(
            context = context,
            collectionId = collection.id,
            title = collection.name,
            saleType = null
        )

        /**
         * The crew object travels as a parcelable extra, and its name becomes the title.
         */
        fun createForCrew(context: Context, crew: Crew): Intent = Intent(context, CollectionActivity::class.java).apply {
            putExtra("title", crew.name)
            putExtra("crew", crew)
        }

        /**
         * The criteria travel as a parcelable extra, which puts this intent in the first branch of
         * onCreate.
         */
        fun createForSearch(context: Context, searchCriteria: MovieRepository.Criteria, title: String): Intent = Intent(context, CollectionActivity::class.java).apply {
            putExtra("title", title)
            putExtra("search_criteria", searchCriteria)
        }
    }
}
