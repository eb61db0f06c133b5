/*
 * Shows a confirmation dialog for a movie order and reports back whether the user confirmed it or
 * chose to edit it. newInstance packs the movie, edition, optional payment method and voucher flag
 * into the arguments. onViewCreated copies them into ConfirmOrderViewModel, which the bound layout
 * reads. The buttons only record a result code and dismiss; the result itself is sent to
 * NestingDialogs from onDestroy.
 */
package nl.torviren.thuis.movie.buy.confirm

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import nl.torviren.thuis.R
import nl.torviren.thuis.base.BaseBindingFragment
import nl.torviren.thuis.common.data.model.Edition
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.common.data.model.PaymentMethod
import nl.torviren.thuis.binding.MovieBuyBinding
import nl.torviren.thuis.base.NestingDialogs

class ConfirmOrderDialogFragment : BaseBindingFragment<MovieBuyBinding>() {

    override val layoutResId = R.layout.dialog_confirm_order

    /**
     * The view model is scoped to this fragment and built by the factory from appComponent.
     */
    val viewModel: ConfirmOrderViewModel by viewModels { appComponent.viewModelFactory() }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These values come from the arguments written by newInstance; the payment method may be
        // null because newInstance accepts a null one.
        viewModel.movie.value = requireArguments().getParcelable(KEY_MOVIE)
        viewModel.edition.value = requireArguments().getParcelable(KEY_EDITION)
        viewModel.paymentMethod.value = requireArguments().getParcelable(KEY_PAYMENT_METHOD)
        viewModel.voucherUsed.value = requireArguments().getBoolean(KEY_USE_VOUCHER)

        binding.viewModel = viewModel
        // Tapping the content area dismisses without touching resultCode, so the result stays
        // RESULT_CONFIRM unless a button changed it first.
        binding.contentContainer.setOnClickListener { NestingDialogs.dismissChildDialog(this) }
        binding.secondaryButton.setOnClickListener {
            resultCode = RESULT_EDIT
            NestingDialogs.dismissChildDialog(this)
        }
        binding.primaryButton.setOnClickListener {
            resultCode = RESULT_CONFIRM
            NestingDialogs.dismissChildDialog(this)
        }
    }

    /**
     * Only the two buttons change this value, so RESULT_CONFIRM is reported when neither button
     * set it.
     */
    private var resultCode = RESULT_CONFIRM

    /**
     * Sending the result here means it goes out for whichever listener caused the dismissal, after
     * the view is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        val intent = Intent()
        // When editing, the original order arguments are handed back to the caller
        if (resultCode == RESULT_EDIT) {
            // The non-null assertions rely on newInstance taking movie and edition as non-null
            // parameters.
            intent.putExtra(
                RESULT_MOVIE,
                requireArguments().getParcelable<Movie>(KEY_MOVIE)!!
            )
            intent.putExtra(
                RESULT_EDITION,
                requireArguments().getParcelable<Edition>(KEY_EDITION)!!
            )
            intent.putExtra(
                RESULT_PAYMENT_METHOD,
                requireArguments().getParcelable<PaymentMethod>(KEY_PAYMENT_METHOD)
            )
            intent.putExtra(
                RESULT_USE_VOUCHER,
                requireArguments().getBoolean(KEY_USE_VOUCHER)
            )
        }
        // For RESULT_CONFIRM the intent is sent with no extras.
        NestingDialogs.returnResult(this, resultCode, intent)
    }

    companion object {
        private const val KEY_MOVIE = "movie"
        private const val KEY_EDITION = "edition"
        private const val KEY_PAYMENT_METHOD = "payment_method"
        private const val KEY_USE_VOUCHER = "use_voucher"

        /**
         * Callers tell the two outcomes apart by these codes, so they must stay distinct.
         */
        const val RESULT_EDIT = 1751
        const val RESULT_CONFIRM = 1750

        const val RESULT_MOVIE = "result_movie"
        const val RESULT_EDITION = "result_edition"
        const val RESULT_PAYMENT_METHOD = "result_payment_method"
        const val RESULT_USE_VOUCHER = "result_use_voucher"

        fun newInstance(
            movie: Movie,
            edition: Edition,
            paymentMethod: PaymentMethod?,
            useVoucher: Boolean
        ): ConfirmOrderDialogFragment {
            return ConfirmOrderDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_MOVIE, movie)
                    putParcelable(KEY_EDITION, edition)
                    putParcelable(KEY_PAYMENT_METHOD, paymentMethod)
                    putBoolean(KEY_USE_VOUCHER, useVoucher)
                }
            }
        }
    }
}
