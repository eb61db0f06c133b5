/*
 * Builds the account settings screen, shown as a nested dialog, bound to a SettingsViewModel from
 * the app component's factory. onViewCreated wires each row to a handler, hides the payment row
 * when the view model says so, hides the close row on tablets and shows the installed version
 * name. Each handler except logout first dismisses this child dialog through NestingDialogs and
 * then opens its screen, dialog or web page. Logout resets settings before dismissing.
 */
package nl.torviren.thuis.settings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels

import nl.torviren.thuis.Constants
import nl.torviren.thuis.R
import nl.torviren.thuis.base.BaseBindingFragment
import nl.torviren.thuis.base.NestingDialogs
import nl.torviren.thuis.binding.AccountSettingsBinding
import nl.torviren.thuis.notifications.NotificationSettingsActivity
import nl.torviren.thuis.onboarding.OnboardingActivity
import nl.torviren.thuis.payment.PaymentOptionsDisabledDialog
import nl.torviren.thuis.user.payment.PaymentOptionsActivity
import nl.torviren.thuis.voucher.VoucherActivity

class SettingsFragment : BaseBindingFragment<AccountSettingsBinding>() {
    /**
     * The view model is created lazily on first access, using the factory supplied by
     * appComponent.
     */
    private val viewModel: SettingsViewModel by viewModels {
        appComponent.viewModelFactory()
    }
    override val layoutResId: Int = R.layout.dialog_settings

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.accountViewModel = viewModel

        binding.closeContainer.setOnClickListener(this::onCloseClick)
        binding.giftcodeContainer.setOnClickListener(this::onVoucherClick)
        // Visibility is read once here, so a later change to isPaymentOptionsVisible shows only
        // after the view is created again.
        binding.paymentContainer.visibility =
                if (viewModel.isPaymentOptionsVisible) View.VISIBLE else View.GONE
        binding.paymentContainer.setOnClickListener(this::onPaymentClick)
        binding.notificationsContainer.setOnClickListener(this::onNotificationsClick)
        binding.websiteContainer.setOnClickListener(this::onHelpClick)
        binding.logoutContainer.setOnClickListener(this::onLogoutClick)

        val isTablet = resources.getBoolean(R.bool.isTablet)

        val context = requireContext()
        // Flags 0 asks for basic package info, which already includes versionName.
        val packageInfo = context.packageManager.getPackageInfo(
            context.packageName,
            0
        )
        binding.appVersionText.text = getString(R.string.settings_app_version, packageInfo.versionName)

        // On tablets the close row is hidden, so only the other rows dismiss the dialog from this
        // screen.
        binding.closeContainer.visibility = if (!isTablet) View.VISIBLE else View.GONE
    }

    private fun onCloseClick(view: View) {
        NestingDialogs.dismissChildDialog(this)
    }

    private fun onVoucherClick(view: View) {
        NestingDialogs.dismissChildDialog(this)
        // The activity starts this with request code 300, so the result reaches the activity's
        // onActivityResult rather than this fragment, which has just been dismissed.
        requireActivity().startActivityForResult(Intent(view.context, VoucherActivity::class.java), 300)
    }

    private fun onPaymentClick(view: View) {
        // Without full config, the payment screen is replaced by a PaymentOptionsDisabledDialog,
        // which is shown only while the fragment still has an activity.
        if (viewModel.isFullConfig) {
            NestingDialogs.dismissChildDialog(this)
            requireActivity().startActivityForResult(
                PaymentOptionsActivity.IntentFactory.newIntent(view.context, PaymentOptionsActivity.ComingFrom.Settings),
                301
            )
        } else {
            NestingDialogs.dismissChildDialog(this)
            activity?.let {
                NestingDialogs.showNestedDialog(it, PaymentOptionsDisabledDialog())
            }
        }
    }

    private fun onNotificationsClick(view: View) {
        NestingDialogs.dismissChildDialog(this)
        startActivity(Intent(view.context, NotificationSettingsActivity::class.java))
    }

    private fun onHelpClick(view: View) {
        NestingDialogs.dismissChildDialog(this)
        openInBrowser()
    }

    /**
     * Settings are reset before leaving. Then the child dialog is closed and onboarding starts as
     * a new task, in place of the old stack.
     */
    private fun onLogoutClick(view: View) {
        viewModel.resetSettings()
        val intent = Intent(view.context, OnboardingActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        NestingDialogs.dismissChildDialog(this)
        startActivity(intent)
    }

    private fun openInBrowser() {
        val intent = Intent(Intent.ACTION_VIEW, Constants.WEBSITE_URL)

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Pinning the package makes startActivity throw ActivityNotFoundException when Chrome is
        // absent, which sends the flow to the retry in the catch block.
        intent.setPackage("com.android.chrome")

        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Chrome is probably not installed
            // Try with the default browser
            intent.setPackage(null)
            startActivity(intent)
        }
    }

    companion object
}
