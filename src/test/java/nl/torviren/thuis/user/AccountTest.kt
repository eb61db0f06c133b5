/*
 * Walks the account screens as a user would: each test launches the app, taps through onboarding,
 * login, registration or forgot password, and checks which activity ends on top, what error is
 * shown and what the backend recorded. The click helper waits for pending work, asserts the view
 * is enabled and returns the activity then on top, so tests chain screens through its result.
 * Dialogs are read through the nested-dialog host tagged "nesting-dialog", and the payment level
 * in remote config decides where the login prompt leads.
 */
package nl.torviren.thuis.user

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import nl.torviren.thuis.AppTest
import nl.torviren.thuis.R
import nl.torviren.thuis.common.ServicesTest
import nl.torviren.thuis.di.HomeFragment
import nl.torviren.thuis.binding.AccountSettingsBinding
import nl.torviren.thuis.binding.ForgotPasswordBinding
import nl.torviren.thuis.binding.LoginBaseBinding
import nl.torviren.thuis.binding.LoginRegisterBinding
import nl.torviren.thuis.binding.RegistrationBinding
import nl.torviren.thuis.binding.ScrollContentBinding
import nl.torviren.thuis.binding.SimpleButtonBinding
import nl.torviren.thuis.main.MainActivity
import nl.torviren.thuis.misc.widget.bottomnav.PatheBottomNavigationView
import nl.torviren.thuis.onboarding.OnboardingActivity
import nl.torviren.thuis.user.forgot_password.ForgotPasswordActivity
import nl.torviren.thuis.user.login.LoginActivity
import nl.torviren.thuis.user.payment.PaymentOptionsActivity
import nl.torviren.thuis.user.registration.RegistrationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** Onboarding, login, registration, forgot password and the login prompt, as a new user tries them. */
class AccountTest : AppTest() {
    /** The fragment inside the nested dialog on top of [activity]. */
    private fun <B : ViewDataBinding> dialog(activity: Activity): B {
        // The cast throws when no nested dialog is shown, and single() needs exactly one child
        // fragment in it.
        val host = (activity as AppCompatActivity).supportFragmentManager.findFragmentByTag("nesting-dialog") as DialogFragment
        return DataBindingUtil.getBinding(host.childFragmentManager.fragments.single().requireView())!!
    }

    private fun click(view: View): Activity {
        // Waiting 100 ms first lets input watchers update the button, so the isEnabled check sees
        // the state after the last setText.
        settle(100)
        assertTrue(view.isEnabled)
        view.performClick()
        // Returns the activity on top once the tap's work has run, which may be a new screen.
        return settle()
    }

    private fun logIn(login: Activity, email: String, password: String): Activity {
        val form = login.binding<LoginBaseBinding>()
        form.emailInput.setText(email)
        form.passwordInput.setText(password)
        return click(form.loginButton)
    }

    /**
     * The first email already belongs to an account, so the first submit stays on registration
     * with the in-use error. A fresh email with the newsletter toggle then opens payment options
     * and records the opt-in.
     */
    @Test
    fun newAccountRegistersAndLandsOnPaymentOptions() {
        backend.addAccount("anna@example.nl", "geheim123", "Anna")
        val onboarding = launch()
        // The onboarding pager has three pages.
        assertEquals(3, onboarding.findViewById<ViewPager>(R.id.pager).adapter!!.count)
        val registration = click(onboarding.findViewById(R.id.button_register))
        val form = registration.binding<RegistrationBinding>()
        form.firstNameInput.setText("Bram")
        form.emailInput.setText("anna@example.nl")
        form.passwordInput.setText("geheim123")
        assertTrue(click(form.submitButton) is RegistrationActivity)
        assertEquals(registration.getString(R.string.registration_error_email_already_in_use), form.errorLayout.error)
        form.emailInput.setText("bram@example.nl")
        click(form.newsLetterToggle)
        val payment = click(form.submitButton)
        assertTrue(payment is PaymentOptionsActivity)
        // Payment options receive this background colour as an extra; a missing extra gives 0 and
        // fails the check.
        assertEquals(Color.parseColor("#161a1d"), payment.intent.getIntExtra("promo_background_color", 0))
        assertEquals("accepted", backend.optIn("bram@example.nl", "newsletter"))
    }

