/*
 * Shows paged Movie items in grid cells through PagingDataAdapter, diffing by id for identity and
 * by equality for content. Each cell carries its movie and bind position as view tags, and taps go
 * to an optional MovieClickListener.
 */
package nl.torviren.thuis.genre

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import nl.torviren.thuis.R
import nl.torviren.thuis.binding.ItemMovieGridBinding
import nl.torviren.thuis.collection.MovieViewHolder
import nl.torviren.thuis.common.analytics.DeviceInfo
import nl.torviren.thuis.common.data.model.Movie

class MovieAdapter(
    private val utilService: DeviceInfo,
    private val clickListener: MovieClickListener?
) : PagingDataAdapter<Movie, MovieViewHolder>(object : DiffUtil.ItemCallback<Movie>() {
    override fun areItemsTheSame(oldItem: Movie, newItem: Movie): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: Movie, newItem: Movie): Boolean {
        return oldItem == newItem
    }
}) {

    override fun onBindViewHolder(holder: MovieViewHolder, position: Int) {
        // getItem can return null for a placeholder whose page has not loaded yet, and reading it
        // can start loading nearby pages.
        val movie = getItem(position)
        holder.bind(movie, position)
        // The movie and its position are stored on the view, the position under
        // R.id.analytics_tag_position, so code holding only the view can read them later.
        holder.itemView.tag = movie
        holder.itemView.setTag(R.id.analytics_tag_position, position)
        holder.itemView.setOnClickListener {
            // Taps on a placeholder cell, or with no listener set, do nothing.
            if (movie != null) {
                clickListener?.onMovieClick(movie, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MovieViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemMovieGridBinding.inflate(inflater, parent, false)
        return MovieViewHolder(binding, utilService)
    }

    interface MovieClickListener {
        fun onMovieClick(movie: Movie, position: Int)
    }
}
