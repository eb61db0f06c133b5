/*
 * Feeds paged Movie items into a grid of MovieViewHolder cells. onCreateViewHolder inflates each
 * cell and hands it the DeviceInfo. onBindViewHolder binds the item at a position and wires its
 * click. MovieDiffCallback tells paging which items are the same and which have changed.
 */
package nl.torviren.thuis.collection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import nl.torviren.thuis.R
import nl.torviren.thuis.common.analytics.DeviceInfo
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.binding.ItemMovieGridBinding

class MovieAdapter(
    private val utilService: DeviceInfo,
    private val clickListener: (Movie, Int) -> Unit
) :
    PagingDataAdapter<Movie, MovieViewHolder>(MovieDiffCallback) {

    override fun onBindViewHolder(
        holder: MovieViewHolder,
        position: Int
    ) {
        // getItem returns null for placeholders that are not loaded yet; bind and the click
        // handler both accept that.
        val localId = getItem(position)
        holder.bind(
            localId,
            position
        )
        holder.itemView.tag = localId

        holder.itemView.run {
            setTag(R.id.analytics_tag_position, position)
            setOnClickListener {
                // The click reports the position captured at bind time, and onItemClick drops
                // clicks on null placeholders, so clickListener never receives a null Movie.
                onItemClick(
                    localId,
                    this@MovieAdapter,
                    position,
                    it
                )
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MovieViewHolder {
        return MovieViewHolder(
            ItemMovieGridBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            utilService
        )
    }

    companion object {
        private fun onItemClick(
            receiver: Movie?,
            adapter: MovieAdapter,
            position: Int,
            it: View
        ) {
            receiver?.let {
                adapter.clickListener(
                    it,
                    position
                )
            }
        }
    }

    private object MovieDiffCallback : DiffUtil.ItemCallback<Movie>() {

        override fun areContentsTheSame(
            oldItem: Movie,
            newItem: Movie
        ): Boolean {
            return oldItem == newItem
        }

        /**
         * Matching ids mark the same movie, so paging updates that row in place;
         * areContentsTheSame then decides by equals whether it is rebound.
         */
        override fun areItemsTheSame(
            oldItem: Movie,
            newItem: Movie
        ): Boolean {
            return oldItem.id == newItem.id
        }
    }
}
