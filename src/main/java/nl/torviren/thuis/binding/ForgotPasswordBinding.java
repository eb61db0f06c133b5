/*
 * Declares the forgot-password binding: twelve view references for an email form with a submit
 * button, login link, loading animation, texts and toolbar, each fixed by the constructor, plus a
 * ForgotPasswordViewModel slot. ForgotPasswordBindingImpl supplies setViewModel. It also pushes
 * the model's LiveData values into these views and routes clicks and typing back to the model.
 */
package nl.torviren.thuis.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import nl.torviren.thuis.user.forgot_password.ForgotPasswordViewModel;

public abstract class ForgotPasswordBinding extends ViewDataBinding {
  @NonNull
  public final TextView loginLink;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final Guideline guideLeft;

  @NonNull
  public final Guideline guideRight;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final TextView noAccountText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Holds the current model. The implementation's setter writes it, and its click and text-change
   * handlers read it on each event, doing nothing when it is null.
   */
  protected ForgotPasswordViewModel mViewModel;

  /**
   * Views are assigned by position, and the implementation passes entries of its mapped-view array
   * in this same order. The two Guidelines and the several TextViews must therefore keep their
   * relative order.
   */
  protected ForgotPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView loginLink, Button submitButton, ConstraintLayout contentLayout,
      TextInputEditText emailInput, TextInputLayout emailLayout, Guideline guideLeft,
      Guideline guideRight, LottieAnimationView loadingAnimation, TextView noAccountText,
      TextView subtitleText, TextView titleText, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginLink = loginLink;
    this.submitButton = submitButton;
    this.contentLayout = contentLayout;
    this.emailInput = emailInput;
    this.emailLayout = emailLayout;
    this.guideLeft = guideLeft;
    this.guideRight = guideRight;
    this.loadingAnimation = loadingAnimation;
    this.noAccountText = noAccountText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable ForgotPasswordViewModel viewModel);

  public ForgotPasswordViewModel getViewModel() {
    return mViewModel;
  }
}
