/*
 * Shows the pincode form bound to the activity-scoped VoucherViewModel, which it shares with the
 * other voucher screens. This fragment adds no click handlers itself, so the form's behaviour
 * comes through the binding to that view model.
 */
package nl.torviren.thuis.voucher

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import nl.torviren.thuis.R
import nl.torviren.thuis.base.BaseBindingFragment
import nl.torviren.thuis.binding.VoucherFormBaseBinding

class VoucherPincodeFragment : BaseBindingFragment<VoucherFormBaseBinding>() {

    override val layoutResId: Int = R.layout.fragment_voucher_pincode

    private val viewModel: VoucherViewModel by activityViewModels(
        factoryProducer = { appComponent.viewModelFactory() }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.voucher = viewModel

        // Disable animations
        binding.executePendingBindings()
        binding.submitButton.jumpDrawablesToCurrentState()
    }
}
