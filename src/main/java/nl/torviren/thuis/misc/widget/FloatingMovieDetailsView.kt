/*
 * Floating card that shows a movie's poster, title and price, slides in and out, and switches
 * which of its texts and buttons are visible. bindMovie fills the views and records isPurchasable
 * and hasFromPrice. setMode reads those two fields to choose visibility, so it gives the intended
 * result only after bindMovie. applyColorScheme tints the container and text for a dark or light
 * scheme. setVisibleAnimated slides and fades the card, and sets it GONE only when the hide
 * animation ends.
 */
package nl.torviren.thuis.misc.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import java.text.DecimalFormat
import nl.torviren.thuis.R
import nl.torviren.thuis.adapters.loadImageWithOptions
import nl.torviren.thuis.binding.FloatingMovieDetailsBinding
import nl.torviren.thuis.common.analytics.ImageSize
import nl.torviren.thuis.common.analytics.applyFormat
import nl.torviren.thuis.common.data.model.ColorScheme
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.common.extensions.hide

class FloatingMovieDetailsView(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {

    companion object
    private val binding =
        FloatingMovieDetailsBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Both flags stay true until bindMovie sets them; setMode reads them in Buy mode.
     */
    private var isPurchasable: Boolean = true
    private var hasFromPrice = true
    private fun hideAfterAnimation(view: FloatingMovieDetailsView) {
        view.visibility = View.GONE
    }

    fun setVisibleAnimated(show: Boolean) {
        if (show) {
            this.visibility = View.VISIBLE
            // ViewPropertyAnimator runs end actions only when an animation finishes, not when it
            // is cancelled. Cancelling a running hide here therefore keeps its end action from
            // setting the card GONE after it has been shown again.
            this.animate().cancel()
            this.animate().translationY(0f).alpha(1f).setDuration(300L).withEndAction(null).start()
        } else {
            // The hide slides the card by this dimension while fading it to fully transparent.
            val hiddenTranslationY =
                resources.getDimensionPixelOffset(R.dimen.floating_movie_pop_up_translation_hidden)
                    .toFloat()
            this.animate().cancel()
            this.animate().translationY(hiddenTranslationY).alpha(0f).setDuration(300L)
                .withEndAction {
                    hideAfterAnimation(view = this)
                }
                .start()
        }
    }

    fun applyColorScheme(textColor: ColorScheme, @ColorInt color: Int) {
        // An alpha of 77 out of 255 is about 30% opacity. For example, 0xFF336699 becomes
        // 0x4D336699.
        binding.detailsContainer.setBackgroundColor(ColorUtils.setAlphaComponent(color, 77))
        // A Dark scheme gets white text and the dark card background; any other value gets black
        // text and the light background.
        val highLightColor = if (textColor == ColorScheme.Dark) Color.WHITE else Color.BLACK
        binding.priceText.setTextColor(highLightColor)
        binding.descriptionText.setTextColor(highLightColor)
        binding.comingSoonMoviesText.setTextColor(highLightColor)
        if (textColor == ColorScheme.Dark) {
            setCardBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.movie_detail_floating_background_dark
                )
            )
        } else {
            setCardBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.movie_detail_floating_background_light
                )
            )
        }
    }

    fun bindMovie(movie: Movie, isPurchasable: Boolean) {
        binding.descriptionText.text = movie.originalTitle
        binding.watchNowButton.text =
            resources.getString(R.string.floating_movie_detail_watch_now_button_text)
        this.isPurchasable = isPurchasable
        // The coming-soon text is replaced only when the movie is not purchasable. Otherwise it
        // keeps whatever setComingSoonText or an earlier bind set.
        if (!isPurchasable) {
            binding.comingSoonMoviesText.text = context.getString(R.string.floating_movie_detail_fav_removed)
        }
        if (movie.thumb.isNullOrEmpty()) {
            binding.moviePoster.hide()
        } else {
            binding.moviePoster.loadImageWithOptions(
                url = applyFormat(movie.thumb, ImageSize.MoviePosterLarge)
            )
        }
        // A price shows only when the movie has a from-price and has not been rented or bought.
        hasFromPrice = movie.fromPrice != null && !movie.isRentedOrBought
        if (hasFromPrice) {
            // The "#.##" pattern keeps at most two decimals and drops trailing zeros: 4.50 gives
            // "4.5", 3.0 gives "3" and 2.499 gives "2.5". The default locale's decimal separator
            // is used.
            val price = DecimalFormat("#.##").format(movie.fromPrice).toString()
            binding.priceText.text =
                resources.getString(R.string.floating_movie_detail_starting_price, price)
        }
    }

    fun setComingSoonText(text: String) {
        binding.comingSoonMoviesText.text = text
    }

    fun setMode(mode: Mode) {

        // Favorite and Rate give the same result: no price or watch-now button, only the
        // coming-soon text.
        if (mode == Mode.Favorite) {
            binding.watchNowButton.visibility = View.GONE
            binding.priceText.visibility = View.GONE
            binding.comingSoonMoviesText.visibility = View.VISIBLE
        } else if (mode == Mode.Rate) {
            binding.watchNowButton.visibility = View.GONE
            binding.priceText.visibility = View.GONE
            binding.comingSoonMoviesText.visibility = View.VISIBLE
        } else {
            // Buy mode: the price follows hasFromPrice in both branches. A non-purchasable movie
            // shows the coming-soon text, and a purchasable one shows the watch-now button in its
            // place.
            if (!isPurchasable) {
                binding.priceText.visibility = if (hasFromPrice) View.VISIBLE else View.GONE
                binding.comingSoonMoviesText.visibility = View.VISIBLE
                binding.watchNowButton.visibility = View.GONE
            } else {
                binding.priceText.visibility = if (hasFromPrice) View.VISIBLE else View.GONE
                binding.comingSoonMoviesText.visibility = View.GONE
                binding.watchNowButton.visibility = View.VISIBLE
            }
        }
    }

    init {
        // Runs after the binding has been inflated, and sets the light background as the default
        // until applyColorScheme is called.
        radius = resources.getDimension(R.dimen.floating_movie_details_view_corner_radius)
        setCardBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.movie_detail_floating_background_light
            )
        )
        elevation = 0f
    }

    enum class Mode {
        Favorite, Buy, Rate
    }
}
