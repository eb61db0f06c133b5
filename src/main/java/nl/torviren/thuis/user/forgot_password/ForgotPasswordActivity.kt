/*
 * Shows the forgot-password screen, binds ForgotPasswordViewModel to the layout and turns its
 * LiveData into navigation and UI changes. Each email edit triggers validation. One-shot UiEvents
 * from result open an error dialog, open registration, show a nested dialog or close the screen.
 * Success swaps the toolbar icon for a close icon. The view model comes from this activity's store
 * through the app's factory, so it outlives configuration changes.
 */
package nl.torviren.thuis.user.forgot_password

import android.animation.LayoutTransition
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import nl.torviren.thuis.R
import nl.torviren.thuis.base.BaseBindingActivity
import nl.torviren.thuis.base.NestingDialogs
import nl.torviren.thuis.binding.ForgotPasswordBinding
import nl.torviren.thuis.common.analytics.AnalyticsService
import nl.torviren.thuis.onboarding.registration.RegistrationDisabledDialog
import nl.torviren.thuis.user.registration.RegistrationActivity

class ForgotPasswordActivity : BaseBindingActivity<ForgotPasswordBinding>() {
    override val layoutResId: Int
        get() = R.layout.activity_forgot_password

    /**
     * Both lambdas run only on first access of viewModel, which happens after super.onCreate, so
     * appComponent is used only after the activity is set up.
     */
    private val viewModelLazy = ViewModelLazy(
            ForgotPasswordViewModel::class,
            { viewModelStore },
            { appComponent.viewModelFactory() })

    private val viewModel: ForgotPasswordViewModel by viewModelLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(binding.toolbar)
        // The action bar's Up is off; the toolbar navigation listener below handles back instead.
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setHomeActionContentDescription(R.string.content_description_back)

        binding.viewModel = viewModel

        val toolbar = binding.toolbar
        val icon = VectorDrawableCompat.create(resources, R.drawable.ic_vector_back, theme)!!
        DrawableCompat.setTint(icon, Color.BLACK)
        toolbar.navigationIcon = icon
        toolbar.setNavigationOnClickListener { finish() }

        // Every email change reruns validation, which also clears any earlier field error, such as
        // email_not_found.
        viewModel.email.observe(this, Observer {
            viewModel.validateEmail()
        })

        viewModel.result.observe(this, Observer {
            when (it) {
                is ForgotPasswordViewModel.UiEvent.DisplayError -> {
                    AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert)
                            .setTitle(R.string.forgot_password_error_title)
                            .setMessage(getString(R.string.forgot_password_error_message, it.error.toString().take(100)))
                            .show()
                }
                is ForgotPasswordViewModel.UiEvent.NavigateToRegistration -> {
                    // finish() removes this screen from the back stack, so Back from registration
                    // does not return here.
                    finish()
                    startActivity(Intent(this, RegistrationActivity::class.java))
                }
                is ForgotPasswordViewModel.UiEvent.NavigateToOnboarding -> {
                    // The nested dialog is anchored to the login link view.
                    NestingDialogs.showNestedDialog(this, RegistrationDisabledDialog(), binding.loginLink)
                }
                is ForgotPasswordViewModel.UiEvent.Close -> {
                    finish()
                }
            }
        })

        // Only true changes the UI. The close icon matches resetPassword, which sends Close once
        // success is already true. The LayoutTransition animates later layout changes.
        viewModel.success.observe(this, Observer<Boolean> { success: Boolean? ->
            if (success == true) {
                binding.loadingAnimation.visibility = View.GONE
                binding.contentLayout.layoutTransition = LayoutTransition()
                val icon = VectorDrawableCompat.create(resources, R.drawable.ic_vector_close, theme)!!
                DrawableCompat.setTint(icon, Color.BLACK)
                binding.toolbar.navigationIcon = icon
            }
        })
    }

    override fun onResume() {
        super.onResume()
        viewModel.trackScreen(this, AnalyticsService.Screen.FORGOT_PASSWORD)
    }
}
