/*
 * Shows a dialog listing gift-card credit amounts and writes the tapped amount into the shared
 * VoucherViewModel's amountOfCreditToAdd, where VoucherAddCreditFragment reads it. Each
 * giftcardInfo update rebuilds the option list and a new VoucherAmountAdapter, pre-selecting the
 * row that matches the current amount. The bottom button's label and activated state follow the
 * adapter's selection. Both buttons only dismiss the dialog, since the choice is already stored on
 * tap.
 */
package nl.torviren.thuis.voucher

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import nl.torviren.thuis.R
import nl.torviren.thuis.base.BaseBindingFragment
import nl.torviren.thuis.base.NestingDialogs
import nl.torviren.thuis.binding.SelectorSheetBaseBinding

class VoucherSelectAmountFragment : BaseBindingFragment<SelectorSheetBaseBinding>() {

    override val layoutResId: Int = R.layout.dialog_voucher_select_amount

    private val viewModel: VoucherViewModel by activityViewModels(
        factoryProducer = { appComponent.viewModelFactory() }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        listOf(binding.closeButton, binding.topCloseButton).forEach {
            it.setOnClickListener(::onCloseClicked)
        }

        // For example, options 1000, 2500 and 5000 with balance 3000 give 1000, 2500, 3000. The
        // strict comparison drops an option equal to the balance, so that amount is not listed
        // twice.
        viewModel.giftcardInfo.observe(viewLifecycleOwner) { giftcardInfo ->
            val currentVoucherBalance = giftcardInfo.giftcard.balance
            // The remaining balance is always offered as the last option
            val creditOptions = giftcardInfo.depositOptions.options
                .filter { creditOption -> creditOption < currentVoucherBalance } + listOf(currentVoucherBalance)

            // indexOf yields -1 when the stored amount is not among the options, which maps to no
            // selected row.
            val selectedAmount: Int? = creditOptions.indexOf(viewModel.amountOfCreditToAdd.value).let {
                when (it) {
                    -1 -> null
                    else -> it
                }
            }

            val adapter = VoucherAmountAdapter(
                selectedAmount = selectedAmount,
                onAmountSelected = { amount: Long -> viewModel.amountOfCreditToAdd.value = amount }
            )

            adapter.submitList(creditOptions)
            binding.items.adapter = adapter
            binding.items.layoutManager = LinearLayoutManager(requireContext())

            adapter.selectedPosition.observe(viewLifecycleOwner) { selectedPosition ->
                binding.closeButton.isActivated = selectedPosition == null
                binding.closeButton.text = getString(when (selectedPosition) {
                    null -> R.string.top_up_chooser_close
                    else -> R.string.top_up_chooser_confirm
                })
            }
        }
    }

    private fun onCloseClicked(view: View) {
        NestingDialogs.dismissChildDialog(this)
    }
}
