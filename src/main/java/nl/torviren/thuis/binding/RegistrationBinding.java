/*
 * Base binding for a registration form. It exposes the input fields, their layouts, labels, submit
 * button, guidelines, loading animation and toolbar as public final fields, and it holds the
 * RegistrationViewModel in a protected field. A subclass passes its views to the constructor and
 * implements setViewModel. getViewModel returns whatever is in the viewModel field, which is null
 * until something assigns it.
 */
package nl.torviren.thuis.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import nl.torviren.thuis.user.registration.RegistrationViewModel;

public abstract class RegistrationBinding extends ViewDataBinding {
    public final TextView newsletterText;
    public final TextView promoText;
    public final Button submitButton;
    public final TextInputEditText emailInput;
    public final TextInputLayout errorLayout;
    public final TextInputEditText firstNameInput;
    public final TextInputLayout firstNameLayout;
    public final Guideline startGuideline;
    public final Guideline endGuideline;
    public final LottieAnimationView loadingAnimation;
    public final TextInputEditText passwordInput;
    public final TextInputLayout passwordLayout;
    public final TextView privacyText;
    public final TextView newsLetterToggle;
    public final TextView errorText;
    public final TextView titleText;
    public final Toolbar toolbar;
    protected RegistrationViewModel viewModel;

    /**
     * Views are stored by position, and several parameter names differ from their fields:
     * emailLayout goes to errorLayout, subtitleText to privacyText, loginText to newsLetterToggle.
     * A subclass must pass views in exactly this order.
     */
    protected RegistrationBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView newsletterText,
                                  TextView promoText, Button submitButton, TextInputEditText emailInput,
                                  TextInputLayout emailLayout, TextInputEditText firstNameInput,
                                  TextInputLayout firstNameLayout, Guideline startGuideline,
                                  Guideline endGuideline, LottieAnimationView loadingAnimation,
                                  TextInputEditText passwordInput, TextInputLayout passwordLayout,
                                  TextView subtitleText, TextView loginText, TextView errorText,
                                  TextView titleText, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.newsletterText = newsletterText;
        this.promoText = promoText;
        this.submitButton = submitButton;
        this.emailInput = emailInput;
        this.errorLayout = emailLayout;
        this.firstNameInput = firstNameInput;
        this.firstNameLayout = firstNameLayout;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.loadingAnimation = loadingAnimation;
        this.passwordInput = passwordInput;
        this.passwordLayout = passwordLayout;
        this.privacyText = subtitleText;
        this.newsLetterToggle = loginText;
        this.errorText = errorText;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }

    /**
     * Abstract: the subclass decides how the model reaches the views and whether it fills the
     * viewModel field.
     */
    public abstract void setViewModel(RegistrationViewModel viewModel);

    /**
     * Returns null until the viewModel field has been assigned.
     */
    public RegistrationViewModel getViewModel() {
        return viewModel;
    }
}
