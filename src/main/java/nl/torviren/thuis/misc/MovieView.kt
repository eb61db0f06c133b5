/*
 * Renders one movie tile: a poster plus overlays for rental time, bought state, discount price
 * and, in the MY_MOVIE layout, a watch-progress bar with a play button. bind stores the movie and
 * size and draws the poster through PosterView. It then checks the repository's copy of the same
 * movie to choose which overlay to show. onMovieUpdated decides whether a newer model calls for a
 * rebind. Taps inside the tile go to companion helpers that open the player fragment or the
 * options dialog, while a tap on the tile itself runs the analytics listener before the caller's
 * listener.
 */
package nl.torviren.thuis.misc

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import javax.inject.Inject
import kotlin.math.roundToInt
import nl.torviren.thuis.R
import nl.torviren.thuis.base.NestingDialogs
import nl.torviren.thuis.binding.MovieItemBinding
import nl.torviren.thuis.cast.CastActivity
import nl.torviren.thuis.common.analytics.DeviceInfo
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.common.data.model.Ticket
import nl.torviren.thuis.common.extensions.formatEuro
import nl.torviren.thuis.data.inject.AppComponent
import nl.torviren.thuis.di.HeroColorTransition
import nl.torviren.thuis.di.MyMovieOptionsDialog
import nl.torviren.thuis.repository.MovieRepository
import nl.torviren.thuis.misc.widget.StyledToast
import nl.torviren.thuis.player.OpenPlayerFragment

