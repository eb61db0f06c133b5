/*
 * Shows the payment options for one origin (order, settings or onboarding) and sends the user to
 * the transaction, connection-editing or voucher screen. It then turns their results into its own
 * result codes for its caller. The extras written by newIntent are copied into the view model in
 * onCreate and re-read by the click handlers. launchedForResult is set whenever a child screen is
 * started and cleared on paths that close this screen on purpose. finish() uses it to decide
 * whether to open a fallback screen. On tablets this screen closes as soon as it starts a child.
 */
package nl.torviren.thuis.user.payment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.Observer
import nl.torviren.thuis.R
import nl.torviren.thuis.base.BaseBindingActivity
import nl.torviren.thuis.base.NestingDialogs
import nl.torviren.thuis.common.data.model.ColorScheme
import nl.torviren.thuis.common.data.model.Edition
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.common.data.model.Ticket
import nl.torviren.thuis.common.extensions.formatEuro
import nl.torviren.thuis.binding.PaymentBaseBinding
import nl.torviren.thuis.di.HeroColorTransition
import nl.torviren.thuis.main.MainActivity
import nl.torviren.thuis.misc.widget.StyledToast
import nl.torviren.thuis.movie.buy.EditionChooserActivity
import nl.torviren.thuis.onboarding.OnboardingActivity
import nl.torviren.thuis.user.payment.edit_connection.EditConnectionActivity
import nl.torviren.thuis.user.payment.transaction.TransactionActivity
import nl.torviren.thuis.voucher.VoucherActivity
import nl.torviren.thuis.voucher.VoucherMismatchFragment

class PaymentOptionsActivity : BaseBindingActivity<PaymentBaseBinding>() {
    enum class ComingFrom {
        Order, Settings, Onboarding
    }

    companion object IntentFactory {
        /**
         * Throws if only one of movie and edition is given; passing neither leaves out both
         * extras, which every later check reads as a flow without a movie.
         */
        fun newIntent(
            context: Context,
            comingFrom: ComingFrom,
            movie: Movie? = null,
            edition: Edition? = null
        ): Intent {
            val intent = Intent(context, PaymentOptionsActivity::class.java)
            // Stored by enum name; every reader parses it back with valueOf and !!, so an intent
            // missing this extra crashes the first reader, which is onCreate.
            intent.putExtra("coming_from", comingFrom.name)

            // Movie and edition must be given together.
            if (movie != null || edition != null) {
                if (movie == null || edition == null) {
                    throw RuntimeException("Movie and edition should be both defined if one of them is!")
                }
                intent.putExtra("movie", movie)
                intent.putExtra("edition", edition)
            }
            return intent
        }
    }

    override val layoutResId = R.layout.activity_payment_options
    val viewModel: PaymentViewModel by viewModels { appComponent.viewModelFactory() }

    /**
     * Set when the voucher screen returns 200, kept across recreation through onSaveInstanceState,
     * and turned into result 350 in finish().
     */
    private var userRedeemedVoucher = false

    // Set while another activity was started from here; it suppresses the fallback navigation
    // in finish().
    private var launchedForResult = false

    private val isTablet get() = resources.getBoolean(R.bool.isTablet)

    /**
     * Branches first on whether a movie extra exists, then on the loaded payment connections;
     * displayErrorOnNoConnections is false on the user's tap and true on the single retry after
     * loading ends.
     */
    private fun startPaymentFlow(displayErrorOnNoConnections: Boolean) {
        val paymentConnections = viewModel.paymentConnections.value
        // A movie extra alone is taken to mean the movie has a price; its contents are not
        // inspected here.
        val movieHasPrice = intent.hasExtra("movie")
        val comingFrom = ComingFrom.valueOf(intent.getStringExtra("coming_from")!!)

        if (movieHasPrice) {
            val activityIntent = TransactionActivity.createIntent(
                context = this,
                hideItemInfo = false,
                comingFrom = comingFrom,
                movie = intent.getParcelableExtra("movie"),
                edition = intent.getParcelableExtra("edition"),
                movieHasPrice = movieHasPrice
            )
            // Request code 401 marks the transaction screen; its result codes are mapped in
            // onActivityResult.
            startActivityForResult(activityIntent, 401)
            launchedForResult = true

            // The flag is already true, so closing here on a tablet skips the fallback navigation
            // in finish().
            if (isTablet) finish()
        } else {
            if (paymentConnections != null) {
                if (paymentConnections.isEmpty()) {
                    // No payment connection yet: start a transaction directly.
                    startActivityForResult(
                        TransactionActivity.createIntent(
                            context = this,
                            hideItemInfo = true,
                            comingFrom = comingFrom,
                            movie = null,
                            edition = null,
                            movieHasPrice = null
                        ),
                        401
                    )
                    launchedForResult = true
                    if (isTablet) finish()
                } else {
                    // Existing connections are shown first.
                    startActivityForResult(
                        EditConnectionActivity.createIntent(
                            context = this,
                            paymentConnection = paymentConnections.first(),
                            comingFrom = comingFrom,
                            movie = intent.getParcelableExtra("movie"),
                            edition = intent.getParcelableExtra("edition")
                        ),
                        402
                    )
                    launchedForResult = true
                    if (isTablet) finish()
                }
            } else if (displayErrorOnNoConnections) {
                // If payment connections are not received and displayErrorOnNoConnections == true,
                // we should display some general error.

                StyledToast(
                    context = this,
                    textColor = ColorScheme.Light,
                    htmlText = getString(R.string.payment_options_error_no_connections)
                ).show()
            } else {
                // Payment connections not loaded yet, wait till they are.
                val paymentConnectionsObserver = object : Observer<Boolean> {
                    // The observer removes itself before retrying so it fires once, and the retry
                    // passes true so a still-null list shows the error toast instead of waiting
                    // again.
                    override fun onChanged(value: Boolean) {
                        if (value == false) {
                            viewModel.loading.removeObserver(this)
                            startPaymentFlow(true)
                        }
                    }
                }

                viewModel.loading.observe(this, paymentConnectionsObserver)

                // If the view model's already loaded, the observer won't be called. So trigger it manually.
                if (viewModel.loading.value == false) {
                    viewModel.loadPaymentOptions()
                }
            }
        }
    }

