/*
 * Shows the sign-in-or-register prompt as a nested dialog and tells its parent how it was left.
 * Each action sets requestCode before dismissing, and onDetach hands that code to
 * NestingDialogs.returnResult. The code stays 1150 on a plain close, becomes 1151 after login, and
 * 1152 after register or the restricted path. The remote config's payment integration level,
 * observed after the buttons are wired, can rewire the register button. Hidden turns it into a
 * login button and hides the separate one, and Restricted makes it open RegistrationDisabledDialog
 * instead of registration.
 */
package nl.torviren.thuis.user.registration

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import nl.torviren.thuis.R
import nl.torviren.thuis.base.BaseBindingFragment
import nl.torviren.thuis.base.NestingDialogs
import nl.torviren.thuis.binding.LoginRegisterBinding
import nl.torviren.thuis.common.analytics.RemoteConfigService
import nl.torviren.thuis.onboarding.registration.RegistrationDisabledDialog
import nl.torviren.thuis.screen.Screen
import nl.torviren.thuis.user.login.LoginActivity

class RegistrationPopupFragment : BaseBindingFragment<LoginRegisterBinding>() {
    override val layoutResId = R.layout.dialog_registration_popup

    private val viewModel: RemoteConfigViewModel by viewModels { appComponent.viewModelFactory() }

    // Reported back to the parent dialog when this one detaches
    private var requestCode = 1150

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.closeButtonContainer.visibility =
            if (!resources.getBoolean(R.bool.isTablet)) View.VISIBLE else View.GONE
        binding.closeButtonContainer.setOnClickListener(::onCloseClick)
        binding.loginButton.setOnClickListener(::onLoginClick)
        // Callers flag a user-initiated prompt to swap in a different subtitle; otherwise the
        // layout's default subtitle stays.
        if (requireArguments().getBoolean(EXTRA_IS_FOR_USER_ACTION)) {
            binding.subtitleText.setText(R.string.registration_popup_subtitle_for_user_action)
        }
        binding.registerButton.setOnClickListener(::onRegisterClick)

        viewModel.configState.observe(viewLifecycleOwner, ::observeAvailability)
    }

    /**
     * The code is set before dismissing, so it is already in place whenever onDetach reports it.
     */
    private fun openLogin() {
        requestCode = 1151
        NestingDialogs.dismissChildDialog(this@RegistrationPopupFragment)

        var userScenario: Screen = Screen.HOMEPAGE

        // Without a stored scenario, login opens on HOMEPAGE; a stored value is a Screen name and
        // is turned back into a Screen with valueOf.
        if (arguments?.containsKey(KEY_USER_SCENARIO) == true) {
            userScenario = Screen.valueOf(requireArguments().getString(KEY_USER_SCENARIO, null))
        }

        (context ?: return).let { context ->
            startActivity(
                LoginActivity.newIntent(
                    context,
                    userScenario
                )
            )
        }
    }

    private fun onCloseClick(view: View) {
        NestingDialogs.dismissChildDialog(this)
    }

    private fun onLoginClick(view: View) {
        openLogin()
    }

    private fun onRegisterClick(view: View) {
        requestCode = 1152
        NestingDialogs.dismissChildDialog(this)

        val intent = Intent(view.context, RegistrationActivity::class.java)
        startActivity(intent)
    }

    private fun observeAvailability(paymentIntegrationLevel: RemoteConfigService.PaymentIntegrationLevel) {
        // These branches replace the register listener set in onViewCreated; any other level keeps
        // the normal registration flow.
        if (paymentIntegrationLevel == RemoteConfigService.PaymentIntegrationLevel.Hidden) {
            binding.loginButton.visibility = View.GONE

            binding.registerButton.setText(R.string.registration_popup_login)
            binding.titleText.setText(R.string.registration_popup_login)

            binding.registerButton.setOnClickListener(::onPopupLoginClick)
        } else if (paymentIntegrationLevel == RemoteConfigService.PaymentIntegrationLevel.Restricted) {
            binding.registerButton.setOnClickListener(::onRestrictedClick)
        }
    }

    private fun onPopupLoginClick(view: View) {
        openLogin()
    }

    private fun onRestrictedClick(v: View) {
        requestCode = 1152
        NestingDialogs.dismissChildDialog(this@RegistrationPopupFragment)

        (activity ?: return).let { activity ->
            NestingDialogs.showNestedDialog(
                activity,
                RegistrationDisabledDialog()
            )
        }
    }

    /**
     * Runs for every way the dialog goes away, plain close included, and reports the latest
     * requestCode with no data.
     */
    override fun onDetach() {
        super.onDetach()

        NestingDialogs.returnResult(
            this@RegistrationPopupFragment,
            requestCode,
            null
        )
    }

    companion object RegistrationPopupFactory {
        private const val EXTRA_IS_FOR_USER_ACTION = "is_for_user_action"
        private const val KEY_USER_SCENARIO = "user_scenario"

        /**
         * The scenario is stored by name and left out when null, which openLogin reads as
         * HOMEPAGE.
         */
        fun newInstance(isForUserAction: Boolean, userScenario: Screen? = null) = RegistrationPopupFragment()
            .apply {
                arguments = Bundle().apply {
                    putBoolean(EXTRA_IS_FOR_USER_ACTION, isForUserAction)

                    if (userScenario != null) {
                        putString(KEY_USER_SCENARIO, userScenario.name)
                    }
                }
            }
    }
}
