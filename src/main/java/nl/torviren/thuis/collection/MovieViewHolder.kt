/*
 * Binds one Movie to a grid cell. The poster is loaded through Glide with rounded corners and a
 * cross-fade, and an availability badge is shown for rented or bought movies. A null movie clears
 * the image and hides the badge. Every branch sets all three badge views because the holder is
 * reused for other rows.
 */
package nl.torviren.thuis.collection

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import nl.torviren.thuis.R
import nl.torviren.thuis.common.analytics.DeviceInfo
import nl.torviren.thuis.common.analytics.ImageSize
import nl.torviren.thuis.common.analytics.applyFormat
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.data.inject.GlideUtils
import nl.torviren.thuis.binding.ItemMovieGridBinding

class MovieViewHolder(
    private val binding: ItemMovieGridBinding,
    private val utilService: DeviceInfo
) : RecyclerView.ViewHolder(
    binding.root
) {
    /**
     * Read once per holder, in pixels, and reused for every poster's RoundedCorners transform.
     */
    private val cornerRadius = itemView.resources.getDimensionPixelOffset(R.dimen.movie_poster_corner_radius)

    private fun formatExpiry(movie: Movie): String {
        return utilService.formatTimeRemaining(movie.rentalExpiration, false)
    }

    fun bind(
        movie: Movie?,
        position: Int
    ) {
        binding.root.setTag(R.id.analytics_tag_position, position)
        val requestManager = GlideUtils.managerFor(binding.chevronIcon)
        if (movie != null) {
            // The thumbnail address is formatted for the normal poster size before loading.
            val posterUri = applyFormat(movie.thumb, ImageSize.MoviePosterNormal)
            val cornerTransform = RequestOptions.bitmapTransform(RoundedCorners(cornerRadius))
            requestManager.load(posterUri)
                .apply(cornerTransform)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.chevronIcon)

            // Rental wins over purchase: a playable rental with an expiry shows the icon and the
            // remaining time, a bought movie shows the icon only, and anything else hides the
            // badge.
            if (movie.isRented && movie.rentalExpiration != null && movie.isPlayable) {
                binding.availabilityIcon.setImageResource(R.drawable.ic_vector_submenu_tvod_enabled)
                binding.availabilityText.text = formatExpiry(movie)
                binding.availabilityGradient.visibility = View.VISIBLE
                binding.availabilityIcon.visibility = View.VISIBLE
                binding.availabilityText.visibility = View.VISIBLE
            } else
                if (movie.isBought) {
                    binding.availabilityIcon.setImageResource(R.drawable.ic_vector_submenu_bought_enabled)
                    binding.availabilityGradient.visibility = View.VISIBLE
                    binding.availabilityIcon.visibility = View.VISIBLE
                    binding.availabilityText.visibility = View.GONE
                } else {
                    binding.availabilityGradient.visibility = View.GONE
                    binding.availabilityIcon.visibility = View.GONE
                    binding.availabilityText.visibility = View.GONE
                }
        } else {
            // Clearing the request stops an older load from putting a previous movie's poster into
            // a recycled cell.
            requestManager.clear(binding.chevronIcon)
            binding.availabilityGradient.visibility = View.GONE
            binding.availabilityIcon.visibility = View.GONE
            binding.availabilityText.visibility = View.GONE
        }
    }
}
