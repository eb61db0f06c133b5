/*
 * Hosts a multi-step voucher redemption flow in one fragment container. A validation fragment is
 * added first. Events from `VoucherViewModel` then swap in the pincode or add-credit fragments,
 * show a mismatch dialog or toasts, or finish with result 200. The extras given to `createIntent`
 * are stored on the intent and read back in `onCreate` and `finish`. On tablets, finishing also
 * opens a follow-up screen chosen from those extras, and fragment transitions fade instead of
 * sliding.
 */
package nl.torviren.thuis.voucher

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.FragmentTransaction
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import nl.torviren.thuis.R
import nl.torviren.thuis.base.BaseBindingActivity
import nl.torviren.thuis.base.NestingDialogs
import nl.torviren.thuis.binding.VoucherFragmentBinding
import nl.torviren.thuis.common.data.model.ColorScheme
import nl.torviren.thuis.common.data.model.Edition
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.common.extensions.formatEuro
import nl.torviren.thuis.common.extensions.hideKeyboard
import nl.torviren.thuis.misc.widget.StyledToast
import nl.torviren.thuis.movie.buy.EditionChooserActivity
import nl.torviren.thuis.terms.TermsDialog
import nl.torviren.thuis.user.payment.PaymentOptionsActivity
import nl.torviren.thuis.user.payment.transaction.TransactionActivity

class VoucherActivity : BaseBindingActivity<VoucherFragmentBinding>() {

    val viewModel: VoucherViewModel by viewModels { appComponent.viewModelFactory() }

    override val layoutResId: Int
        get() = R.layout.activity_voucher

    /**
     * Tablets fade both ways. Phones slide forward to the left, and the pop animations mirror the
     * enter ones so back navigation reverses the motion.
     */
    private fun FragmentTransaction.applyTransitionAnimations(): FragmentTransaction {
        return if (resources.getBoolean(R.bool.isTablet)) {
            setCustomAnimations(
                R.anim.fade_in, R.anim.fade_out, // enter, exit
                R.anim.fade_in, R.anim.fade_out // pop enter, pop exit
            )
        } else {
            setCustomAnimations(
                R.anim.enter_from_right, R.anim.exit_to_left, // enter, exit
                R.anim.enter_from_left, R.anim.exit_to_right // pop enter, pop exit
            )
        }
    }

