/*
 * Drives the registration screen. It binds the RegistrationViewModel into the layout, re-runs form
 * validation when observed fields change, and turns the view model's registrationResult into
 * either an error dialog or navigation. A successful result starts a fresh task for either the
 * payment options screen or the main screen, forwards optional promo colours as extras, and closes
 * this activity. The toolbar back arrow leaves the screen, and the error text leaves it for login.
 */
package nl.torviren.thuis.user.registration

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.drawable.DrawableCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import nl.torviren.thuis.R
import nl.torviren.thuis.base.BaseBindingActivity
import nl.torviren.thuis.binding.RegistrationBinding
import nl.torviren.thuis.main.MainActivity
import nl.torviren.thuis.screen.Screen
import nl.torviren.thuis.user.login.LoginActivity
import nl.torviren.thuis.user.payment.PaymentOptionsActivity

class RegistrationActivity : BaseBindingActivity<RegistrationBinding>() {
    override val layoutResId: Int
        get() = R.layout.activity_registration

    private val viewModel: RegistrationViewModel by viewModels { appComponent.viewModelFactory() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(binding.toolbar)
        binding.viewModel = viewModel

        // The back arrow is a vector drawable tinted black and handled by the toolbar listener, so
        // the action bar's own home-as-up is switched off and only its content description is
        // kept.
        binding.toolbar.apply {
            val backIcon = VectorDrawableCompat.create(
                this@RegistrationActivity.resources,
                R.drawable.ic_vector_back,
                theme
            )

            DrawableCompat.setTint(backIcon!!, Color.BLACK)
            navigationIcon = backIcon
            setNavigationOnClickListener(::onBackClick)
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setHomeActionContentDescription(R.string.content_description_back)

        // Changes to firstName, email and password each reach validateForm through their
        // observers, whatever the handler names say; newsLetterEnabled is only mirrored into the
        // toggle's activated state.
        viewModel.newsLetterEnabled.observe(this, ::onActivatedChanged)
        viewModel.firstName.observe(this, ::onFirstNameChanged)
        viewModel.email.observe(this, ::onLastNameChanged)
        viewModel.password.observe(this, ::onEmailChanged)
        viewModel.registrationResult.observe(this, ::onRegistrationResult)

        binding.errorText.setOnClickListener(::onLoginClick)
    }

    private fun onBackClick(v: View) {
        finish()
    }

    private fun onActivatedChanged(isActivated: Boolean) {
        binding.newsLetterToggle.isActivated = isActivated
    }

    private fun onFirstNameChanged(firstName: String) {
        viewModel.validateForm()
    }

    private fun onLastNameChanged(lastName: String) {
        viewModel.validateForm()
    }

    private fun onEmailChanged(email: String) {
        viewModel.validateForm()
    }

    private fun onRegistrationResult(result: RegistrationViewModel.RegistrationResult) {
        // The error's toString() is cut to its first 100 characters before being formatted into
        // the message, which keeps the dialog text bounded.
        when (result) {
            is RegistrationViewModel.RegistrationResult.DisplayError ->
                AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert)
                    .setTitle(R.string.registration_error_title)
                    .setMessage(
                        getString(
                            R.string.registration_error_message,
                            result.error.toString().take(100)
                        )
                    )
                    .setPositiveButton(R.string.registration_error_ok, ::onErrorDismissed)
                    .show()
            is RegistrationViewModel.RegistrationResult.GoToPaymentOptions -> {
                val intent = PaymentOptionsActivity.IntentFactory.newIntent(
                    this,
                    PaymentOptionsActivity.ComingFrom.Onboarding
                )

                // Promo colours are optional; the background value is put as it is, while
                // textColor is sent as its name, so the receiving screen has to look it up by that
                // name.
                result.backgroundColor?.let {
                    intent.putExtra("promo_background_color", it)
                }
                result.textColor?.let {
                    intent.putExtra("promo_text_color", it.name)
                }

                // CLEAR_TASK with NEW_TASK drops every activity in the current task, so pressing
                // back from payment options does not return to registration or the screens before
                // it.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK

                startActivity(intent)
                finish()

                // Called after finish so the new screen enters from the bottom while this one
                // stays in place.
                overridePendingTransition(R.anim.enter_from_bottom, R.anim.stay)
            }
            is RegistrationViewModel.RegistrationResult.GoToMainScreen -> {
                // Same fresh-task navigation as the payment branch, with the promo extras passed
                // to the main screen.
                val intent = Intent(this, MainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)

                result.backgroundColor?.let {
                    intent.putExtra("promo_background_color", it)
                }
                result.textColor?.let {
                    intent.putExtra("promo_text_color", it.name)
                }

                startActivity(intent)
                finish()
                overridePendingTransition(R.anim.enter_from_bottom, R.anim.stay)
            }
        }
    }

    private fun onErrorDismissed(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * Registration is finished before login opens on the LOAD screen, so pressing back from login
     * does not come here.
     */
    private fun onLoginClick(v: View) {
        finish()

        startActivity(
            LoginActivity.newIntent(
                this,
                Screen.LOAD
            )
        )
    }
}
