/*
 * Holds the login screen's views as public final fields together with a LoginViewModel reference.
 * A subclass supplies the views through the constructor and implements setViewModel, while
 * getViewModel returns whatever sits in the protected viewModel field.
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

import nl.torviren.thuis.user.login.LoginViewModel;

public abstract class LoginBaseBinding extends ViewDataBinding{
    /**
     * Null until an implementation of setViewModel stores a value here; getViewModel returns it
     * without any check.
     */
    protected LoginViewModel viewModel;
    public final Button loginButton;
    public final TextView noAccountTitle;
    public final TextInputEditText emailInput;
    public final TextInputLayout emailLayout;
    public final TextView linkButton;
    public final Guideline leftGuideline;
    public final Guideline rightGuideline;
    public final LottieAnimationView progressAnimation;
    public final TextView noAccountButton;
    public final TextInputEditText passwordInput;
    public final TextInputLayout passwordLayout;
    public final TextView errorText;
    public final Toolbar toolbar;
    /**
     * Several parameters are stored under other names: submitButton becomes loginButton, titleText
     * becomes noAccountTitle, forgotPasswordText becomes linkButton, loadingAnimation becomes
     * progressAnimation and registerText becomes noAccountButton. Callers must pass views in
     * exactly this order, because neighbours of the same type, such as the two TextInputEditText
     * or the TextView arguments, compile in any order.
     */
    protected LoginBaseBinding(Object component, View root, int localFieldCount, Button submitButton, TextView titleText, TextInputEditText emailInput, TextInputLayout emailLayout, TextView forgotPasswordText, Guideline leftGuideline, Guideline rightGuideline, LottieAnimationView loadingAnimation, TextView registerText, TextInputEditText passwordInput, TextInputLayout passwordLayout, TextView errorText, Toolbar toolbar) {
        super(component, root, localFieldCount);
        this.loginButton = submitButton;
        this.noAccountTitle = titleText;
        this.emailInput = emailInput;
        this.emailLayout = emailLayout;
        this.linkButton = forgotPasswordText;
        this.leftGuideline = leftGuideline;
        this.rightGuideline = rightGuideline;
        this.progressAnimation = loadingAnimation;
        this.noAccountButton = registerText;
        this.passwordInput = passwordInput;
        this.passwordLayout = passwordLayout;
        this.errorText = errorText;
        this.toolbar = toolbar;
    }
    public abstract void setViewModel(LoginViewModel viewModel);

    public LoginViewModel getViewModel() {
        return viewModel;
    }
}
