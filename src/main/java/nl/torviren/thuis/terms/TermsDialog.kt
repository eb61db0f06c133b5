/*
 * Shows terms text passed in as fragment arguments, lets the user accept it through
 * TermsViewModel, and reports the outcome to the parent through NestingDialogs.returnResult.
 * newInstance packs the terms type and five strings into a Bundle, and onViewCreated copies them
 * into the view model's LiveData for data binding. Only the view model's Accepted event closes the
 * dialog with RESULT_ACCEPTED, while the primary button and a container tap close it with
 * RESULT_CANCELED. The resultSent flag lets onDestroyView send RESULT_CANCELED only when no result
 * went out first.
 */
package nl.torviren.thuis.terms

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import nl.torviren.thuis.R
import nl.torviren.thuis.base.BaseBindingFragment
import nl.torviren.thuis.base.NestingDialogs
import nl.torviren.thuis.common.data.model.ColorScheme
import nl.torviren.thuis.common.analytics.AnalyticsService
import nl.torviren.thuis.common.analytics.UserService
import nl.torviren.thuis.binding.ContentScrollBinding
import nl.torviren.thuis.misc.widget.StyledToast

class TermsDialog : BaseBindingFragment<ContentScrollBinding>(), NestingDialogs.IdProvider {
    companion object {
        /**
         * Result codes passed to returnResult, so the parent can tell acceptance from
         * cancellation.
         */
        const val RESULT_ACCEPTED = 13000
        const val RESULT_CANCELED = 13001

        fun newInstance(
            termsType: UserService.TermsType,
            title: String,
            subtitle: String,
            body: String,
            positiveButtonTitle: String,
            negativeButtonTitle: String
        ) = TermsDialog().apply {
            arguments = Bundle().apply {
                // Stored by enum name so onViewCreated can rebuild it with valueOf, which throws
                // on an unknown name.
                putString("terms_type", termsType.name)
                putString("title", title)
                putString("subtitle", subtitle)
                putString("body", body)
                putString("positive_button_title", positiveButtonTitle)
                putString("negative_button_title", negativeButtonTitle)
            }
        }
    }

    private val viewModel: TermsViewModel by viewModels { appComponent.viewModelFactory() }

    override val layoutResId = R.layout.dialog_terms

    // Three quarters of the screen width
    override val dialogWidth: Int?
        get() = (Resources.getSystem().displayMetrics.widthPixels * 0.75f).toInt()

    /**
     * Set after each returned result, so the fallback in onDestroyView does not send a second one.
     */
    private var resultSent = false

    override fun onStart() {
        super.onStart()
        viewModel.trackScreen(requireActivity(), AnalyticsService.Screen.TERMS)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The !! means the dialog must be built through newInstance, because a missing terms_type
        // argument throws here.
        viewModel.termsType.value =
            UserService.TermsType.valueOf(requireArguments().getString("terms_type")!!)
        viewModel.title.value = requireArguments().getString("title")
        viewModel.subtitle.value = requireArguments().getString("subtitle")
        viewModel.body.value = requireArguments().getString("body")
        viewModel.positiveButtonTitle.value = requireArguments().getString("positive_button_title")
        viewModel.negativeButtonTitle.value = requireArguments().getString("negative_button_title")

        binding.viewModel = viewModel

        binding.secondaryButton.setOnClickListener { viewModel.acceptTerms() }
        binding.primaryButton.setOnClickListener {
            NestingDialogs.dismissChildDialog(this)
            NestingDialogs.returnResult(this, RESULT_CANCELED, null)
            resultSent = true
        }
        binding.containerLayout.setOnClickListener {
            NestingDialogs.dismissChildDialog(this)
            NestingDialogs.returnResult(this, RESULT_CANCELED, null)
            resultSent = true
        }

        // On an error the dialog stays open and only shows a toast, so the user can try again.
        viewModel.events.observe(viewLifecycleOwner) {
            when (it) {
                TermsViewModel.TermsEvent.Accepted -> {
                    NestingDialogs.dismissChildDialog(this)
                    NestingDialogs.returnResult(this, RESULT_ACCEPTED, null)
                    resultSent = true
                }
                is TermsViewModel.TermsEvent.DisplayError -> {
                    StyledToast(requireContext(), ColorScheme.Light, it.message).show()
                }
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Report cancellation when no result has been delivered yet
        if (!resultSent) NestingDialogs.returnResult(this, RESULT_CANCELED, null)
    }
}
