/*
 * Shows a registration-unavailable dialog whose action button opens LoginActivity on the LOAD
 * screen and whose container closes it; both paths first close the dialog through NestingDialogs.
 */
package nl.torviren.thuis.onboarding.registration

import android.os.Bundle
import android.view.View
import nl.torviren.thuis.R
import nl.torviren.thuis.base.BaseBindingFragment
import nl.torviren.thuis.base.NestingDialogs
import nl.torviren.thuis.binding.SimpleButtonBinding
import nl.torviren.thuis.screen.Screen
import nl.torviren.thuis.user.login.LoginActivity

/**
 * Shows dialog when registration are unavailable for new members.
 *
 * @constructor Creates dialog.
 */
class RegistrationDisabledDialog : BaseBindingFragment<SimpleButtonBinding>() {
    
    override val layoutResId = R.layout.dialog_registration_disabled
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The action button goes to login and a tap on the container only closes the dialog.
        binding.actionButton.setOnClickListener(::onLoginClicked)
        binding.container.setOnClickListener(::onDismissClicked)
    }
    
    private fun onLoginClicked(view: View) {
        // The dialog is closed before the activity starts, and the start is skipped if the view
        // has no context.
        dismiss()
        view.context?.also {
            it.startActivity(LoginActivity.newIntent(it, Screen.LOAD))
        }
    }
    
    private fun onDismissClicked(view: View) {
        dismiss()
    }
    
    /**
     * Closing goes through NestingDialogs rather than this fragment on its own.
     */
    fun dismiss() {
        NestingDialogs.dismissChildDialog(this)
    }
}