    /**
     * On tablets only, `finish` first opens a follow-up screen, checked in this order: a movie
     * with no origin goes to the edition chooser, then the account-connect extra goes to the
     * transaction screen, then an origin alone goes to payment options. With none of these, and on
     * phones, the activity just closes.
     */
    override fun finish() {
        if (resources.getBoolean(R.bool.isTablet)) {
            val movie: Movie? = intent?.getParcelableExtra("movie")
            val comingFrom = intent?.getStringExtra("coming_from")
                ?.let { PaymentOptionsActivity.ComingFrom.valueOf(it) }
            // `hasExtra` only checks presence, so an extra stored as false still takes this
            // branch. The stored boolean is then read and passed on separately.
            val isForAccountConnect = intent.hasExtra("is_for_account_connect")

            if (movie != null && comingFrom == null) {
                startActivity(EditionChooserActivity.createIntent(this, movie, null))
            } else if (isForAccountConnect) {
                val isForAccountConnect = intent.getBooleanExtra("is_for_account_connect", false)
                startActivity(TransactionActivity.createIntent(
                    this,
                    isForAccountConnect,
                    comingFrom!!,
                    intent.getParcelableExtra("movie"),
                    intent.getParcelableExtra("edition"),
                    intent.getBooleanExtra("is_direct_payment", false)
                ))
            } else if (comingFrom != null) {
                startActivity(PaymentOptionsActivity.newIntent(
                    this,
                    comingFrom,
                    intent?.getParcelableExtra("movie"),
                    intent?.getParcelableExtra("edition")
                ))
            }
        }

        super.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 400 is handled here. An accepted terms result triggers redemption, and
        // any other result code does nothing. Other request codes go to the superclass.
        if (requestCode == 400) {
            if (resultCode == TermsDialog.RESULT_ACCEPTED) {
                viewModel.redeemVoucher()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The first fragment is itself on the back stack, so popping it would leave an empty
     * container. With one entry or fewer, the activity finishes instead.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount <= 1) {
            finish()
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The value stays null when no movie extra was passed. The mismatch dialog later checks it
        // for null.
        viewModel.selectedMovie.value = intent.getParcelableExtra("movie")
        binding.viewModel = viewModel

        setSupportActionBar(binding.toolbar)
        binding.toolbar.apply {
            // The back arrow is tinted black and calls `onBackPressed`, so toolbar navigation
            // follows the same back-stack rule as the system back button.
            navigationIcon = VectorDrawableCompat.create(this@VoucherActivity.resources, R.drawable.ic_vector_back, theme)!!.apply {
                DrawableCompat.setTint(this, Color.BLACK)
            }
            setNavigationOnClickListener { onBackPressed() }
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(false)

        // On recreation the fragment manager restores the existing fragments, so the first
        // fragment is added only on a fresh start. Adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .applyTransitionAnimations()
                .add(R.id.redeem_voucher_fragment_container,
                    VoucherValidationFragment(),
                    TAG_VOUCHER_VALIDATION_FRAGMENT)
                .addToBackStack(TAG_VOUCHER_VALIDATION_FRAGMENT)
                .commit()
        }

        // Each UI event from the view model maps to a navigation or feedback action. Event types
        // not listed fall to the empty `else` branch and are ignored.
        viewModel.eventsLiveData.observe(this) {
            when (it) {
                is VoucherViewModel.UiEvent.SuccessVoucher -> {
                    // The voucher info goes back to the caller in the result intent under
                    // "voucher_info", with result code 200.
                    val intent = Intent()
                    intent.putExtra("voucher_info", it.voucherInfo)
                    setResult(200, intent)
                    finish()
                }

                is VoucherViewModel.UiEvent.ShowVoucherMismatchDialog -> {
                    // The second argument tells the dialog whether a movie was selected. The
                    // dialog is anchored to the validation fragment's redeem button only when that
                    // fragment is the one in the container; otherwise null is passed.
                    val dialog = VoucherMismatchFragment.newInstance(
                        it.voucherInfo,
                        viewModel.selectedMovie.value != null
                    )
                    val voucherValidationFragment = supportFragmentManager.findFragmentById(
                        R.id.redeem_voucher_fragment_container
                    ) as? VoucherValidationFragment
                    NestingDialogs.showNestedDialog(
                        this,
                        dialog,
                        voucherValidationFragment?.redeemButton
                    )
                }

                is VoucherViewModel.UiEvent.GiftcardNormal -> {
                    // Each step is added to the back stack, so back returns to the previous
                    // fragment before `onBackPressed` finally closes the activity.
                    supportFragmentManager.beginTransaction()
                        .applyTransitionAnimations()
                        .replace(
                            R.id.redeem_voucher_fragment_container,
                            VoucherPincodeFragment(),
                            TAG_VOUCHER_PINCODE_FRAGMENT)
                        .addToBackStack(TAG_VOUCHER_PINCODE_FRAGMENT)
                        .commit()
                }

                is VoucherViewModel.UiEvent.Proceed -> {
                    // The keyboard is hidden before moving to add-credit so it does not stay open
                    // over the new fragment.
                    binding.root.hideKeyboard()
                    supportFragmentManager.beginTransaction()
                        .applyTransitionAnimations()
                        .replace(
                            R.id.redeem_voucher_fragment_container,
                            VoucherAddCreditFragment(),
                            TAG_VOUCHER_ADD_CREDIT_FRAGMENT
                        )
                        .addToBackStack(TAG_VOUCHER_ADD_CREDIT_FRAGMENT)
                        .commit()
                }

                is VoucherViewModel.UiEvent.SuccessGiftcard -> {
                    // The credit amount is divided by 100 before euro formatting, so 2500 becomes
                    // 25.0.
                    StyledToast(
                        this,
                        ColorScheme.Light,
                        getString(
                            R.string.redeem_voucher_successful_increased_credit_with_giftcard,
                            viewModel.amountOfCreditToAdd.value!!.toFloat().div(100f).formatEuro()
                        )
                    ).show()
                    // Finishing is delayed 2.5 seconds so the confirmation toast is seen before
                    // this screen closes. Result 200 lets the caller refresh the balance.
                    setResult(200)
                    binding.root.postDelayed({ finish() }, 2500)
                }

                is VoucherViewModel.UiEvent.DisplayToast -> {
                    StyledToast(
                        this,
                        ColorScheme.Light,
                        it.message
                    ).show()
                }

                else -> { }
            }
        }
    }

    companion object {
        private const val TAG_VOUCHER_VALIDATION_FRAGMENT = "voucher_validation_fragment"
        private const val TAG_VOUCHER_PINCODE_FRAGMENT = "voucher_pincode_fragment"
        private const val TAG_VOUCHER_ADD_CREDIT_FRAGMENT = "voucher_add_credit_fragment"

        /**
         * Only non-null arguments are written as extras, so `finish` can tell an absent value from
         * a given one. `comingFrom` is stored by its enum name and read back with `valueOf`.
         */
        fun createIntent(
            context: Context,
            movie: Movie? = null,
            edition: Edition? = null,
            comingFrom: PaymentOptionsActivity.ComingFrom? = null,
            isForAccountConnect: Boolean? = null,
            isDirectPayment: Boolean? = null
        ): Intent {
            val intent = Intent(context, VoucherActivity::class.java)

            if (movie != null) {
                intent.putExtra("movie", movie)
            }

            if (edition != null) {
                intent.putExtra("edition", edition)
            }

            if (comingFrom != null) {
                intent.putExtra("coming_from", comingFrom.name)
            }

            if (isForAccountConnect != null) {
                intent.putExtra("is_for_account_connect", isForAccountConnect)
            }

            isDirectPayment?.let {
                intent.putExtra("is_direct_payment", it)
            }

            return intent
        }
    }
}
