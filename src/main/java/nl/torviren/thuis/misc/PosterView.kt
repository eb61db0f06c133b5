/*
 * Shows a movie image inside a rounded, elevated card. loadImage maps a PosterSize to an image
 * format for the URL and to a pair of dimension resources. It resizes the card's own layout params
 * to that pair and has Glide fetch the image into the full-size image child, decoded at exactly
 * that size. Card styling and the child are set up once in init, so loadImage can be called again
 * on the same view for a new image or size.
 */
package nl.torviren.thuis.misc

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import nl.torviren.thuis.R
import nl.torviren.thuis.common.analytics.ImageSize
import nl.torviren.thuis.common.analytics.applyFormat
import nl.torviren.thuis.data.inject.GlideUtils

class PosterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {
    /**
     * MEDIUM has no branch of its own in loadImage. Like a null size, it uses the medium
     * dimensions with the large poster format.
     */
    enum class PosterSize {
        SMALL,
        MEDIUM,
        LARGE,
        XLARGE,
        STILL,

        SEARCH,
        TRENDING,

        MY_MOVIE
    }

    /**
     * The card's only child. It fills the card and center-crops whatever Glide loads.
     */
    val posterImage: AppCompatImageView = AppCompatImageView(context)

    /**
     * Sizes come from getDimension in pixels and are truncated by toInt before they are used for
     * layout and for Glide's decode size.
     */
    fun loadImage(imageUrl: String?, posterSize: PosterSize?) {
        val resolvedUrl: String?
        val width: Int
        val height: Int
        when (posterSize) {
            PosterSize.SMALL -> {
                resolvedUrl = applyFormat(imageUrl, ImageSize.MoviePosterNormal)
                width = resources.getDimension(R.dimen.movieposter_small_width).toInt()
                height = resources.getDimension(R.dimen.movieposter_small_height).toInt()
            }

            PosterSize.SEARCH -> {
                resolvedUrl = applyFormat(imageUrl, ImageSize.MoviePosterNormal)
                width = resources.getDimension(R.dimen.movieposter_search_width).toInt()
                height = resources.getDimension(R.dimen.movieposter_search_height).toInt()
            }

            PosterSize.STILL -> {
                resolvedUrl = applyFormat(imageUrl, ImageSize.StillSmall)
                width = resources.getDimension(R.dimen.movieposter_still_width).toInt()
                height = resources.getDimension(R.dimen.movieposter_still_height).toInt()
            }

            PosterSize.TRENDING -> {
                resolvedUrl = applyFormat(imageUrl, ImageSize.MoviePosterNormal)
                width = resources.getDimension(R.dimen.movieposter_trending_width).toInt()
                height = resources.getDimension(R.dimen.movieposter_trending_height).toInt()
            }

            PosterSize.LARGE -> {
                resolvedUrl = applyFormat(imageUrl, ImageSize.MoviePosterNormal)
                width = resources.getDimension(R.dimen.movieposter_large_width).toInt()
                height = resources.getDimension(R.dimen.movieposter_large_height).toInt()
            }

            PosterSize.XLARGE -> {
                resolvedUrl = applyFormat(imageUrl, ImageSize.BannerLarge)
                width = resources.getDimension(R.dimen.movieposter_xlarge_width).toInt()
                height = resources.getDimension(R.dimen.movieposter_xlarge_height).toInt()
            }

            PosterSize.MY_MOVIE -> {
                resolvedUrl = applyFormat(imageUrl, ImageSize.StillSmall)
                width = resources.getDimension(R.dimen.movieposter_my_movie_width).toInt()
                height = resources.getDimension(R.dimen.movieposter_my_movie_height).toInt()
            }

            else -> {
                resolvedUrl = applyFormat(imageUrl, ImageSize.MoviePosterLarge)
                width = resources.getDimension(R.dimen.movieposter_medium_width).toInt()
                height = resources.getDimension(R.dimen.movieposter_medium_height).toInt()
            }
        }

        // Requires the view to already have layout params, as when it sits in a parent, because
        // they are changed in place. Reassigning them makes the next layout pass use the new size.
        val layoutParams = layoutParams
        layoutParams.width = width
        layoutParams.height = height
        setLayoutParams(layoutParams)

        // A failed load shows a plain gray fill. Each request gets immediate priority and a
        // cross-fade, and override makes the decode match the width and height chosen above.
        GlideUtils.managerFor(this)
            .load(resolvedUrl)
            .error(
                ColorDrawable(
                    ContextCompat.getColor(
                        context,
                        R.color.gray
                    )
                )
            )
            .priority(Priority.IMMEDIATE)
            .transition(DrawableTransitionOptions.withCrossFade())
            .listener(object : RequestListener<Drawable> {
                // Returning false leaves the failure to Glide, which then shows the gray error
                // drawable.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }

                // Returning false lets Glide still set the image. Before that, the card's outline
                // switches to follow its background.
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    this@PosterView.setOutlineProvider(ViewOutlineProvider.BACKGROUND)
                    return false
                }
            })
            .override(width, height)
            .into(posterImage)
    }

    /**
     * Corner radius, elevation and fill color come from resources. The image child is added with
     * -1 for both dimensions, which is MATCH_PARENT.
     */
    init {
        radius = resources.getDimension(R.dimen.movie_poster_corner_radius)
        cardElevation = resources.getDimension(R.dimen.movie_poster_elevation)
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.main_background))
        posterImage.scaleType = ImageView.ScaleType.CENTER_CROP
        addView(posterImage, FrameLayout.LayoutParams(-1, -1))
    }
}
