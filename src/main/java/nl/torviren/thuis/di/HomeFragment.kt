/*
 * Builds the home tab. Slots fetched from SlotService fill a hero view model and a column of rows,
 * and scrolling drives HeroColorTransition across the hero and the surrounding views. Dependencies
 * are injected in onAttach, before onViewCreated reads them. The first slot becomes the hero only
 * if it is a promo, and the remaining slots are inflated as rows through SlotListAdapter into the
 * content layout, replacing what was there. Taps on movies, collections, favourites and banners go
 * to the hosting activity when it has the needed type and are dropped otherwise.
 */
package nl.torviren.thuis.di

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks
import com.github.ksoichiro.android.observablescrollview.ScrollState
import io.reactivex.rxkotlin.plusAssign
import nl.torviren.thuis.R
import nl.torviren.thuis.base.BaseBindingFragment
import nl.torviren.thuis.base.BaseDrawerActivity
import nl.torviren.thuis.binding.HomeFragmentBinding
import nl.torviren.thuis.cast.widget.PatheMiniControllerFragment
import nl.torviren.thuis.common.analytics.AnalyticsService
import nl.torviren.thuis.common.analytics.SessionManager
import nl.torviren.thuis.common.analytics.SlotService
import nl.torviren.thuis.common.analytics.UserService
import nl.torviren.thuis.common.data.model.Banner
import nl.torviren.thuis.common.data.model.Collection
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.common.data.model.Slot
import nl.torviren.thuis.di.provider.HeroViewModel
import nl.torviren.thuis.home.adapter.SlotListAdapter
import nl.torviren.thuis.main.MainActivity
import nl.torviren.thuis.misc.ItemVisibilityTracker
import nl.torviren.thuis.repository.MovieRepository
import timber.log.Timber

/**
 * The home tab: the hero with the first promo banner, then the home slots as rows.
 */
class HomeFragment : BaseBindingFragment<HomeFragmentBinding>(), SlotListAdapter.SlotListener {

    lateinit var analyticsService: AnalyticsService
    lateinit var sessionManager: SessionManager
    lateinit var slotService: SlotService
    lateinit var movieRepository: MovieRepository
    lateinit var userService: UserService

    override val layoutResId = R.layout.fragment_home

    /**
     * Created lazily through the app component's view-model factory and scoped to this fragment.
     */
    private val heroViewModel: HeroViewModel by viewModels { appComponent.viewModelFactory() }

    private lateinit var adapter: SlotListAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fills the lateinit services; onViewCreated uses them, so injection must come first.
        appComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setContentViewModel(heroViewModel)
        binding.castController.setListItem(heroViewModel)

        // Int.MIN_VALUE marks a missing argument. Only a given colour sets the transition's start
        // colour, with the main background as its end.
        arguments?.getInt("promo_background_color", Int.MIN_VALUE)?.takeIf { it != Int.MIN_VALUE }?.let {
            HeroColorTransition.setStartColor(it)
            HeroColorTransition.setEndColor(ContextCompat.getColor(view.context, R.color.main_background))
        }
        // Attached here and detached in onDestroyView, so it lives exactly as long as this view.
        HeroColorTransition.attachToCollections(binding.contentLayout)
        binding.scrollView.setScrollViewCallbacks(object : ObservableScrollViewCallbacks {
            override fun onScrollChanged(scrollY: Int, firstScroll: Boolean, dragging: Boolean) = applyScrollFade(scrollY)

            override fun onUpOrCancelMotionEvent(scrollState: ScrollState?) {}
            override fun onDownMotionEvent() {}
        })

        adapter = SlotListAdapter(view.context, false)
        adapter.setListener(this)
        ItemVisibilityTracker(analyticsService).apply {
            nameFormat = getString(R.string.tracking_name_carousel_row)
            container = binding.contentLayout
        }

        // The subscription joins disposables. A failure is only logged, and no rows are built.
        disposables += slotService.fetchSlots().subscribe(::showSlots) { Timber.w(it, "Unable to fetch the home slots.") }
    }

    /**
     * Recomputes the fades for scrollY across the hero image, the mini cast controller, the
     * container, the bottom bar (null under any activity other than MainActivity), and the hero's
     * texts and buttons.
     */
    private fun applyScrollFade(scrollY: Int) {
        val hero = binding.castController
        HeroColorTransition.applyScrollFade(hero.heroImage, childFragmentManager.findFragmentById(R.id.cast_mini_controller) as PatheMiniControllerFragment,
            binding.container, (activity as? MainActivity)?.bottomNavBar, listOf(hero.subtitleText, hero.rentalInfo, hero.buttonOpen, hero.buttonFavorite, hero.rateButton), scrollY)
    }

    override fun onDestroyView() {
        // Detached before super, while binding still refers to this view.
        HeroColorTransition.detachFromCollections(binding.contentLayout)
        super.onDestroyView()
    }

    /** The first slot, the promo's first banner, is the hero; the rest are the rows. */
    private fun showSlots(slots: List<Slot>) {
        // For example, [Promo, A, B] gives a hero and rows A and B, while [A, B] gives no hero and
        // both rows.
        val hero = slots.firstOrNull()?.takeIf { it.type == Slot.SlotType.Promo }
        hero?.banners?.firstOrNull()?.let {
            heroViewModel.bindBanner(it)
            // the banner's image shows at full strength; bindMovie sets it for a movie
            heroViewModel.opacity.value = 1f
        }
        // The user's loaded movies go to the adapter before the rows are built below.
        adapter.movies = movieRepository.getLoadedUserMovies()
        adapter.slots = if (hero != null) slots.drop(1) else slots
        // Rows are rebuilt from scratch on every fetch: old views are removed and one view per
        // adapter item is added, with no recycling.
        binding.contentLayout.removeAllViews()
        repeat(adapter.count) { binding.contentLayout.addView(adapter.getView(it, null, binding.contentLayout)) }
        // the rows' titles take the colour the transition gives them at the current scroll, before the first scroll
        applyScrollFade(binding.scrollView.currentScrollY)
    }

    override fun onMovieClick(movie: Movie, posterView: ImageView, slotIndex: Int) {
        (activity as? BaseDrawerActivity)?.openMovieDetail(movie)
    }

    override fun onCollectionClick(collection: Collection?) {
        (activity as? BaseDrawerActivity)?.openCollection(collection)
    }

    /**
     * Switches to the favourites tab only when hosted by MainActivity.
     */
    override fun onMyMoviesClick(title: String) {
        (activity as? MainActivity)?.selectFavoritesTab()
    }

    override fun onBannerClick(banner: Banner, imageView: ImageView, position: Int) {
        // A host that is not a BaseDrawerActivity, or a content id that is not an integer, makes
        // the tap do nothing.
        val activity = activity as? BaseDrawerActivity ?: return
        val id = banner.contentId?.toIntOrNull() ?: return
        // A movie banner is fetched with its vouchers before the detail opens, and a collection
        // opens at once by id and name. Other content types do nothing.
        when (banner.contentType) {
            Banner.ContentType.Movie -> disposables += activity.movieService.getMovieWithVouchers(id)
                .subscribe(activity::openMovieDetail) { Timber.w(it, "Unable to open the banner's movie.") }
            Banner.ContentType.Collection -> activity.openCollectionById(id, banner.name)
            else -> Unit
        }
    }
}
