/*
 * Shows a purchase screen for one movie, where two pairs of panels flip about the X axis to swap
 * sides, and routes a purchase through a confirmation dialog or an order form. The movie arrives
 * in the launch intent, is pushed into MovieBuyViewModel, and LiveData observers registered in
 * onCreate drive the flip animation and react to buy events. Each dialog is given a fresh
 * ResultForwardFragment as its target, which hands the dialog's result to onActivityResult; that
 * method either sets result 9000 with movie, edition and ticket and finishes, or resets or
 * refreshes view model state. finish sets a fallback result 9001 unless resultSet is already true,
 * and also opens the movie detail screen when this activity is the root of its task.
 */
package nl.torviren.thuis.movie.buy

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import kotlin.math.roundToInt
import timber.log.Timber
import nl.torviren.thuis.R
import nl.torviren.thuis.base.BaseBindingActivity
import nl.torviren.thuis.base.NestingDialogs
import nl.torviren.thuis.binding.BuyBinding
import nl.torviren.thuis.common.analytics.AnalyticsService
import nl.torviren.thuis.common.analytics.ImageSize
import nl.torviren.thuis.common.analytics.applyFormat
import nl.torviren.thuis.common.data.model.ColorScheme
import nl.torviren.thuis.common.data.model.Edition
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.common.data.model.PaymentMethod
import nl.torviren.thuis.common.data.model.Ticket
import nl.torviren.thuis.common.extensions.formatEuro
import nl.torviren.thuis.misc.widget.StyledToast
import nl.torviren.thuis.movie.buy.confirm.ConfirmOrderDialogFragment
import nl.torviren.thuis.moviedetail.MovieDetailActivity
import nl.torviren.thuis.util.setTransparentSystemBars
import nl.torviren.thuis.voucher.VoucherActivity
import nl.torviren.thuis.voucher.VoucherMismatchFragment

class EditionChooserActivity : BaseBindingActivity<BuyBinding>() {

    companion object {

        /**
         * Both intent keys are prefixed with the fully qualified class name, so they cannot
         * collide with extras that other screens put in the same intent.
         */
        private val CLASS_NAME = EditionChooserActivity::class.java.name
        private val MOVIE_KEY = "$CLASS_NAME.MOVIE"
        private val EDITION_KEY = "$CLASS_NAME.EDITION"

        /**
         * Builds the intent that onCreate reads back; onCreate requires the movie extra and
         * force-unwraps it.
         */
        fun createIntent(context: Context, movie: Movie, edition: Edition?): Intent {
            return Intent(context, EditionChooserActivity::class.java).apply {
                putExtra(MOVIE_KEY, movie)
                putExtra(EDITION_KEY, edition)
            }
        }

    }

    private val layoutRes = R.layout.activity_edition_chooser
    override val layoutResId get() = layoutRes

    /**
     * The view model comes from the app component's factory and lives across configuration
     * changes, so its LiveData values survive rotation while the activity's own fields do not.
     */
    private val viewModel: MovieBuyViewModel by viewModels { appComponent.viewModelFactory() }

    /**
     * Assigned in onCreate before any observer or click listener that reads it is registered.
     */
    private lateinit var movie: Movie
    /**
     * Becomes true once a purchase result has been stored with setResult(9000, ...), which stops
     * finish from overwriting it with 9001.
     */
    private var resultSet = false

    /**
     * Pads the scroll view by the top and bottom system insets and moves the end guideline by the
     * side margin plus the top inset, e.g. a 24px margin and a 63px status bar place it at 87px.
     */
    private fun applyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        binding.scrollView.updatePadding(top = insets.systemWindowInsetTop, bottom = insets.systemWindowInsetBottom)
        val margin = resources.getDimensionPixelOffset(R.dimen.edition_chooser_side_margin)
        binding.endGuideline.setGuidelineBegin(margin + insets.systemWindowInsetTop)
        return insets
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    /**
     * Bound to the footer text: it records an analytics event based on the current canBuy value,
     * then inverts canBuy, which the canBuy observer turns into an animated flip.
     */
    private fun onBuyClick(view: View) {
        if (viewModel.canBuy.value == true) {
            viewModel.trackEvents(AnalyticsService.Event.ToggledHD(movie))
        } else {
            viewModel.trackEvents(AnalyticsService.Event.ToggledSD(movie))
        }
        // A null value counts as false, so the first click sets canBuy to true.
        viewModel.canBuy.value = viewModel.canBuy.value != true
    }

