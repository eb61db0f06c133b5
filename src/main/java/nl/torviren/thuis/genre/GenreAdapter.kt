/*
 * Shows Genre items as rows with their name and reports taps to a GenreClickListener. ListAdapter
 * diffs each submitted list with the callback: rows with the same id count as the same item, and
 * full equality decides whether a row is rebound.
 */
package nl.torviren.thuis.genre

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import nl.torviren.thuis.binding.GenreItemBinding
import nl.torviren.thuis.common.data.model.Genre

class GenreAdapter(
    private val onClickListener: GenreClickListener
) : ListAdapter<Genre, GenreAdapter.GenreViewHolder>(object : DiffUtil.ItemCallback<Genre>() {
    override fun areItemsTheSame(oldItem: Genre, newItem: Genre): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: Genre, newItem: Genre): Boolean {
        return oldItem == newItem
    }
}) {

    override fun onBindViewHolder(holder: GenreViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        // The listener is set again on every bind so it captures this position's item, replacing
        // the one from the holder's previous use.
        holder.itemView.setOnClickListener {
            onClickListener.onGenreClick(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenreViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = GenreItemBinding.inflate(inflater, parent, false)
        return GenreViewHolder(binding)
    }
    interface GenreClickListener {
        fun onGenreClick(genre: Genre)
    }

    class GenreViewHolder(private val binding: GenreItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Genre) {
            binding.name.text = item.name
        }
    }
}
