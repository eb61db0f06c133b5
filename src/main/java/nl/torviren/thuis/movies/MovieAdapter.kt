/*
 * Shows movie posters in a RecyclerView grid and reports taps to the owner through the constructor
 * callback, passing the movie and its position. ListAdapter diffs each submitted list with the
 * companion callback: rows are matched by id and redrawn only when the whole Movie differs. Each
 * view holder loads a rounded poster with Glide and remembers the last movie id it showed, so
 * rebinding the same movie skips the image request.
 */
package nl.torviren.thuis.movies

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import nl.torviren.thuis.R
import nl.torviren.thuis.binding.ItemMovieGridBinding
import nl.torviren.thuis.common.analytics.ImageSize
import nl.torviren.thuis.common.analytics.applyFormat
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.data.inject.GlideUtils

class MovieAdapter(
    private val onItemClickListener: (Movie, Int) -> Unit
) : ListAdapter<Movie, MovieAdapter.MovieViewHolder>(Companion) {

    private fun onItemClick(movie: Movie, position: Int, view: View) {
        onItemClickListener(movie, position)
    }

    override fun onBindViewHolder(holder: MovieViewHolder, position: Int) {
        val movie = getItem(position)
        holder.bind(movie)
        // The click listener captures the movie and position as they are at bind time. It is set
        // again on every bind, so a recycled view does not keep the previous movie's handler.
        holder.itemView.setOnClickListener { view ->
            onItemClick(movie, position, view)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MovieViewHolder {
        val itemMovieGridBinding = ItemMovieGridBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return MovieViewHolder(itemMovieGridBinding)
    }

    class MovieViewHolder(private val binding: ItemMovieGridBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private val cornerRadius: Int =
            itemView.resources.getDimensionPixelOffset(R.dimen.movie_poster_corner_radius)

        /**
         * Starts at -1, so the first bind of any movie whose id is not -1 always loads. After
         * that, binding the same id twice (for example 42, then 42 again) skips the Glide request
         * and the tag updates.
         */
        private var boundMovieId = -1

        fun bind(movie: Movie) {
            if (boundMovieId != movie.id) {
                GlideUtils.managerFor(binding.chevronIcon)
                    .load(applyFormat(movie.thumb, ImageSize.MoviePosterNormal))
                    .apply(
                        RequestOptions.bitmapTransform(
                            RoundedCorners(cornerRadius)
                        )
                    )
                    .into(binding.chevronIcon)

                boundMovieId = movie.id

                // The movie and its adapter position are stored as view tags. They are only
                // written when the id changes, together with the image.
                itemView.setTag(movie)
                itemView.setTag(R.id.analytics_tag_position, adapterPosition)
            }
        }
    }

    companion object : DiffUtil.ItemCallback<Movie>() {
        // Compares the whole movie
        override fun areContentsTheSame(oldItem: Movie, newItem: Movie) =
            oldItem == newItem

        // Compares only the movie ids
        override fun areItemsTheSame(oldItem: Movie, newItem: Movie) =
            oldItem.id == newItem.id
    }
}
