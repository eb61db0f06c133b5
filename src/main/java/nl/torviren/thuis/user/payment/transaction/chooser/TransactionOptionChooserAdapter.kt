/*
 * Renders each SelectorItem as a row with a label, an optional icon and a radio button, and keeps
 * a single selected position in LiveData that the fragment observes. The initial list and
 * preselected index come from the constructor. A row click moves the selection and rebinds only
 * the old and new rows, so their radio state follows.
 */
package nl.torviren.thuis.user.payment.transaction.chooser

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import nl.torviren.thuis.binding.ItemTransactionOptionChooserBinding
import nl.torviren.thuis.user.payment.transaction.chooser.OptionChooserFragment.SelectorItem

internal class TransactionOptionChooserAdapter(items: List<SelectorItem>, select: Int?) :
    ListAdapter<SelectorItem, TransactionOptionChooserAdapter.OptionViewHolder>(object : DiffUtil.ItemCallback<SelectorItem>() {
        /**
         * Both checks use data-class equality, so two entries with equal name and icon count as
         * the same item.
         */
        override fun areItemsTheSame(
            oldItem: SelectorItem,
            newItem: SelectorItem
        ) = oldItem == newItem

        override fun areContentsTheSame(
            oldItem: SelectorItem,
            newItem: SelectorItem
        ) = oldItem == newItem
    }) {

    internal val selectedIndex = MutableLiveData<Int?>()

    // The preselection becomes the LiveData's starting value, so an observer receives it, null
    // included, as soon as it starts observing.
    init {
        this.selectedIndex.value = select
        submitList(items)
    }

    // Example: with row 2 selected, clicking row 5 notifies row 2 so it rebinds unchecked, then
    // sets 5 and notifies row 5. Clicking the selected row just rebinds it twice. No path clears
    // the selection, so once set it stays non-null.
    private fun onOptionClick(position: Int, view: View) {
        val selected = selectedIndex.value

        selected?.let {
            notifyItemChanged(it)
        }

        this.selectedIndex.value = position
        notifyItemChanged(position)
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val item = getItem(position)
        val selected = selectedIndex.value == position

        holder.bind(item, selected)
        // The listener is reattached on every bind with the position being bound.
        holder.itemView.setOnClickListener {
            onOptionClick(position, it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val binding = ItemTransactionOptionChooserBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return OptionViewHolder(binding)
    }

    internal class OptionViewHolder(private val binding: ItemTransactionOptionChooserBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: SelectorItem, selected: Boolean) {
            binding.label.text = item.displayName
            // A row without iconRes sets the icon to GONE, because a recycled holder may still
            // show a previous row's icon.
            item.iconRes?.let {
                binding.icon.setImageResource(it)
                binding.icon.visibility = View.VISIBLE
            } ?: kotlin.run {
                binding.icon.visibility = View.GONE
            }

            binding.radioButton.isChecked = selected
        }
    }
}
