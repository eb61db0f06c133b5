/*
 * Binds the voucher layout to a view model kept in the hosting activity's store, so other
 * fragments in that activity can share the same instance. When the view model emits a terms event,
 * the fragment shows the general terms dialog as a nested dialog, with the body taken from the
 * event. The dialog targets this fragment with request code 400. An accepted result then comes
 * back through onActivityResult, which asks the view model to redeem the voucher again.
 */
package nl.torviren.thuis.voucher

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.createViewModelLazy
import nl.torviren.thuis.R
import nl.torviren.thuis.base.BaseBindingFragment
import nl.torviren.thuis.base.NestingDialogs
import nl.torviren.thuis.binding.VoucherBinding2
import nl.torviren.thuis.common.analytics.UserService
import nl.torviren.thuis.terms.TermsDialog

class VoucherValidationFragment : BaseBindingFragment<VoucherBinding2>() {

    override val layoutResId: Int
        get() = R.layout.fragment_voucher_validation

    // Scoped to the hosting activity's view model store.
    val viewModel: VoucherViewModel by createViewModelLazy(
        VoucherViewModel::class,
        {
            requireActivity().viewModelStore
        },
        factoryProducer = {
            appComponent.viewModelFactory()
        }
    )

    val redeemButton: Button
        get() = binding.submitButton

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding.viewModel = viewModel

        // Tied to the view lifecycle, so events stop arriving once the view is destroyed. Every
        // event type except ShowTerms is ignored.
        viewModel.eventsLiveData.observe(viewLifecycleOwner) { event ->
            when (event) {
                is VoucherViewModel.UiEvent.ShowTerms -> {
                    val type = UserService.TermsType.GENERAL
                    val title = getString(R.string.general_terms_title)
                    val subTitle = getString(R.string.general_terms_subtitle)
                    val body = event.body
                    val agree = getString(R.string.general_terms_agree)
                    val cancel = getString(R.string.general_terms_cancel)

                    val fragment = TermsDialog.newInstance(type, title, subTitle, body, agree, cancel)
                        .apply { setTargetFragment(this@VoucherValidationFragment, 400) }
                    NestingDialogs.showNestedDialog(requireActivity() as AppCompatActivity, fragment)
                }
                else -> {}
            }
        }

        return binding.root
    }

    /** Accepted terms (request 400) run the redeem again. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result other than RESULT_ACCEPTED, or any other request code, leaves the voucher
        // unredeemed.
        if (requestCode == 400 && resultCode == TermsDialog.RESULT_ACCEPTED) viewModel.redeemVoucher()
    }
}
