/*
 * Shows the trailer queue as a swipeable card stack. The view model's movie list feeds the adapter
 * and makes its first movie current, and its action events open the detail, the player, an error
 * dialog or a registration popup. A swipe, by gesture or by the favourite and close icons, goes to
 * viewModel.skipCurrentTrailer, and only a right swipe toggles the favourite. A card's fullscreen
 * control loads trailer playback and opens the player, whose buy result returns through
 * onActivityResult.
 */
package nl.torviren.thuis.discover

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import com.yuyakaido.android.cardstackview.CardStackListener
import com.yuyakaido.android.cardstackview.Direction
import com.yuyakaido.android.cardstackview.SwipeAnimationSetting
import io.reactivex.rxkotlin.plusAssign
import nl.torviren.thuis.R
import nl.torviren.thuis.base.BaseBindingFragment
import nl.torviren.thuis.base.BaseDrawerActivity
import nl.torviren.thuis.base.NestingDialogs
import nl.torviren.thuis.binding.DiscoverBinding
import nl.torviren.thuis.binding.DiscoverCardBinding
import nl.torviren.thuis.common.analytics.ImageSize
import nl.torviren.thuis.common.analytics.applyFormat
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.data.inject.GlideUtils
import nl.torviren.thuis.misc.PopUpDialog
import nl.torviren.thuis.screen.Screen
import nl.torviren.thuis.user.registration.RegistrationPopupFragment
import nl.torviren.thuis.util.setupCastButton
import timber.log.Timber

/**
 * The trailer queue as a stack of cards: a swipe to the right favourites the movie, to the left
 * skips it; a card opens the trailer in [DiscoverPlayerActivity].
 */
class DiscoverFragment : BaseBindingFragment<DiscoverBinding>(), CardStackListener {

    override val layoutResId = R.layout.fragment_discover

    private val viewModel: DiscoverViewModel by viewModels { appComponent.viewModelFactory() }
    /**
     * Created with the fragment rather than the view, so it keeps its movies when the view is
     * recreated; onViewCreated attaches it to each new card stack.
     */
    private val adapter = CardAdapter()
    private lateinit var layoutManager: CardStackLayoutManager

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setViewModel(viewModel)
        // This fragment is the CardStackListener, so every swipe lands in onCardSwiped.
        layoutManager = CardStackLayoutManager(requireContext(), this)
        with(binding.stateLayout) {
            setDiscoverItem(viewModel)
            cardStackView.layoutManager = layoutManager
            cardStackView.adapter = adapter
            // The icons run the same swipe as a gesture, so onCardSwiped handles both.
            favoriteIcon.setOnClickListener { swipe(Direction.Right) }
            closeIcon.setOnClickListener { swipe(Direction.Left) }
        }

        // Each new list resets the adapter and makes its first movie current; an empty list sets
        // current to null.
        viewModel.movieList.observe(viewLifecycleOwner) {
            adapter.movies = it
            adapter.notifyDataSetChanged()
            viewModel.currentMovie.value = it.firstOrNull()
            viewModel.trackCurrentTrailer()
        }
        viewModel.actions.observe(viewLifecycleOwner) { onEvent(it) }
        // Loads only when no list is held, so a recreated view reuses the view model's list
        // instead of fetching again.
        if (viewModel.movieList.value == null) viewModel.loadTrailers()
    }

    override fun onStart() {
        super.onStart()
        binding.mediaRouteButton.setupCastButton(requireContext())
        binding.secondaryMediaRouteButton.setupCastButton(requireContext())
    }

    private fun onEvent(event: DiscoverViewModel.DiscoverEvent) {
        when (event) {
            is DiscoverViewModel.DiscoverEvent.DisplayError -> NestingDialogs.showNestedDialog(
                requireActivity(), PopUpDialog(event.title, event.message, cancelAction = { it.dismiss() })
            )
            is DiscoverViewModel.DiscoverEvent.OpenMovieDetail -> (requireActivity() as BaseDrawerActivity).openMovieDetail(event.movie)
            is DiscoverViewModel.DiscoverEvent.OpenPlayer -> startActivityForResult(
                DiscoverPlayerActivity.createIntent(requireContext(), event.movie, event.ticket, event.position), 120
            )
            DiscoverViewModel.DiscoverEvent.Dismissed -> NestingDialogs.showNestedDialog(
                requireActivity(), RegistrationPopupFragment.newInstance(true, Screen.DISCOVER)
            )
            is DiscoverViewModel.DiscoverEvent.SkipCurrentTrailer -> Unit
        }
    }

    /** The trailer player's buy button (result 200) leads to the movie's detail. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val movie = data?.getParcelableExtra<Movie>("movie")
        if (requestCode == 120 && resultCode == 200 && movie != null) {
            (requireActivity() as BaseDrawerActivity).openMovieDetail(movie)
        }
    }

    private fun swipe(direction: Direction) {
        // The direction goes into the animation setting first, because swipe() takes its direction
        // from that setting.
        layoutManager.setSwipeAnimationSetting(SwipeAnimationSetting.Builder().setDirection(direction).build())
        binding.stateLayout.cardStackView.swipe()
    }

    override fun onCardSwiped(direction: Direction) {
        // With no current movie, the swipe is ignored.
        val movie = viewModel.currentMovie.value ?: return
        // && stops at any direction but right, so toggleFavorite runs only on right swipes and its
        // result is passed on. A left swipe passes false and leaves favourites untouched.
        viewModel.skipCurrentTrailer(direction == Direction.Right && viewModel.toggleFavorite(movie))
    }

    private fun playTrailer(movie: Movie) {
        // Splits the result into playable and ticket and opens the player from position 0. Any
        // failure is logged and shown as the generic not-available dialog.
        disposables += viewModel.loadTrailerPlayback(movie).subscribe(
            { (playable, ticket) -> viewModel.openPlayer(playable, ticket, 0) },
            {
                Timber.e(it, "Unable to play the trailer.")
                NestingDialogs.showNestedDialog(requireActivity(), PopUpDialog(
                    getString(R.string.movie_error_title), getString(R.string.movie_error_not_available), cancelAction = { it.dismiss() }
                ))
            }
        )
    }

    /** The queue repeats without end, as the view model's queue does. */
    private inner class CardAdapter : RecyclerView.Adapter<CardAdapter.CardHolder>() {
        var movies: List<Movie> = emptyList()

        inner class CardHolder(val card: DiscoverCardBinding) : RecyclerView.ViewHolder(card.root)

        /**
         * A count of Int.MAX_VALUE combined with the modulo in onBindViewHolder produces the
         * repetition. An empty list must give 0, or the modulo would divide by zero.
         */
        override fun getItemCount() = if (movies.isEmpty()) 0 else Int.MAX_VALUE

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            CardHolder(DiscoverCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: CardHolder, position: Int) {
            // With three movies, position 4 shows movies[1].
            val movie = movies[position % movies.size]
            // Prefers the still and falls back to the thumbnail when the still is null.
            GlideUtils.managerFor(holder.card.root).load(applyFormat(movie.still ?: movie.thumb, ImageSize.Still))
                .into(holder.card.thumbPlaceholder)
            // Listeners are set again on every bind, because a holder is reused for other
            // positions and movies.
            holder.card.controlsFullscreen.setOnClickListener { playTrailer(movie) }
            holder.card.buttonSkipNext.setOnClickListener { swipe(Direction.Left) }
        }
    }
}