    /**
     * A user logged in before launch logs out from the account settings, lands on onboarding and
     * logs in again to reach the main screen.
     */
    @Test
    fun accountLogsOutAndLogsInAgain() {
        backend.addAccount("anna@example.nl", "geheim123", "Anna")
        // Login runs through its own graph before launch, so the main screen starts logged in; the
        // later graphs check the same session state.
        ServicesTest.Graph().userService.login("anna@example.nl", "geheim123").delivered()
        val main = launch() as MainActivity
        val home = main.supportFragmentManager.fragments.first { it is HomeFragment }
        // The cast controller's rental info opens the account settings dialog, whose logout
        // container is tapped next.
        click(DataBindingUtil.getBinding<ScrollContentBinding>(home.requireView())!!.castController.rentalInfo)
        val onboarding = click(dialog<AccountSettingsBinding>(main).logoutContainer)
        assertTrue(onboarding is OnboardingActivity)
        assertFalse(ServicesTest.Graph().sessionManager.isLoggedIn())
        val login = click(onboarding.findViewById(R.id.button_login))
        assertTrue(logIn(login, "anna@example.nl", "geheim123") is MainActivity)
        assertTrue(ServicesTest.Graph().sessionManager.isLoggedIn())
    }

    /**
     * A wrong password keeps the login screen on top and shows the invalid email-or-password
     * toast.
     */
    @Test
    fun wrongPasswordIsToldAndStaysOnLogin() {
        backend.addAccount("anna@example.nl", "geheim123", "Anna")
        val login = click(launch().findViewById(R.id.button_login))
        assertTrue(logIn(login, "anna@example.nl", "verkeerd1") is LoginActivity)
        assertEquals(login.getString(R.string.login_error_invalid_email_or_password), ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.text).text.toString())
    }

    @Test
    fun unknownEmailForForgotPasswordShowsUnderTheField() {
        // No account is added, so the forgot-password request finds no match and the error appears
        // on the email field's layout.
        val login = click(launch().findViewById(R.id.button_login))
        val forgot = click(login.binding<LoginBaseBinding>().linkButton)
        assertTrue(forgot is ForgotPasswordActivity)
        val form = forgot.binding<ForgotPasswordBinding>()
        form.emailInput.setText("niemand@example.nl")
        click(form.submitButton)
        assertEquals(forgot.getString(R.string.forgot_password_error_email_not_found), form.emailLayout.error)
    }

    /** Opens the login prompt from the favourites tab of a logged-out main screen and taps [button] of it. */
    private fun prompt(level: String, button: (LoginRegisterBinding) -> View): Activity {
        // The level is set before launch so onboarding and the main screen read it from the start.
        FirebaseRemoteConfig.setValue("android_payment_integration_level", level)
        val onboarding = launch()
        // With level hidden the login button is used instead of look-around; either way the main
        // screen must open.
        val main = click(onboarding.findViewById(if (level == "hidden") R.id.button_login else R.id.button_look_around))
        assertTrue(main is MainActivity)
        // Item view 3 opens the prompt in a nested dialog, which dialog() reads before [button] is
        // tapped.
        click(main.findViewById<PatheBottomNavigationView>(R.id.bottom_navbar).getItemView(3))
        return click(button(dialog(main)))
    }

    /**
     * At level full the register button leads to registration. At restricted the main screen stays
     * and shows a one-button dialog that leads to login. At hidden the login button is gone and
     * register leads to login.
     */
    @Test
    fun loginPromptFollowsThePaymentLevel() {
        assertTrue(prompt("full") { it.registerButton } is RegistrationActivity)
        val main = prompt("restricted") { it.registerButton }
        assertTrue(main is MainActivity)
        assertTrue(click(dialog<SimpleButtonBinding>(main).actionButton) is LoginActivity)
        assertTrue(prompt("hidden") { assertEquals(View.GONE, it.loginButton.visibility); it.registerButton } is LoginActivity)
    }

    /**
     * A blank first name keeps registration's submit disabled and an empty email keeps
     * forgot-password's submit disabled; valid text enables each after the 100 ms wait.
     */
    @Test
    fun inputRulesEnableTheButtons() {
        val onboarding = launch()
        val registration = click(onboarding.findViewById(R.id.button_register)).binding<RegistrationBinding>()
        registration.emailInput.setText("bram@example.nl")
        registration.passwordInput.setText("geheim123")
        registration.firstNameInput.setText(" ")
        settle(100)
        assertFalse(registration.submitButton.isEnabled)
        registration.firstNameInput.setText("Bram")
        settle(100)
        assertTrue(registration.submitButton.isEnabled)

        // Forgot password is reached from the same onboarding, through login and its link button.
        val forgot = click(click(onboarding.findViewById(R.id.button_login)).binding<LoginBaseBinding>().linkButton).binding<ForgotPasswordBinding>()
        forgot.emailInput.setText("")
        settle(100)
        assertFalse(forgot.submitButton.isEnabled)
        forgot.emailInput.setText("anna@example.nl")
        settle(100)
        assertTrue(forgot.submitButton.isEnabled)
    }
}
