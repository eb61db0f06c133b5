/*
 * Lists credit amounts in cents as radio-button rows and marks one row as selected. The selected
 * row index lives in selectedPosition, which callers can observe. A tap redraws the old and new
 * rows and reports the tapped amount through the optional callback. Rows are compared by value
 * alone.
 */
package nl.torviren.thuis.voucher

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import nl.torviren.thuis.R
import nl.torviren.thuis.binding.VoucherAddCreditItemBinding
import nl.torviren.thuis.common.extensions.formatEuro

typealias OnAmountSelected = (amount: Long) -> Unit

class VoucherAmountAdapter(selectedAmount: Int?, private val onAmountSelected: OnAmountSelected?) : ListAdapter<Long, VoucherAmountAdapter.AmountViewHolder>(AmountDiffCallback) {

    /**
     * Holds the index of the checked row, seeded from selectedAmount; null means no row is
     * checked.
     */
    val selectedPosition = MutableLiveData<Int?>().apply { value = selectedAmount }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AmountViewHolder {
        val binding = VoucherAddCreditItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AmountViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AmountViewHolder, position: Int) {
        val amount = getItem(position)
        holder.bindAmount(amount, selectedPosition.value == position)
        // The position is captured at bind time, so a click reports the index this row had when it
        // was last bound.
        holder.itemView.setOnClickListener { onItemClicked(amount, position) }
    }

    private fun onItemClicked(amount: Long, position: Int) {
        // notifyItemChanged only schedules a rebind, which runs after selectedPosition is updated
        // below, so the old row then draws unchecked.
        selectedPosition.value?.let { previousPosition ->
            notifyItemChanged(previousPosition)
        }
        onAmountSelected?.invoke(amount)
        selectedPosition.value = position
        notifyItemChanged(position)
    }

    class AmountViewHolder(private val binding: VoucherAddCreditItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindAmount(amount: Long, selected: Boolean) {
            binding.title.text = when (amount) {
                0L -> binding.root.context.getString(R.string.redeem_voucher_pick_amount)
                else -> amount.toFloat().div(100).formatEuro()
            }
            binding.radioButton.isChecked = selected
        }
    }

    companion object AmountDiffCallback : DiffUtil.ItemCallback<Long>() {
        /**
         * Identity and contents are both the value itself, so two equal amounts count as the same
         * item.
         */
        override fun areItemsTheSame(oldItem: Long, newItem: Long): Boolean = oldItem == newItem
        override fun areContentsTheSame(oldItem: Long, newItem: Long): Boolean = oldItem == newItem
    }
}
