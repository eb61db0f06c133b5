/*
 * Runs the login screen. It binds LoginViewModel to the layout, re-runs input validation whenever
 * the email or password changes, and turns the view model's navigation events into dialogs, toasts
 * or activity starts. The Screen passed through newIntent as the "scenario" extra decides where a
 * successful login leads, and onCreate reads it back with valueOf. Every success branch finishes
 * this activity and starts MainActivity; the branches differ only in the extras they add or the
 * result code they set. Pressing Done on the password field hides the keyboard and starts the
 * login.
 */
package nl.torviren.thuis.user.login

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.postDelayed
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import nl.torviren.thuis.R
import nl.torviren.thuis.base.BaseBindingActivity
import nl.torviren.thuis.base.NestingDialogs
import nl.torviren.thuis.binding.LoginBaseBinding
import nl.torviren.thuis.common.data.model.ColorScheme
import nl.torviren.thuis.common.analytics.AnalyticsService
import nl.torviren.thuis.common.extensions.hideKeyboard
import nl.torviren.thuis.main.MainActivity
import nl.torviren.thuis.misc.widget.StyledToast
import nl.torviren.thuis.onboarding.registration.RegistrationDisabledDialog
import nl.torviren.thuis.screen.Screen
import nl.torviren.thuis.user.forgot_password.ForgotPasswordActivity
import nl.torviren.thuis.user.registration.RegistrationActivity

class LoginActivity() : BaseBindingActivity<LoginBaseBinding>() {

    private val layoutId: Int = R.layout.activity_login

    /**
     * The factory from appComponent builds the view model, and viewModels scopes it to this
     * activity, so it survives configuration changes.
     */
    private val viewModel: LoginViewModel by viewModels { appComponent.viewModelFactory() }

    /**
     * Assigned in onCreate before any observer is registered, so handleNavigation can always read
     * it.
     */
    private lateinit var scenario: Screen

    companion object {

        /**
         * Stores only scenario.name; onCreate maps it back with Screen.valueOf, so the extra
         * round-trips to the same constant.
         */
        fun newIntent(context: Context, scenario: Screen): Intent {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra("scenario", scenario.name)
            return intent
        }
    }

    override val layoutResId: Int get() {
        return layoutId
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws if the activity was started without the "scenario" extra, and valueOf throws if
        // the name matches no Screen constant, so always start it through newIntent.
        val scenario: String = intent.getStringExtra("scenario")!!

        this.scenario = Screen.valueOf(scenario)

        setSupportActionBar(binding.toolbar)

        binding.viewModel = viewModel

        binding.toolbar.apply {
            // The !! fails fast if the vector resource cannot be inflated; the icon is then tinted
            // black before being set as the toolbar's navigation icon.
            val drawable = VectorDrawableCompat.create(this@LoginActivity.resources,
                    R.drawable.ic_vector_back, theme)!!

            DrawableCompat.setTint(drawable, Color.BLACK)

            navigationIcon = drawable
            setNavigationOnClickListener { onNavigationClick(it) }
        }

        supportActionBar?.setHomeActionContentDescription(R.string.content_description_back)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)

        // Both field observers call validateInput, so loginEnabled is recomputed after every edit
        // to either field.
        viewModel.email.observe(this) { this.onEmailChanged(it) }
        viewModel.password.observe(this) { this.onPasswordChanged(it) }
        viewModel.navigationEvents.observe(this) { this.handleNavigation(it) }

        binding.passwordInput.setOnEditorActionListener { v, actionId, event ->
            this.onEditorAction(v, actionId, event)
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so coming back from ForgotPasswordActivity records the login
        // screen again.
        viewModel.trackScreen(this, AnalyticsService.Screen.LOGIN)
    }

    private fun onNavigationClick(view: View) {
        finish()
    }

    private fun onEmailChanged(email: String?) {
        viewModel.validateInput()
    }

    private fun onPasswordChanged(password: String?) {
        viewModel.validateInput()
    }

