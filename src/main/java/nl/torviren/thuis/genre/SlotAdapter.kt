/*
 * Shows genre slots, each a title over a horizontal row of movie posters. Slots are keyed by name.
 * Contents count as unchanged when the movie count matches and every movie at the same index has
 * the same id, favorite flag, rented-or-bought flag and rental expiration, so changes in other
 * fields do not rebind a slot. Each bind builds a fresh CollectionAdapter for the slot's movies.
 * Movie and collection taps from that adapter are forwarded to the SlotClickListener, and banner
 * and my-movies taps are dropped.
 */
package nl.torviren.thuis.genre

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import nl.torviren.thuis.binding.CollectionSlotBinding
import nl.torviren.thuis.common.data.model.Banner
import nl.torviren.thuis.common.data.model.Collection
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.common.data.model.Slot
import nl.torviren.thuis.collection2.CollectionAdapter
import nl.torviren.thuis.home.adapter.SlotListAdapter
import nl.torviren.thuis.misc.PosterView

/**
 * Slot view adapter
 * Used within the genre view
 */
class SlotAdapter(private var clickListener: SlotClickListener?) : ListAdapter<Slot, SlotAdapter.SlotViewHolder>(object : DiffUtil.ItemCallback<Slot>() {
    override fun areItemsTheSame(oldItem: Slot, newItem: Slot) = oldItem.name == newItem.name

    /**
     * Example: old and new slots both have 3 movies, and the second one's isFavorite changed, so
     * the loop returns false at index 1 and the slot is rebound. If both collections are null,
     * both sizes are null, the loop is skipped and the result is true.
     */
    override fun areContentsTheSame(oldItem: Slot, newItem: Slot): Boolean {
        // Compare size to check whether an item was added or removed
        val size = oldItem.collection?.movies?.size
        if (size != newItem.collection?.movies?.size) {
            return false
        }

        // Compare individual item to check whether one of the fields are updated (e.g. movie.isFavorite)
        oldItem.collection?.movies?.forEachIndexed { i, movie ->
            val newItem = newItem.collection?.movies?.get(i)
            newItem?.let {
                if (it.id != movie.id
                        || it.isFavorite != movie.isFavorite
                        ||it.isRentedOrBought != movie.isRentedOrBought
                        ||it.rentalExpiration != movie.rentalExpiration
                ) {
                    return false
                }
            } ?: return false
        }

        return true
    }
}) {

    override fun onBindViewHolder(holderCatSlot: SlotViewHolder, position: Int) {
        holderCatSlot.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlotViewHolder {
        return SlotViewHolder(CollectionSlotBinding.inflate(LayoutInflater.from(parent.context), parent, false), clickListener)
    }

    interface SlotClickListener {
        fun onMovieClick(movie: Movie)
        fun onCollectionClick(collection: Collection?)
    }

    class SlotViewHolder(private val binding: CollectionSlotBinding, private val listener: SlotClickListener?) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Holders are reused across slots, so each branch resets what the other sets: the title
         * visibility and the row's adapter.
         */
        fun bind(slot: Slot) {
            // Check if the slot has a collection object
            if (slot.collection != null) {
                // Set collection name
                binding.slotTitle.visibility = View.VISIBLE
                binding.slotTitle.text = slot.collection?.name
                // The tap passes the collection of the slot bound here, which may differ from the
                // slot this holder shows later.
                binding.slotTitle.setOnClickListener { listener?.onCollectionClick(slot.collection) }

                // Set adapter
                val slotAdapter = CollectionAdapter(slot.collection?.movies, PosterView.PosterSize.MEDIUM, object : SlotListAdapter.SlotListener {
                    override fun onCollectionClick(collection: Collection?) {
                        listener?.onCollectionClick(collection)
                    }

                    override fun onMovieClick(movie: Movie, posterView: ImageView, position: Int) {
                        listener?.onMovieClick(movie)
                    }

                    override fun onBannerClick(banner: Banner, posterView: ImageView, position: Int) {
                        // Not implemented
                    }

                    override fun onMyMoviesClick(collectionTitle: String) {
                        // Not implemented
                    }
                })
                binding.slotList.adapter = slotAdapter
                // The row's own size does not depend on its adapter's contents, so RecyclerView
                // can skip a full layout when items change.
                binding.slotList.setHasFixedSize(true)
                // Turns off nested scrolling for this inner horizontal list inside the outer list
                // of slots.
                binding.slotList.isNestedScrollingEnabled = false

                // Set layout manager
                val linearLayoutManager = LinearLayoutManager(itemView.context)
                linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
                binding.slotList.layoutManager = linearLayoutManager
            } else {
                binding.slotTitle.visibility = View.GONE
                binding.slotList.adapter = null
            }

            // Clear item decorations
            while (binding.slotList.itemDecorationCount > 0) {
                binding.slotList.removeItemDecorationAt(0)
            }

            // Add item decoration to the collection slot
            slot.collection?.movies?.let {
                // The decoration is built from this slot's movie list; a slot with no collection
                // or no movies gets none.
                binding.slotList.addItemDecoration(SlotListAdapter.MovieItemDecoration(it))
            }
        }
    }
}
