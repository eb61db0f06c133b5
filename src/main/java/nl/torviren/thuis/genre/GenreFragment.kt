/*
 * Shows a genre screen in one of two modes, chosen by the view model's allGenreSelected value: a
 * linear list of slots of movies and collections, or a paged grid of movies for a single genre.
 * When that value changes, the shared RecyclerView's adapter and layout manager are swapped.
 * Tapping the app bar or toolbar toggles a popup genre chooser anchored below the app bar. The app
 * bar's collapse offset is stored for sizing that popup and is also pushed into
 * viewModel.progress. Paging refresh errors raise a dialog that offers retry or leaving.
 */
package nl.torviren.thuis.genre

import android.content.res.Configuration
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.PopupWindowCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import nl.torviren.thuis.R
import nl.torviren.thuis.base.BaseActivity
import nl.torviren.thuis.base.BaseBindingFragment
import nl.torviren.thuis.base.NestingDialogs
import nl.torviren.thuis.binding.DiscoverBaseBinding
import nl.torviren.thuis.binding.GenreChooserBinding
import nl.torviren.thuis.common.data.model.Collection
import nl.torviren.thuis.common.data.model.Genre
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.grid.GridSpacingDecoration
import nl.torviren.thuis.main.MainActivity
import nl.torviren.thuis.misc.GridColumnCalculator
import nl.torviren.thuis.misc.ItemVisibilityTracker
import nl.torviren.thuis.misc.PopUpDialog
import nl.torviren.thuis.moviedetail.MovieDetailActivity
import nl.torviren.thuis.util.configureAppBar
import nl.torviren.thuis.util.setupCastButton

class GenreFragment : BaseBindingFragment<DiscoverBaseBinding>() {
    override val layoutResId get() = R.layout.fragment_genres
    private val viewModel: GenreViewModel by viewModels(factoryProducer = { appComponent.viewModelFactory() })

    private var popupWindow: PopupWindow? = null
    /**
     * Stays at -1 until the app bar first reports an offset; after that it is 0 when the bar is
     * expanded and negative while it collapses, and the popup height depends on it.
     */
    private var verticalOffset = -1

    private lateinit var genreAdapter: GenreAdapter

    val toolbar: Toolbar get() = binding.toolbar

