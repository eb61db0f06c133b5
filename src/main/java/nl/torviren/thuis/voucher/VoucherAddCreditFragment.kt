/*
 * Shows the add-credit screen bound to the activity-scoped VoucherViewModel. The nested
 * VoucherSelectAmountFragment dialog shares that same instance, so the amount chosen there is the
 * one this screen displays and redeems. Tapping the voucher code text opens that dialog, and the
 * redeem button asks the view model to add credit from the gift card.
 */
package nl.torviren.thuis.voucher

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import nl.torviren.thuis.R
import nl.torviren.thuis.base.BaseBindingFragment
import nl.torviren.thuis.base.NestingDialogs
import nl.torviren.thuis.binding.VoucherBaseBinding

class VoucherAddCreditFragment : BaseBindingFragment<VoucherBaseBinding>() {

    override val layoutResId: Int = R.layout.fragment_voucher_add_credit

    private val viewModel: VoucherViewModel by activityViewModels(
        factoryProducer = { appComponent.viewModelFactory() }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.setViewModel(viewModel)
        binding.voucherCodeText.setOnClickListener(::onAddCreditClicked)
        binding.redeemButton.setOnClickListener(::onConfirmClicked)

        // Disable animations
        binding.executePendingBindings()
        // This runs only after executePendingBindings, so the button's drawable jumps to the state
        // the binding has just applied.
        binding.redeemButton.jumpDrawablesToCurrentState()
    }

    private fun onAddCreditClicked(view: View) {
        NestingDialogs.showNestedDialog(requireActivity() as AppCompatActivity, VoucherSelectAmountFragment(), view)
    }

    private fun onConfirmClicked(view: View) {
        viewModel.addCreditFromGiftcard()
    }
}