class MovieView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Last movie passed to bind. onMovieUpdated compares incoming data against it and may clear
     * its favorite flag in place.
     */
    var movie: Movie? = null
        private set
    /**
     * Size from the last bind, reused whenever onMovieUpdated rebinds so the tile keeps its
     * layout.
     */
    private var posterSize: PosterView.PosterSize? = null
    private val binding: MovieItemBinding

    @set:Inject
    internal lateinit var userMovieService: MovieRepository

    @set:Inject
    internal lateinit var utilService: DeviceInfo

    /**
     * onRootClick calls this before clickListener, but only while a non-null listener has been
     * given to setOnClickListener, since only then is the root click handler installed.
     */
    private var analyticsClickListener: OnClickListener? = null

    private var clickListener: OnClickListener? = null

    /**
     * Progress is drawn only for a rented or bought, playable movie that has a ticket for its
     * playable edition. The bar is hidden first, so a missing or zero position leaves it hidden.
     */
    private fun updatePlayState(movie: Movie) {
        binding.metaTicketProgress.visibility = GONE
        var progressValue: Float? = null
        if (movie.isRentedOrBought && movie.isPlayable) {
            val ticket = movie.playableEdition?.let { movie.getTicket(it) }
            if (ticket != null) {
                if (ticket.position != null) {
                    val position = ticket.position!!.toFloat()
                    // Ticket position is in seconds, movie length in minutes
                    val length = movie.length?.let { it * 60.0f } ?: -1.0f
                    // Example: position 1800 and length 90 give 1800 / 5400 ≈ 0.333. A missing
                    // length divides by -1, which gives a negative ratio that the check below
                    // rejects.
                    progressValue = position / length
                }
                if (progressValue != null && progressValue > 0.0f) {
                    val progressBar = binding.metaTicketProgress
                    progressBar.max = 1000
                    // Scaled to the max of 1000 set above, so 0.333 becomes 333.
                    progressBar.progress = (progressValue * 1000).roundToInt()
                    progressBar.isIndeterminate = false
                    progressBar.visibility = VISIBLE
                    progressBar.requestLayout()

                    binding.metaPlayButton.visibility = VISIBLE
                }
                // The handler is set whenever a ticket exists, even when no progress is shown and
                // the button keeps its earlier visibility.
                binding.metaPlayButton.setOnClickListener { v: View? ->
                    startPlayer(movie, ticket, v!!)
                }
            } else {
                binding.metaPlayButton.visibility = GONE
                binding.metaPlayButton.setOnClickListener(null)
            }
        } else {
            // Only an empty, non-null editions list hides the button here. A null or non-empty
            // list leaves the button as an earlier bind left it.
            val mainEditions = movie.mainEditions
            if (mainEditions != null && mainEditions.isEmpty()) {
                binding.metaPlayButton.visibility = GONE
                binding.metaPlayButton.setOnClickListener(null)
            }
        }
    }

    private fun formatRentalExpiration(movie: Movie): String {
        return utilService.formatTimeRemaining(movie.rentalExpiration, false)
    }

    val posterView: PosterView
        get() = binding.poster

    val discountLabel: TextView
        get() = binding.discountLabel

    /**
     * Checks run in order and the first match wins. Owned movies and the MY_MOVIE layout get no
     * label, and a short label beats the computed one. A price label appears only when the current
     * TVOD price is strictly lower than the original.
     */
    private fun updateDiscountLabel(movie: Movie) {
        if (movie.isRentedOrBought) {
            discountLabel.text = null
        } else if (posterSize == PosterView.PosterSize.MY_MOVIE) {
            discountLabel.text = null
        } else if (!movie.shortLabel.isNullOrEmpty()) {
            discountLabel.text = movie.shortLabel
        } else if (movie.originalPrice?.TVOD != null && movie.price?.TVOD != null && movie.price!!.TVOD!! < movie.originalPrice!!.TVOD!!) {
            // Prices are divided by 100 before formatting, so a TVOD price of 499 is shown as
            // 4.99.
            discountLabel.text =
                resources.getString(
                    R.string.discount_label_watch_from,
                    (movie.price!!.TVOD!! / 100.0f).formatEuro()
                )
        } else {
            discountLabel.text = null
        }
    }

    /**
     * Every overlay is first reset to hidden, since the tile may still show a previous movie. The
     * chosen branch below then turns on only the views it needs.
     */
    fun bind(movie: Movie, posterSize: PosterView.PosterSize?) {
        this.movie = movie
        this.posterSize = posterSize

        // MY_MOVIE prefers the background image and falls back to the still when that is null.
        val imageUrl = when (posterSize) {
            PosterView.PosterSize.STILL -> movie.still
            PosterView.PosterSize.MY_MOVIE -> movie.background ?: movie.still
            else -> movie.thumb
        }

        binding.poster.loadImage(imageUrl, posterSize)

        val ratingIcon = binding.availabilityIcon
        ratingIcon.visibility = GONE

        binding.availabilityText.visibility = GONE

        binding.availabilityGradient.visibility = GONE

        binding.buttonPlay.visibility =
            if (posterSize == PosterView.PosterSize.STILL) VISIBLE else GONE

        // The repository copy carries the user's rental and purchase state. When it is absent the
        // movie just stored in this.movie is used, so userMovie is never null here.
        val updateMovie: Movie? = userMovieService.getMovieById(movie.id)
        val userMovie: Movie? = updateMovie ?: this.movie
        // Branch order matters. MY_MOVIE wins regardless of ownership, then a playable rental with
        // an expiration, then a rental that is neither playable nor available, then a purchase.
        if (posterSize == PosterView.PosterSize.MY_MOVIE) {
            binding.metaContainer.visibility = VISIBLE

            binding.durationText.text = movie.name
            updatePlayState(movie)
        } else if (userMovie != null && userMovie.isRented && userMovie.rentalExpiration != null && userMovie.isPlayable) {
            // Show watch time remaining whenever a movie has been rented
            binding.metaContainer.visibility = GONE

            ratingIcon.setImageResource(R.drawable.ic_vector_submenu_tvod_enabled)
            ratingIcon.visibility = VISIBLE

            binding.availabilityText.visibility = VISIBLE
            binding.availabilityText.text = formatRentalExpiration(userMovie)

            binding.availabilityGradient.visibility = VISIBLE
        } else if (userMovie != null && userMovie.isRented && !userMovie.isPlayable && !userMovie.isAvailable) {
            // Rental is in the past...
            binding.metaContainer.visibility = GONE
        } else if (userMovie != null && userMovie.isBought) {
            // Show the bought icon when a movie has been bought
            binding.metaContainer.visibility = GONE

            ratingIcon.setImageResource(R.drawable.ic_vector_submenu_bought_enabled)
            ratingIcon.visibility = VISIBLE

            binding.availabilityGradient.visibility = VISIBLE
        } else {
            binding.metaContainer.visibility = GONE
        }

        // Each click lambda captures the movie passed to this bind call, and a later bind replaces
        // them with handlers for the new movie.
        binding.progressContainer.setOnClickListener { view: View? ->
            onPlayClick(
                movie,
                this, view!!
            )
        }
        binding.badgeContainer.setOnClickListener { view: View? ->
            onDetailsClick(
                movie,
                view!!
            )
        }

        // The repository copy is used when present, so ownership recorded in the user's data
        // suppresses the label.
        updateDiscountLabel(updateMovie ?: movie)

        HeroColorTransition.trackDiscountLabel(this)
    }

    /**
     * A null update while the held movie is a favorite counts as removal from favorites: the flag
     * is cleared on the held object and the tile is rebound. Any other null update is ignored.
     */
    fun onMovieUpdated(updatedMovie: Movie?) {
        if (updatedMovie == null) {
            val movie = movie
            if (movie != null && movie.isFavorite == true) {
                movie.isFavorite = false
                bind(movie, posterSize)
                return
            }
        }
        if (updatedMovie == null) {
            return
        }
        // MY_MOVIE tiles always rebind. Other sizes rebind only when tickets, favorite state or
        // rental expiration differ from the held movie.
        if (posterSize == PosterView.PosterSize.MY_MOVIE) {
            bind(updatedMovie, posterSize)
        } else if (movie?.tickets != updatedMovie.tickets ||
            movie?.isFavorite != updatedMovie.isFavorite ||
            movie?.rentalExpiration != updatedMovie.rentalExpiration
        ) {
            bind(updatedMovie, posterSize)
        }
    }

    fun setAnalyticsClickListener(analyticsClickListener: OnClickListener?) {
        this.analyticsClickListener = analyticsClickListener
    }

    /**
     * The given listener is stored rather than installed. The view gets a wrapper that calls
     * onRootClick, and null removes both the wrapper and the stored listener.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        if (listener != null) {
            super.setOnClickListener { v: View? ->
                onRootClick(
                    this@MovieView,
                    v!!
                )
            }
        } else {
            super.setOnClickListener(null)
        }
        this.clickListener = listener
    }

    /**
     * Injection runs before inflation. The application context must return an AppComponent from
     * getSystemService under that class name, because the as cast throws otherwise.
     */
    init {
        (context.applicationContext.getSystemService(AppComponent::class.java.name) as AppComponent).inject(
            this
        )

        this.binding = MovieItemBinding.inflate(LayoutInflater.from(context), this, true)
        // Children may draw beyond this view's padding and bounds without being clipped.
        setClipToPadding(false)
        setClipChildren(false)
    }

    companion object {
        /**
         * Looks the ticket up again at click time. If there is none, a toast reports it and
         * nothing opens.
         */
        private fun onPlayClick(
            movie: Movie,
            movieView: MovieView,
            view: View
        ) {
            val ticket = movie.playableEdition?.let { movie.getTicket(it) }
            if (ticket == null) {
                StyledToast(
                    movieView.context,
                    HeroColorTransition.colorScheme.invert(),
                    movieView.context.getString(R.string.error_ticket_not_found)
                ).show()
                return
            }

            // The view's context must itself be an AppCompatActivity or this cast throws. Inside
            // CastActivity the player uses the cast player's colors instead of the movie's.
            val activity = view.context as AppCompatActivity
            val isCast = activity is CastActivity
            val colorScheme =
                if (isCast) (activity as CastActivity).castPlayerColors.colorScheme else movie.textColor
            val backgroundColor =
                if (isCast) (activity as CastActivity).castPlayerColors.backgroundColor else movie.backgroundColor
            val fragmentManager = (movieView.context as AppCompatActivity).supportFragmentManager

            OpenPlayerFragment.create(
                OpenPlayerFragment.OpenMode.ContinueWatching, movie, ticket, colorScheme,
                backgroundColor
            )
                .show(fragmentManager, "open-player")
        }

        /**
         * Same player launch as onPlayClick, but with a ticket already resolved by
         * updatePlayState, so there is no missing-ticket check.
         */
        private fun startPlayer(movie: Movie, ticket: Ticket, view: View) {
            val activity = view.context as AppCompatActivity
            val isCast = activity is CastActivity
            val colorScheme =
                if (isCast) (activity as CastActivity).castPlayerColors.colorScheme else movie.textColor
            val backgroundColor =
                if (isCast) (activity as CastActivity).castPlayerColors.backgroundColor else movie.backgroundColor
            val args = OpenPlayerFragment.create(
                OpenPlayerFragment.OpenMode.ContinueWatching, movie, ticket, colorScheme,
                backgroundColor
            )
            args.show(activity.supportFragmentManager, "open-player")
        }

        /**
         * Opens the options dialog for this movie as a nested dialog anchored to the tapped view.
         */
        private fun onDetailsClick(
            movie: Movie,
            view: View
        ) {
            val activity = view.context as AppCompatActivity
            val fragment = MyMovieOptionsDialog.newInstance(movie)
            NestingDialogs.showNestedDialog(activity, fragment, view)
        }

        /**
         * The analytics listener runs first, then the caller's. Either may be null and is then
         * skipped.
         */
        private fun onRootClick(
            movieView: MovieView,
            view: View
        ) {
            movieView.analyticsClickListener?.onClick(view)
            movieView.clickListener?.onClick(view)
        }
    }
}
