/*
 * Runs a movie-edition purchase inside a transparent dialog that cannot be cancelled, and reports
 * the outcome to its target fragment through onActivityResult. newInstance packs the movie,
 * edition, voucher flag and loading-view flag into the arguments, which onViewCreated reads to
 * start the buy on the view model. Each BuyState the view model emits ends the dialog with a
 * result code, hands off to the payment options screen, or opens a terms dialog. The terms
 * dialog's answer comes back through onActivityResult and either starts the buy again or ends with
 * an error. onDismiss sends an error result whenever resultSent is still false.
 */
package nl.torviren.thuis.movie.buy

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import nl.torviren.thuis.R
import nl.torviren.thuis.base.BaseBindingSupportFragment
import nl.torviren.thuis.base.NestingDialogs
import nl.torviren.thuis.binding.LoadingAnimationBinding
import nl.torviren.thuis.common.analytics.UserService
import nl.torviren.thuis.common.data.model.Edition
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.terms.TermsDialog
import nl.torviren.thuis.user.payment.PaymentOptionsActivity

class OrderEditionFragment : BaseBindingSupportFragment<LoadingAnimationBinding>() {
  @LayoutRes
  override val layoutResId = R.layout.fragment_order_edition

  private val viewModel: MovieBuyViewModel2 by viewModels {
    appComponent.viewModelFactory()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Hiding the loading layout does not stop the purchase; the dialog still runs the buy and
    // delivers results.
    view.visibility = if (requireArguments().getBoolean(KEY_DISPLAY_LOADING)) View.VISIBLE else View.GONE
    val movie: Movie = requireArguments().getParcelable(KEY_MOVIE)!!
    val edition: Edition = requireArguments().getParcelable(KEY_EDITION)!!
    val useVoucher: Boolean = requireArguments().getBoolean(KEY_USE_VOUCHER)
    viewModel.result.observe(viewLifecycleOwner) {
      handleViewState(it)
    }
    // The view model from viewModels outlives configuration changes, so on recreation the observer
    // above picks up its state instead of calling buy a second time.
    if (savedInstanceState == null) {
      viewModel.buy(movie, edition, useVoucher)
    }
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return Dialog(requireContext(), R.style.Dialog_NoWrapper_FullTransparent).apply {
      setCanceledOnTouchOutside(false)
      setCancelable(false)
      // FLAG_NOT_TOUCH_MODAL lets touches outside this window pass to windows behind it, while the
      // two calls above stop outside touches and back presses from closing it.
      window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
    }
  }

  /**
   * Marks that a final result went to the target, so onDismiss does not add a RESULT_SHOW_ERROR of
   * its own.
   */
  private var resultSent = false