    /**
     * Clearing the flag lets finish() open the fallback screen for this origin.
     */
    private fun onBackButtonClick(view: View) {
        launchedForResult = false
        finish()
    }

    private fun onBuyClick(view: View) {
        val movieHasPrice = intent.hasExtra("movie")
        // With a movie extra this passes movieHasPrice = false, unlike startPaymentFlow, which
        // passes true; without one it passes null.
        startActivityForResult(
            TransactionActivity.createIntent(
                context = this,
                hideItemInfo = false,
                comingFrom = ComingFrom.valueOf(intent.getStringExtra("coming_from")!!),
                movie = intent.getParcelableExtra("movie"),
                edition = intent.getParcelableExtra("edition"),
                movieHasPrice = if (movieHasPrice) false else null
            ),
            401
        )
        launchedForResult = true
        if (isTablet) finish()
    }

    private fun onContinueClick(view: View) {
        startPaymentFlow(false)
    }

    /**
     * Each event opens a screen, shows a message or closes this one; event types not handled below
     * do nothing.
     */
    private fun onViewModelEvent(event: PaymentViewModel.UiEvent) {
        if (event is PaymentViewModel.UiEvent.RedeemVoucher) {
            // Request code 400 marks the voucher screen; a 200 result sets userRedeemedVoucher and
            // refreshes the movie.
            startActivityForResult(
                VoucherActivity.createIntent(
                    this,
                    viewModel.movie.value,
                    viewModel.edition.value,
                    viewModel.comingFrom.value
                ), 400
            )

            launchedForResult = true
            if (isTablet) finish()
        } else if (event is PaymentViewModel.UiEvent.Onboarding) {
            // The new task flags clear the back stack so the main screen becomes the only screen;
            // promo extras are copied only when this intent has them.
            val intent = Intent(this, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

            if (this.intent.hasExtra("promo_background_color")) {
                intent.putExtra(
                    "promo_background_color",
                    this.intent.getIntExtra("promo_background_color", Integer.MIN_VALUE)
                )
            }

            if (this.intent.hasExtra("promo_text_color")) {
                intent.putExtra(
                    "promo_text_color",
                    this.intent.getStringExtra("promo_text_color")
                )
            }

            // Set before finish() so that finish() does not also start a fallback screen on top of
            // the main screen.
            launchedForResult = true
            startActivity(intent)
            finish()
            // Called after finish() so that the exit uses the enter-from-bottom and stay
            // animations.
            overridePendingTransition(
                R.anim.enter_from_bottom,
                R.anim.stay
            )
        } else if (event is PaymentViewModel.UiEvent.ShowToast) {
            StyledToast(this, ColorScheme.Light, event.message).show()
        } else if (event is PaymentViewModel.UiEvent.ShowVoucherMismatchDialog) {
            val dialog = VoucherMismatchFragment.newInstance(voucherInfo = event.voucherInfo, isMovieRelated = true)
            NestingDialogs.showNestedDialog(this, dialog)
        } else if (event is PaymentViewModel.UiEvent.Dismiss) {
            // The flag is cleared so finish() can open its fallback screen; the Onboarding origin
            // then also opens the main screen.
            launchedForResult = false
            finish()

            if (viewModel.comingFrom.value == ComingFrom.Onboarding) {
                startActivity(Intent(this, MainActivity::class.java))
            }
        }
    }

    /**
     * Sets result 350 first when a voucher was redeemed, so a navigation branch below cannot skip
     * it; fallback screens are opened only when nothing was launched from here.
     */
    override fun finish() {
        if (userRedeemedVoucher) {
            setResult(350)
        }

        // On tablets with the Order origin this returns to the edition chooser even when this is
        // not the task root; movie.value!! throws if no movie extra was given.
        if (!launchedForResult && resources.getBoolean(R.bool.isTablet)) {
            val comingFrom = ComingFrom.valueOf(intent.getStringExtra("coming_from")!!)

            if (comingFrom == ComingFrom.Order) {
                startActivity(
                    EditionChooserActivity.createIntent(this, viewModel.movie.value!!, viewModel.edition.value)
                )

                super.finish()
                return
            }
        }

        // Nothing was started from here and this is the task root: open the screen to return to.
        if (!launchedForResult && isTaskRoot) {
            // The origin maps to a screen: Order opens the edition chooser, and Settings or
            // Onboarding opens the main screen; a null origin falls through to onboarding.
            if (viewModel.comingFrom.value == ComingFrom.Order) {
                startActivity(
                    EditionChooserActivity.createIntent(
                        this,
                        viewModel.movie.value!!,
                        viewModel.edition.value
                    )
                )
            } else {
                if (viewModel.comingFrom.value == ComingFrom.Settings ||
                    viewModel.comingFrom.value == ComingFrom.Onboarding
                ) {
                    startActivity(Intent(this, MainActivity::class.java))
                } else {
                    startActivity(Intent(this, OnboardingActivity::class.java))
                }
            }
        }

        super.finish()
    }

    /**
     * Maps child results to this screen's results: 400/200 redeems a voucher; 401 maps 500, 501,
     * 502 and 503 to 350, 351, 352 and 353; 402 maps 1100 or 1101 to 354. Other codes leave the
     * screen open with launchedForResult still true.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            400 -> {
                if (resultCode == 200) {
                    userRedeemedVoucher = true
                    viewModel.refreshMovie()
                }
            }
            401 -> {
                when (resultCode) {
                    500 -> {
                        setResult(350)
                        launchedForResult = false
                        finish()
                    }
                    501 -> {
                        val amountCents =
                            data!!.getIntExtra("top_up_amount_cents", 0)

                        // Only a caller below this screen can receive the amount; as task root, a
                        // toast is shown instead, and only for positive amounts.
                        if (!isTaskRoot) {
                            val resultIntent = Intent()
                            resultIntent.putExtra("top_up_amount_cents", amountCents)
                            setResult(351, resultIntent)
                        } else if (amountCents > 0) {
                            StyledToast(
                                this,
                                HeroColorTransition.colorScheme.invert(),
                                getString(R.string.top_up_notification, (amountCents/100f).formatEuro())
                            ).show()
                        }

                        launchedForResult = false
                        finish()
                    }
                    502 -> {
                        val resultIntent = Intent()
                        // Movie, edition and ticket are forwarded as received; any that are
                        // missing are passed on as null extras.
                        resultIntent.putExtra("movie", data?.getParcelableExtra<Movie>("movie"))
                        resultIntent.putExtra("edition", data?.getParcelableExtra<Edition>("edition"))
                        resultIntent.putExtra("ticket", data?.getParcelableExtra<Ticket>("ticket"))
                        setResult(352, resultIntent)

                        launchedForResult = false
                        finish()
                    }
                    503 -> {
                        setResult(353)
                        launchedForResult = false
                        finish()
                    }
                }
            }
            402 -> {
                if (resultCode == 1100 ||
                    resultCode == 1101) {
                    setResult(354)
                    launchedForResult = false
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.setPaymentViewModel(viewModel)

        savedInstanceState?.also {
            // Restores the redeemed flag so a recreated screen still reports 350 when it closes.
            userRedeemedVoucher = it.getBoolean("user_redeemed_voucher")
        }

        val comingFrom = ComingFrom.valueOf(intent.getStringExtra("coming_from")!!)
        // Set before anything reads the origin from the view model, such as buttonText and
        // finish().
        viewModel.comingFrom.value = comingFrom

        // Onboarding has no back arrow, so that flow leaves only through the view model's events.
        binding.arrowIcon.visibility = if (comingFrom != ComingFrom.Onboarding) View.VISIBLE else View.GONE

        binding.arrowIcon.setOnClickListener {
            onBackButtonClick(it)
        }

        // Only a movie-bound flow restyles the old-price text and fills the view model's movie and
        // edition.
        if (intent.hasExtra("movie")) {
            TextViewCompat.setTextAppearance(binding.oldPriceText, R.style.AppTheme_Payment_Title)
            val movie = intent.getParcelableExtra<Movie>("movie")!!
            viewModel.movie.value = movie
            viewModel.edition.value = intent.getParcelableExtra("edition")
        }

        // The small card always opens the transaction screen directly, while the large card goes
        // through startPaymentFlow's connection checks.
        binding.cardSmall.setOnClickListener { onBuyClick(it) }
        binding.cardLarge.setOnClickListener { onContinueClick(it) }

        viewModel.events.observe(this, Observer { onViewModelEvent(it) })
    }

    override fun onResume() {
        super.onResume()

        // Reloads on every resume, so payment connections reflect changes made in a child screen.
        viewModel.loadPaymentOptions()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Only the redeemed flag is saved; launchedForResult starts as false again after
        // recreation.
        outState.putBoolean("user_redeemed_voucher", userRedeemedVoucher)
    }
}