    /**
     * Maps each LoginEvent to a UI action; on LoginSuccess the scenario read in onCreate picks the
     * branch, and any Screen not listed falls to else.
     */
    private fun handleNavigation(event: LoginViewModel.LoginEvent) {
        when (event) {
            LoginViewModel.LoginEvent.LoginSuccess -> {
                when (this.scenario) {
                    Screen.LOAD -> {
                        val mainActivityIntent = Intent(this, MainActivity::class.java)
                        // Copies every extra of this activity's intent, including "scenario", onto
                        // the MainActivity intent.
                        mainActivityIntent.putExtras(intent)
                        finish()

                        startActivity(mainActivityIntent)
                    }

                    Screen.DETAIL_FAVORITE -> {
                        val mainActivityIntent = Intent(this, MainActivity::class.java)
                        // Result code 100 goes back to whichever activity started this one for a
                        // result; DETAIL_BUY uses 101 in the same way.
                        setResult(100)

                        finish()
                        startActivity(mainActivityIntent)
                    }

                    Screen.DETAIL_BUY -> {
                        val mainActivityIntent = Intent(this, MainActivity::class.java)
                        setResult(101)

                        finish()
                        startActivity(mainActivityIntent)
                    }

                    Screen.DISCOVER -> {
                        val mainActivityIntent = Intent(this, MainActivity::class.java)
                        // Asks MainActivity to open the tab at index 2.
                        mainActivityIntent.putExtra(
                                "main_select_tab_index",
                                2
                        )

                        finish()

                        startActivity(mainActivityIntent)
                    }

                    else -> {
                        val mainActivityIntent = Intent(this, MainActivity::class.java)
                        finish()

                        startActivity(mainActivityIntent)
                    }
                }
            }

            is LoginViewModel.LoginEvent.DisplayError -> {
                // Only the first 100 characters of the error's toString are put into the message,
                // which keeps long server errors readable.
                AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle(R.string.login_error_title)
                        .setMessage(getString(R.string.login_error_message,
                                event.error.toString().take(100)))
                        .show()
            }

            LoginViewModel.LoginEvent.InvalidCredentials -> {
                StyledToast(this, ColorScheme.Light,
                        getString(R.string.login_error_invalid_email_or_password))
                        .show()
            }

            LoginViewModel.LoginEvent.RegisterRequested -> {
                val mainActivityIntent = Intent(this, RegistrationActivity::class.java)

                // Each promo extra is forwarded only when present, so the 0 default never reaches
                // RegistrationActivity; the text colour is forwarded as a String, not an Int.
                if (intent.hasExtra("promo_background_color")) {
                    mainActivityIntent.putExtra("promo_background_color",
                            intent.getIntExtra("promo_background_color", 0))
                }
                if (intent.hasExtra("promo_text_color")) {
                    mainActivityIntent.putExtra("promo_text_color",
                            intent.getStringExtra("promo_text_color"))
                }

                // Finishing first means registration replaces login on the back stack.
                finish()
                startActivity(mainActivityIntent)
            }

            LoginViewModel.LoginEvent.ForgotPasswordRequested -> {
                val mainActivityIntent = Intent(this, ForgotPasswordActivity::class.java)

                // No finish here, so pressing back from ForgotPasswordActivity returns to this
                // screen.
                startActivity(mainActivityIntent)
            }

            LoginViewModel.LoginEvent.OnboardingRequested -> {
                NestingDialogs.showNestedDialog(this, RegistrationDisabledDialog(), binding.errorText)
            }
        }
    }

    /**
     * Consumes only IME_ACTION_DONE by returning true; any other action returns false and keeps
     * its default handling.
     */
    private fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            binding.passwordInput.apply {
                // Runs with passwordInput as the receiver, so the keyboard is hidden from the
                // password field.
                hideKeyboard()
                viewModel.login()

                // Move focus to the login button after a short delay
                binding.loginButton.postDelayed(300) {
                    binding.loginButton.requestFocus()
                }
            }

            return true
        }

        return false
    }

}