  private fun handleViewState(state: MovieBuyViewModel2.BuyState) {
    when (state) {
      is MovieBuyViewModel2.BuyState.Success -> {
        // Set before dismiss so the flag is already true when onDismiss runs for this close.
        resultSent = true
        dismiss()
        // The extras reuse the argument keys, so the receiver reads the movie, edition and ticket
        // back with KEY_MOVIE, KEY_EDITION and KEY_TICKET.
        targetFragment!!.onActivityResult(
          targetRequestCode,
          RESULT_TICKET_ORDERED,
          Intent().apply {
            putExtra(KEY_MOVIE, state.movie)
            putExtra(KEY_EDITION, state.edition)
            putExtra(KEY_TICKET, state.ticket)
          }
        )
      }
      is MovieBuyViewModel2.BuyState.RequestTopUp -> {
        dismiss()
        targetFragment!!.onActivityResult(
          targetRequestCode,
          RESULT_SHOW_ORDER_TOP_UP_NEEDED,
          null
        )
        // Started from the activity rather than this fragment, so the REQUEST_PAYMENT result goes
        // to the activity, since this dialog has just been dismissed.
        requireActivity().startActivityForResult(PaymentOptionsActivity.newIntent(requireContext(), PaymentOptionsActivity.ComingFrom.Order, state.movie, state.edition), REQUEST_PAYMENT)
      }
      is MovieBuyViewModel2.BuyState.Error -> {
        resultSent = true
        // Shown through the activity before dismissing, so the error dialog does not depend on
        // this fragment staying attached.
        NestingDialogs.showNestedDialog(requireActivity(), state.dialog)
        dismiss()
        targetFragment!!.onActivityResult(
          targetRequestCode,
          RESULT_SHOW_ERROR,
          Intent()
        )
      }
      is MovieBuyViewModel2.BuyState.ShowTerms -> {
        if (activity != null && activity?.supportFragmentManager != null) {
          val fragment = TermsDialog.newInstance(
            UserService.TermsType.GENERAL,
            getString(R.string.general_terms_title),
            getString(R.string.general_terms_subtitle),
            state.body,
            getString(R.string.general_terms_agree),
            getString(R.string.general_terms_cancel)
          )
          // Targeting this fragment routes the user's answer back to onActivityResult with
          // REQUEST_GENERAL_TERMS, while this dialog stays open.
          fragment.setTargetFragment(this, REQUEST_GENERAL_TERMS)
          NestingDialogs.showNestedDialog(requireActivity() as AppCompatActivity, fragment)
        }
      }
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // When the terms are accepted, the buy starts again with the same arguments. Any other result
    // code ends the order as an error.
    if (requestCode == REQUEST_GENERAL_TERMS) {
      if (resultCode == RESULT_ACCEPT_TERMS) {
        val movie: Movie = requireArguments().getParcelable(KEY_MOVIE)!!
        val edition: Edition = requireArguments().getParcelable(KEY_EDITION)!!
        val useVoucher: Boolean = requireArguments().getBoolean(KEY_USE_VOUCHER)
        viewModel.buy(movie, edition, useVoucher)
      } else {
        resultSent = true
        dismiss()
        targetFragment!!.onActivityResult(targetRequestCode, RESULT_SHOW_ERROR, null)
      }
    } else {
      super.onActivityResult(requestCode, resultCode, data)
    }
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    if (!resultSent) {
      // Dismissed without a result yet: report it as an error
      targetFragment!!.onActivityResult(targetRequestCode, RESULT_SHOW_ERROR, null)
    }
  }

  companion object {
    /**
     * These keys name both the fragment arguments and the extras of the RESULT_TICKET_ORDERED
     * intent.
     */
    private const val KEY_DISPLAY_LOADING = "display_loading"
    private const val KEY_MOVIE = "movie"
    private const val KEY_EDITION = "edition"
    private const val KEY_USE_VOUCHER = "use_voucher"
    private const val KEY_TICKET = "ticket"

    /**
     * Result codes sit in the 11000 range, request codes in 12000 and the terms acceptance code at
     * 13000, so they stay apart from one another.
     */
    const val RESULT_TICKET_ORDERED = 11000
    const val RESULT_SHOW_ERROR = 11001
    const val RESULT_SHOW_ORDER_TOP_UP_NEEDED = 11002
    const val REQUEST_GENERAL_TERMS = 12000
    const val REQUEST_PAYMENT = 12001
    const val RESULT_ACCEPT_TERMS = 13000

    /**
     * displayLoading only sets the view's visibility. The caller must also set a target fragment,
     * because every result path dereferences targetFragment with !!.
     */
    fun newInstance(displayLoading: Boolean, movie: Movie, edition: Edition, useVoucher: Boolean): OrderEditionFragment {
      return OrderEditionFragment().apply {
        arguments = Bundle().apply {
          putBoolean(KEY_DISPLAY_LOADING, displayLoading)
          putParcelable(KEY_MOVIE, movie)
          putParcelable(KEY_EDITION, edition)
          putBoolean(KEY_USE_VOUCHER, useVoucher)
        }
      }
    }
  }
}
