/*
 * Draws the payment form from the view model's state and passes the user's picks back to it.
 * Extras from createIntent fix the mode in onCreate. The two frames open OptionChooserFragment,
 * which reports back through onItemSelected. OpenGateway events open the browser, and Finish
 * events set the result and close. A return link, whether in the starting intent or a new one, is
 * handed to onPaymentReturn.
 */
package nl.torviren.thuis.user.payment.transaction

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import nl.torviren.thuis.R
import nl.torviren.thuis.base.BaseBindingActivity
import nl.torviren.thuis.base.NestingDialogs
import nl.torviren.thuis.binding.PaymentFormBinding
import nl.torviren.thuis.common.data.model.Edition
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.user.payment.PaymentOptionsActivity
import nl.torviren.thuis.user.payment.transaction.chooser.OptionChooserFragment

/**
 * Top-up, direct payment or account connection through the provider's gateway, which opens in the
 * browser; the payment return link (pathethuis-payment://deposit|direct) brings the user back here.
 * Results: 501 top-up (top_up_amount_cents), 502 paid edition (movie, edition, ticket), 503
 * account connected.
 */
class TransactionActivity : BaseBindingActivity<PaymentFormBinding>() {

    /**
     * Each code is passed to the chooser and comes back in onItemSelected, where it tells which
     * index to set.
     */
    companion object {
        private const val REQUEST_OPTION = 1
        private const val REQUEST_ISSUER = 2

        /**
         * hideItemInfo is stored as the account-connect flag, and a null movieHasPrice counts as
         * false.
         */
        fun createIntent(
            context: Context,
            hideItemInfo: Boolean,
            comingFrom: PaymentOptionsActivity.ComingFrom,
            movie: Movie?,
            edition: Edition?,
            movieHasPrice: Boolean?
        ): Intent = Intent(context, TransactionActivity::class.java)
            .putExtra("is_for_account_connect", hideItemInfo)
            .putExtra("coming_from", comingFrom.name)
            .putExtra("movie", movie)
            .putExtra("edition", edition)
            .putExtra("is_direct_payment", movieHasPrice == true)
    }

    override val layoutResId = R.layout.activity_transaction

    private val viewModel: PaymentTransactionViewModel by viewModels { appComponent.viewModelFactory() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.setViewModel(viewModel)

        // Without a coming_from extra, setUp is never called and both mode flags stay false. An
        // unknown name makes valueOf throw IllegalArgumentException.
        intent.getStringExtra("coming_from")?.let { comingFrom ->
            viewModel.comingFrom.value = PaymentOptionsActivity.ComingFrom.valueOf(comingFrom)
            viewModel.movie.value = intent.getParcelableExtra("movie")
            viewModel.edition.value = intent.getParcelableExtra("edition")
            viewModel.setUp(intent.getBooleanExtra("is_for_account_connect", false), intent.getBooleanExtra("is_direct_payment", false))
        }

        val movie = viewModel.movie.value
        binding.titleText.setText(
            when {
                viewModel.isForAccountConnect -> R.string.payment_option_connect_account_title
                viewModel.isDirectPayment -> R.string.payment_option_pay_direct_title
                else -> R.string.top_up_chooser_confirm
            }
        )
        binding.subtitleText.text = movie?.name ?: getString(R.string.payment_subtitle)
        // The remember choice only matters for direct payments, so the box is shown only for them.
        binding.checkBox.visibility = if (viewModel.isDirectPayment) View.VISIBLE else View.GONE
        binding.checkBox.setOnCheckedChangeListener { _, checked -> viewModel.remember.value = checked }
        binding.firstFrame.setOnClickListener { choose(REQUEST_OPTION) }
        binding.secondFrame.setOnClickListener { choose(REQUEST_ISSUER) }
        // The button repeats the mode title chosen just above.
        binding.button.text = binding.titleText.text
        binding.button.setOnClickListener { viewModel.start() }

        // Any change to the chosen option, the chosen issuer or the option labels redraws both
        // frames.
        viewModel.optionIndex.observe(this) { refreshChoices() }
        viewModel.issuerIndex.observe(this) { refreshChoices() }
        viewModel.options.observe(this) { refreshChoices() }
        // Disabled while a request runs, so start cannot send a second payment at the same time.
        viewModel.loading.observe(this) { binding.button.isEnabled = !it }
        viewModel.error.observe(this) {
            binding.errorText.text = it
            binding.errorText.visibility = if (it == null) View.GONE else View.VISIBLE
        }
        // OpenGateway opens the URL in the browser through ACTION_VIEW. Finish sets the result and
        // closes.
        viewModel.events.observe(this) {
            when (it) {
                is PaymentTransactionViewModel.UiEvent.OpenGateway ->
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.url)))
                is PaymentTransactionViewModel.UiEvent.Finish -> {
                    setResult(it.resultCode, it.data)
                    finish()
                }
            }
        }

        // Handles a return link that arrives in the starting intent.
        intent.data?.let { viewModel.onPaymentReturn(it) }
    }

    /**
     * Handles a return link delivered to an activity that is already running.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.data?.let { viewModel.onPaymentReturn(it) }
    }

    /** Called by OptionChooserFragment when it closes; a null index keeps the earlier choice. */
    fun onItemSelected(requestCode: Int, index: Int?) {
        if (index == null) return
        // Any code other than REQUEST_OPTION is treated as the issuer choice.
        if (requestCode == REQUEST_OPTION) viewModel.optionIndex.value = index else viewModel.issuerIndex.value = index
    }

    private fun refreshChoices() {
        // Shows the chosen option's label, or a prompt until one is picked or when the index is
        // out of range.
        binding.labelText.text = viewModel.optionIndex.value?.let { viewModel.options.value?.getOrNull(it) }
            ?: getString(if (viewModel.isForAccountConnect || viewModel.isDirectPayment) R.string.payment_subtitle else R.string.redeem_voucher_pick_amount)
        // The issuer frame and its description are shown only when the current choice needs an
        // issuer.
        binding.secondFrame.visibility = if (viewModel.needsIssuer()) View.VISIBLE else View.GONE
        binding.descriptionText.visibility = binding.secondFrame.visibility
        binding.descriptionText.text = viewModel.issuerIndex.value?.let { viewModel.issuers.value?.getOrNull(it)?.name }
    }

    private fun choose(requestCode: Int) {
        val items = if (requestCode == REQUEST_OPTION) viewModel.options.value.orEmpty() else viewModel.issuers.value.orEmpty().map { it.name }
        val selected = if (requestCode == REQUEST_OPTION) viewModel.optionIndex.value else viewModel.issuerIndex.value
        // For the option chooser, the title reuses the current label: the chosen option or the
        // prompt.
        val title = if (requestCode == REQUEST_OPTION) binding.labelText.text.toString() else getString(R.string.payment_subtitle)
        NestingDialogs.showNestedDialog(
            this,
            OptionChooserFragment.newInstance(requestCode, title, items.map { OptionChooserFragment.SelectorItem(it) }, selected)
        )
    }
}