    /**
     * Called from onCreate only when the movie is rentable; it rewrites constraints and colors at
     * runtime instead of using a separate layout.
     */
    private fun applyRentableLayout() {
        // Pin the title container to the top and place the gift container below it
        binding.contentLayout.let { layout ->
            val constraints = ConstraintSet()
            // Cloning copies the existing constraints first, so applyTo changes only the two top
            // connections and leaves all other constraints as they were.
            constraints.clone(layout)
            constraints.connect(binding.cardContainer.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            constraints.connect(binding.giftContainer.id, ConstraintSet.TOP, binding.cardContainer.id, ConstraintSet.BOTTOM)
            constraints.applyTo(layout)
        }

        // Re-color buttons
        binding.secondaryButton.setBackgroundResource(R.drawable.button_green)
        binding.primaryButton.setBackgroundResource(R.drawable.button_green)
        binding.secondaryButton.setTextColor(ContextCompat.getColorStateList(this, R.color.green_button_text))
        binding.primaryButton.setTextColor(ContextCompat.getColorStateList(this, R.color.green_button_text))

        // Re-color success & check icon, price and details text
        binding.successIcon.imageTintList = ColorStateList.valueOf(Color.WHITE)
        binding.checkIcon.imageTintList = ColorStateList.valueOf(Color.WHITE)
        binding.priceText.setTextColor(Color.WHITE)
        binding.detailText.setTextColor(Color.WHITE)
    }

    // Flips the SD and HD containers around the X axis, one side after the other
    private fun animateSdRotation(sdVisible: Boolean, animate: Boolean) {
        // A container at 90 or -90 degrees is edge-on and cannot be seen; with sdVisible true the
        // payment and rating containers end at 0 while the gift and card containers end at -90,
        // and with false the reverse.
        val degreesSd = if (sdVisible) 0f else 90f
        val degreesHd = if (sdVisible) -90f else 0f

        // The side that turns away starts at once and the side that turns in waits 240ms; with
        // each animator lasting 300ms, the two motions overlap for 60ms.
        val delaySd = if (sdVisible) 240f else 0f
        val delayHd = if (!sdVisible) 240f else 0f

        if (animate) {
            val animators = listOf(
                    ObjectAnimator.ofFloat(binding.paymentContainer, View.ROTATION_X.name, degreesSd).apply { startDelay = delaySd.toLong() },
                    ObjectAnimator.ofFloat(binding.ratingContainer, View.ROTATION_X.name, degreesSd).apply { startDelay = delaySd.toLong() },
                    ObjectAnimator.ofFloat(binding.giftContainer, View.ROTATION_X.name, degreesHd).apply { startDelay = delayHd.toLong() },
                    ObjectAnimator.ofFloat(binding.cardContainer, View.ROTATION_X.name, degreesHd).apply { startDelay = delayHd.toLong() }
            )
            // During the flip each container draws through a hardware layer, which is dropped
            // again when its animator ends.
            animators.forEach { animator ->
                val view = animator.target as View
                view.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                // With auto-cancel, a fresh flip on the same view and property cancels one still
                // running, so quick repeated toggles do not fight over rotationX.
                animator.setAutoCancel(true)
                animator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {
                        // No-op
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        view.setLayerType(View.LAYER_TYPE_NONE, null)
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        // No-op
                    }

                    override fun onAnimationStart(animation: Animator) {
                        // No-op
                    }
                })
            }
            // Setting the set's duration applies 300ms to every child animator; their own start
            // delays still apply.
            AnimatorSet().apply {
                duration = 300
                playTogether(animators)
            }.start()
        } else {
            // Used by the voucherUsable observer: it sets the final angles at once, with no
            // animation and no layer changes.
            binding.paymentContainer.rotationX = degreesSd
            binding.ratingContainer.rotationX = degreesSd
            binding.giftContainer.rotationX = degreesHd
            binding.cardContainer.rotationX = degreesHd
        }
    }

    /**
     * Every exit goes through here, including the success paths in onActivityResult, which set
     * resultSet first so their result is kept.
     */
    override fun finish() {
        if (!resultSet) {
            val intent = Intent()
            val movie = viewModel.movie.value
            if (movie != null) {
                intent.putExtra("movie", movie)
            }
            // The fallback result carries the view model's current movie when there is one, so the
            // caller can pick up a movie refreshed on this screen.
            setResult(9001, intent)
        }
        // When nothing lies below this activity in its task, the movie detail screen is opened so
        // that closing this screen does not leave the task empty; this requires viewModel.movie to
        // be set, which onCreate does.
        if (isTaskRoot) {
            startActivity(MovieDetailActivity.createIntent(this, viewModel.movie.value!!))
        }
        super.finish()
    }

    // Forwards the results of its target fragments to the activity, then removes itself
    class ResultForwardFragment : Fragment() {
        /**
         * The dialogs shown by this activity use an instance of this fragment as their target, so
         * their results arrive here with the request code given to setTargetFragment.
         */
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            (activity as? EditionChooserActivity)?.onActivityResult(requestCode, resultCode, data)
            // A new forwarder is added for each dialog, and each one removes itself after its
            // first result so none are left behind.
            activity?.supportFragmentManager?.beginTransaction()?.remove(this@ResultForwardFragment)?.commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 200: order form, 201: voucher screen, 202: order confirmation dialog
        if (requestCode == 200) {
            when (resultCode) {
                OrderEditionFragment.RESULT_TICKET_ORDERED -> {
                    // A ticket-ordered result must carry a movie, or this line throws; edition and
                    // ticket may be null.
                    val movie = data?.getParcelableExtra<Movie>("movie")!!
                    val edition = data.getParcelableExtra<Edition>("edition")
                    val ticket = data.getParcelableExtra<Ticket>("ticket")
                    // Set before finish so that finish keeps result 9000 instead of replacing it
                    // with 9001.
                    resultSet = true
                    val resultIntent = Intent()
                    resultIntent.putExtra("movie", movie)
                    resultIntent.putExtra("edition", edition)
                    resultIntent.putExtra("ticket", ticket)
                    setResult(9000, resultIntent)
                    finish()
                }
                OrderEditionFragment.RESULT_SHOW_ERROR -> {
                    // Clearing the edition resets the selection after a failed order.
                    viewModel.edition.value = null
                }
                OrderEditionFragment.RESULT_SHOW_ORDER_TOP_UP_NEEDED -> {
                    // Show the insufficient credit notice when a payment method is selected
                    val selectedMethod = viewModel.selectedPaymentMethod.value
                    if (selectedMethod != null) {
                        val message = getString(R.string.payment_insufficient_credit_title)
                        val extra = getString(R.string.payment_insufficient_credit_subtitle)
                        StyledToast(this, ColorScheme.Light, applyFormat(movie.thumb, ImageSize.MoviePosterNormal), message, extra)
                                .show()
                    }
                    // On tablets, close this screen as well
                    if (resources.getBoolean(R.bool.isTablet)) {
                        finish()
                    }
                }
            }
        } else if (requestCode == 201) {
            // Result code 200 from the voucher screen runs the voucher check again; any other
            // result, cancel included, reloads the movie instead.
            if (resultCode == 200) {
                viewModel.checkVoucher()
            } else {
                viewModel.refreshMovie()
            }
        } else if ((requestCode and 0xFFFF) == OrderEditionFragment.REQUEST_PAYMENT) {
            when (resultCode) {
                // Handled like RESULT_TICKET_ORDERED above, except that a missing movie is passed
                // on as null instead of throwing.
                352 -> {
                    val movie = data?.getParcelableExtra<Movie>("movie")
                    val edition = data?.getParcelableExtra<Edition>("edition")
                    val ticket = data?.getParcelableExtra<Ticket>("ticket")
                    resultSet = true
                    val resultIntent = Intent().apply {
                        putExtra("movie", movie)
                        putExtra("edition", edition)
                        putExtra("ticket", ticket)
                    }
                    setResult(9000, resultIntent)
                    finish()
                }
                350 -> viewModel.checkVoucher()
                351 -> {
                    // Result 351 requires a data intent; the amount is in cents, and a missing or
                    // zero amount shows no toast.
                    val toastAmount = data!!.getIntExtra("top_up_amount_cents", 0)
                    if (toastAmount > 0) {
                        // Cents are divided by 100 before formatting, e.g. 1250 becomes 12.5.
                        val message = getString(R.string.top_up_notification, (toastAmount / 100f).formatEuro())
                        StyledToast(this, ColorScheme.Light, message).show()
                    }
                }
            }
        } else if ((requestCode and 0xFFFF) == 202) {
            // On RESULT_EDIT the confirmation is swapped for the full order form for the same
            // movie, edition and voucher choice, and its result comes back here under request code
            // 200; any other result clears the chosen edition.
            if (resultCode == ConfirmOrderDialogFragment.RESULT_EDIT) {
                val forwardFragment = ResultForwardFragment()
                supportFragmentManager.beginTransaction().add(forwardFragment, "target-order").commit()
                // Show the order form for the chosen edition
                val movie = data!!.getParcelableExtra<Movie>("result_movie")!!
                val edition = data.getParcelableExtra<Edition>("result_edition")!!
                val useVoucher = data.getBooleanExtra("result_use_voucher", false)
                OrderEditionFragment.newInstance(false, movie, edition, useVoucher).apply {
                    setTargetFragment(forwardFragment, 200)
                }.show(supportFragmentManager, "order-edition")
            } else {
                viewModel.edition.value = null
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The movie and the binding's view model are set before the observers below, which read movie,
     * are registered.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On tablets the action layout gets a white background and the scroll view wraps its
        // content; on phones the system bars become transparent instead.
        if (resources.getBoolean(R.bool.isTablet)) {
            binding.actionLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
            val scrollLayoutParams = binding.scrollView.layoutParams
            scrollLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            val green = ContextCompat.getColor(this, R.color.white_a90)
            setTransparentSystemBars(green)
        }
        // Insets are handled on the action layout but applied to the scroll view and the
        // guideline, through applyWindowInsets.
        binding.actionLayout.setOnApplyWindowInsetsListener { view, insets ->
            applyWindowInsets(view, insets)
        }

        binding.buyViewModel = viewModel

        // Fails at once if the activity was started without createIntent's movie extra.
        movie = intent.getParcelableExtra(MOVIE_KEY)!!
        viewModel.movie.value = movie

        if (movie.isRentable) {
            applyRentableLayout()
        }
        // Runs a voucher check on every creation, which later drives voucherUsable and may emit
        // voucher events.
        viewModel.checkVoucher()

        viewModel.trackEvents(AnalyticsService.Event.OpenedEditionMatrix(movie))

        binding.posterImage.setOnClickListener { view ->
            onCloseClick(view)
        }
        binding.footerText.setOnClickListener { view ->
            onBuyClick(view)
        }

        // A voucher result snaps the panels into place without animation, while a canBuy change
        // from the footer click animates the flip.
        viewModel.voucherUsable.observe(this) {
            animateSdRotation(it, false)
        }
        viewModel.canBuy.observe(this) { sdVisible ->
            animateSdRotation(sdVisible, true)
        }

        viewModel.directDebitPaymentMethod.observe(this) {
            Timber.i("Secondary payment method is: $it")
        }

        viewModel.events.observe(this) { event ->
            when (event) {
                is MovieBuyViewModel.BuyEvent.Dismiss -> {
                    // On tablets, close this screen before opening the voucher screen
                    if (resources.getBoolean(R.bool.isTablet)) {
                        finish()
                    }
                    // Opened for a result with code 201, handled in onActivityResult; on tablets
                    // finish runs first, so that result may not come back here.
                    startActivityForResult(VoucherActivity.createIntent(this, movie), 201)
                }
                is MovieBuyViewModel.BuyEvent.BuyEdition -> {
                    // The forwarder is committed before the dialog is created so that the dialog's
                    // target fragment is already in the fragment manager.
                    val forwardFragment = ResultForwardFragment()
                    supportFragmentManager.beginTransaction().add(forwardFragment, "target").commit()

                    // A wallet whose balance doesn't cover the price falls back to the direct debit method
                    val selectedMethod: PaymentMethod? = viewModel.selectedPaymentMethod.value
                    val directDebitMethod: PaymentMethod? = viewModel.directDebitPaymentMethod.value
                    // The price is turned into whole cents, e.g. 4.99 gives 499; a missing price
                    // gives 0, so no wallet balance counts as too low.
                    val priceCents = event.edition.price?.times(100)?.roundToInt() ?: 0
                    // With a wallet balance of 300 cents against a 499 cent price this is true;
                    // any method other than a wallet is never counted as short.
                    val insufficientBalance = selectedMethod?.method == PaymentMethod.Method.Wallet && (selectedMethod?.balance ?: 0) < priceCents
                    if (selectedMethod != null && (!insufficientBalance || directDebitMethod != null)) {
                        // Confirm the order with the usable payment method
                        val method = if (insufficientBalance) directDebitMethod!! else selectedMethod
                        val confirmFragment: Fragment = ConfirmOrderDialogFragment.newInstance(movie, event.edition, method, event.useVoucher)
                        confirmFragment.setTargetFragment(forwardFragment, 202)
                        NestingDialogs.showNestedDialog(this, confirmFragment)
                    } else {
                        // No usable payment method: show the order form
                        val orderEdition = OrderEditionFragment.newInstance(false, movie, event.edition, event.useVoucher)
                        orderEdition.setTargetFragment(forwardFragment, 200)
                        orderEdition.show(supportFragmentManager, "order-edition")
                    }
                }
                is MovieBuyViewModel.BuyEvent.ShowVoucherMismatchDialog -> {
                    // The event must carry voucher info, or this line throws.
                    val mismatchFragment = VoucherMismatchFragment.newInstance(event.voucherInfo!!, true)
                    NestingDialogs.showNestedDialog(this, mismatchFragment)
                }
                is MovieBuyViewModel.BuyEvent.ShowVoucherToast -> {
                    StyledToast(this, ColorScheme.Light, event.message).show()
                }
            }
        }

        // Only a screen that starts its own task reloads the movie here; otherwise the intent's
        // movie is used as it is.
        if (isTaskRoot) {
            viewModel.refreshMovie()
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.trackScreen(this, AnalyticsService.Screen.EDITION_MATRIX)
        // Payment methods are reloaded on every resume, so values read by the BuyEdition handler
        // reflect any change made while another screen was in front.
        viewModel.refreshPaymentMethods()
    }

}