    companion object {
        /**
         * The genre is stored under the "genre" key, and onViewCreated only starts loading a paged
         * grid when that key is present.
         */
        fun newInstance(genre: Genre): GenreFragment {
            val fragment = GenreFragment()

            val args = Bundle()
            args.putParcelable("genre", genre)

            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The cast buttons are set up again on every start, not just once per view.
     */
    override fun onStart() {
        super.onStart()
        binding.chromecastButtonSmall.setupCastButton(requireContext())
        binding.chromecastButtonLarge.setupCastButton(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fix for the extra padding in the GenreActivity
        if (context is GenreActivity) {
            binding.contentRoot.apply {
                setPadding(paddingLeft, paddingTop, paddingRight, 0)
            }
        }

        // Clicks are recorded with a screen name built from the currently selected genre's name
        // and the clicked position, then open the movie detail screen.
        val adapter = MovieAdapter(viewModel.utilService, clickListener = object : MovieAdapter.MovieClickListener {
            override fun onMovieClick(movie: Movie, position: Int) {
                val screenName = getString(R.string.tracking_name_prefix_genre, viewModel.selectedGenre.value!!.name)
                viewModel.addToCollection(movie, screenName, position)
                openMovieDetail(movie)
            }
        })

        // If getGenreMovies returns null, nothing is submitted to the adapter; collectLatest
        // cancels the previous submitData when a newer PagingData arrives.
        if (arguments != null && arguments!!.containsKey("genre")) {
            val genre = requireArguments().getParcelable<Genre>("genre")!!
            val columnCount = GridColumnCalculator.getColumnCount(requireContext())
            viewModel.getGenreMovies(genre, columnCount)?.let { pagingData ->
                lifecycleScope.launch {
                    pagingData.collectLatest {
                        adapter.submitData(it)
                    }
                }
            }
        } else {
            // We add spacing to the left of the layout so it will line up next to the title
            binding.textSmall.apply {
                // The padding equals the theme's actionBarSize, or 0 when that attribute cannot be
                // resolved.
                setPadding(getActionBarHeight(), paddingTop, paddingRight, paddingBottom)
            }
        }

        binding.setGenre(viewModel)

        val slotAdapter = SlotAdapter(object : SlotAdapter.SlotClickListener {
            override fun onMovieClick(movie: Movie) = openMovieDetail(movie)

            override fun onCollectionClick(collection: Collection?) {
                collection?.let(::openCollection)
            }
        })

        genreAdapter = GenreAdapter(object : GenreAdapter.GenreClickListener {
            override fun onGenreClick(genre: Genre) {
                dismissPopup()
                selectGenre(genre)
            }
        })

        // The same genreAdapter is reused by every popup, so the list stays current between
        // openings.
        viewModel.genres.observe(viewLifecycleOwner) {
            genreAdapter.submitList(it)
        }

        viewModel.slots.observe(viewLifecycleOwner) {
            slotAdapter.submitList(it)
        }

        // The tracker watches binding.content, and its nameFormat is replaced each time the mode
        // switches.
        val visibilityTracker = ItemVisibilityTracker(viewModel.analyticsService).apply {
            container = binding.content
        }

        // Grid mode can be entered many times while the view lives, and this flag keeps the load
        // state listener from being added again; each duplicate listener would show its own error
        // dialog.
        var listening = false
        viewModel.allGenreSelected.observe(viewLifecycleOwner) { isInAllGenresMode ->
            if (isInAllGenresMode) {
                binding.content.adapter = slotAdapter
                setLinearLayout()
                visibilityTracker.nameFormat = getString(R.string.tracking_name_prefix_all_genres)
            } else {
                binding.content.adapter = adapter
                val isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
                setGridLayout(isPortrait)
                val screenName = getString(R.string.tracking_name_prefix_genre, viewModel.selectedGenre.value!!.name)
                visibilityTracker.nameFormat = screenName

                if (!listening) adapter.addLoadStateListener {
                    // The refresh state drives loading until loading turns false, and after that
                    // it drives refreshing. For example, the first Loading keeps loading true and
                    // NotLoading sets it false; a later refresh going to Loading then sets
                    // refreshing to true instead.
                    if (viewModel.loading.value == true) {
                        viewModel.loading.value = it.refresh is LoadState.Loading
                    } else {
                        viewModel.refreshing.value = it.refresh is LoadState.Loading
                    }

                    if (it.refresh is LoadState.Error) {
                        // When the fragment has no host activity, or the host is not a
                        // BaseActivity, no dialog is shown.
                        val baseActivity = activity as? BaseActivity ?: return@addLoadStateListener
                        val title: String
                        val message: String
                        if (baseActivity.isNetworkConnected()) {
                            title = getString(R.string.error_loading_movies_title)
                            message = getString(R.string.error_loading_movies_message)
                        } else {
                            title = getString(R.string.error_no_connection_title)
                            message = getString(R.string.error_no_connection_message)
                        }

                        val negativeMessage = getString(R.string.error_loading_movies_button_back)
                        val positiveMessage = getString(R.string.error_loading_movies_button_retry)

                        val popUpDialog = PopUpDialog(
                            title,
                            message,
                            positiveMessage,
                            negativeMessage,
                            { dialog ->
                                dialog.dismiss()
                                adapter.retry()
                            },
                            { dialog ->
                                dialog.dismiss()
                                // The back button of the dialog finishes a GenreActivity host; any
                                // other host throws.
                                if (baseActivity is GenreActivity) {
                                    baseActivity.finish()
                                } else {
                                    throw RuntimeException("Genre fragment with the movie adapter is only supposed to be called in the GenreActivity!")
                                }
                            }
                        )
                        NestingDialogs.showNestedDialog(baseActivity, popUpDialog)
                    }
                }
                listening = true
            }
        }

        // Each click closes the popup if one is open; otherwise it opens a new one.
        listOf(binding.appBar, binding.toolbar).forEach { layout ->
            layout.setOnClickListener {
                if (!dismissPopup()) {
                    showGenrePopup()
                }
            }
        }

        binding.content.setHasFixedSize(true)

        binding.appBar.addOnOffsetChangedListener { layout, verticalOffset ->
            this.verticalOffset = verticalOffset
            // The range is the distance the app bar can collapse. For example, with a height of
            // 300 and a toolbar of 100 the range is 200; an offset of -100 gives a progress of
            // 0.5, and -200 (fully collapsed) gives 0.
            val range = layout.height - binding.toolbar.height
            viewModel.progress.value = 1.0f + (verticalOffset / range.toFloat())
        }

        if (resources.getBoolean(R.bool.isTablet)) {
            setupTabletLayout()
            binding.textSmall.gravity = Gravity.CENTER_VERTICAL

            // We add spacing to the left of the layout so it will line up next to the title
            binding.textSmall.apply {
                val padding = this@GenreFragment.resources.getDimensionPixelOffset(R.dimen.home_movies_left_margin)
                setPadding(padding, paddingTop, paddingRight, paddingBottom)
            }
        }
    }

    /**
     * All existing decorations are removed first, so repeated calls from orientation changes don't
     * stack spacing.
     */
    private fun setGridLayout(isPortrait: Boolean) {
        while (binding.content.itemDecorationCount > 0) {
            binding.content.removeItemDecorationAt(0)
        }

        val decoration = resources.getDimensionPixelOffset(R.dimen.grid_spacing)
        val spanCount = if (isPortrait) {
            GridColumnCalculator.portraitColumns
        } else {
            GridColumnCalculator.landscapeColumns
        }

        binding.content.addItemDecoration(GridSpacingDecoration(decoration))
        binding.content.layoutManager = GridLayoutManager(requireContext(), spanCount, GridLayoutManager.VERTICAL, false)
        val padding = resources.getDimensionPixelOffset(R.dimen.grid_side_margin)
        binding.content.setPadding(padding, binding.content.paddingTop, padding, binding.content.paddingBottom)
    }

    /**
     * Only the layout manager and the side padding are reset here; item decorations are left in
     * place.
     */
    private fun setLinearLayout() {
        binding.content.layoutManager = LinearLayoutManager(requireContext())
        binding.content.setPadding(0, binding.content.paddingTop, 0, binding.content.paddingBottom)
    }

    /**
     * The arrow images turn 180 degrees over 250 ms while the popup is open, and the dismiss
     * listener turns them back.
     */
    private fun showGenrePopup() {
        listOf(binding.imageStart, binding.imageEnd).forEach { imageView ->
            imageView.animate().rotation(180f).setDuration(250).start()
        }

        val popupInflater = requireActivity().layoutInflater
        val genreChooserBinding = GenreChooserBinding.inflate(popupInflater, null, false)

        genreChooserBinding.recyclerView.adapter = genreAdapter
        genreChooserBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())

        val width = binding.content.width
        // Subtracting the negative offset adds back the part of the app bar that has collapsed
        // away. For example, a root of 1000, an app bar of 300 and an offset of -200 give 1000 -
        // 300 + 200 = 900, which is the space below the 100 pixels still visible.
        val height = binding.root.height - binding.appBar.height - verticalOffset
        genreChooserBinding.recyclerView.layoutParams = ViewGroup.LayoutParams(width, height)
        // The popup is created focusable, and its dismiss listener clears popupWindow so that
        // dismissPopup reports false afterwards.
        popupWindow = PopupWindow(genreChooserBinding.root, width, height, true).apply {
            setOnDismissListener {
                listOf(binding.imageStart, binding.imageEnd).forEach { imageView ->
                    imageView.animate().rotation(0f).setDuration(250).start()
                }
                popupWindow = null
            }
        }

        PopupWindowCompat.showAsDropDown(popupWindow!!, binding.appBar, 0, 0, Gravity.BOTTOM)
    }

    /**
     * Returns the theme's actionBarSize converted to pixels, or 0 when the attribute cannot be
     * resolved.
     */
    private fun getActionBarHeight(): Int {
        val tv = TypedValue()
        return if (requireContext().theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)
        } else 0
    }

    /**
     * Returns whether a popup was open; its dismiss listener then clears the field.
     */
    private fun dismissPopup(): Boolean {
        return if (popupWindow != null) {
            popupWindow!!.dismiss()
            true
        } else {
            false
        }
    }

    /**
     * Only grid mode depends on orientation for its span count, so the linear list is left
     * unchanged.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (binding.content.layoutManager is GridLayoutManager) {
            setGridLayout(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        }
    }

    fun setupTabletLayout() {
        binding.appBar.configureAppBar(binding.content)
    }

    /**
     * Back first closes an open popup. Outside all-genre mode it loads the all-genre movies and
     * consumes the event; in all-genre mode it returns false so the caller handles back.
     */
    fun onBackPressed(): Boolean {
        return when {
            dismissPopup() -> true
            viewModel.allGenreSelected.value != true -> {
                val columnCount = GridColumnCalculator.getColumnCount(requireContext())
                viewModel.getGenreMovies(viewModel.allGenre, columnCount)
                true
            }
            else -> false
        }
    }

    /**
     * Choosing the genre that is already selected does nothing. The all-genre finishes a
     * GenreActivity host with a result; any other genre opens a new GenreActivity from the host
     * activity with request code 700.
     */
    fun selectGenre(genre: Genre) {
        if (!viewModel.isSelected(genre)) {
            if (genre == viewModel.allGenre) {
                (activity as GenreActivity).finishWithResult()
            } else {
                requireActivity().startActivityForResult(GenreActivity.createIntent(requireContext(), genre), 700)
            }
        }
    }

    /**
     * A collection whose name matches a genre name, ignoring case, is handled as that genre.
     * Otherwise it is opened by a MainActivity host, and nothing happens under any other host.
     */
    private fun openCollection(collection: Collection) {
        val genre = viewModel.genres.value
            ?.find { it.name.equals(collection.name, ignoreCase = true) }
        if (genre == null) {
            (activity as? MainActivity)?.openCollection(collection)
        } else {
            selectGenre(genre)
        }
    }

    private fun openMovieDetail(movie: Movie) {
        val intent = MovieDetailActivity.createIntent(requireContext(), movie)
        startActivity(intent)
    }
}
