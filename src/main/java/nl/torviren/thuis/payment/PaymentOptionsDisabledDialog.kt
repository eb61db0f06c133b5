/*
 * Shows the payment-options-disabled layout as a nested dialog. Its action button and its outer
 * container both close it by asking NestingDialogs to dismiss this child.
 */
package nl.torviren.thuis.payment

import android.os.Bundle
import android.view.View
import nl.torviren.thuis.R
import nl.torviren.thuis.base.BaseBindingFragment
import nl.torviren.thuis.base.NestingDialogs
import nl.torviren.thuis.binding.FooterBinding

class PaymentOptionsDisabledDialog : BaseBindingFragment<FooterBinding>() {
    override val layoutResId = R.layout.dialog_payment_options_disabled

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.actionButton.setOnClickListener { dismiss() }
        binding.container.setOnClickListener { dismiss() }
    }

    /**
     * Both click listeners call this, so every close goes through NestingDialogs.
     */
    fun dismiss() {
        NestingDialogs.dismissChildDialog(this)
    }
}
