/*
 * Declares the binding for a layout with a title, a NestedScrollView, guidelines, a Lottie
 * progress animation, two buttons and footer text. Each view is a final public reference set once
 * by the constructor. A TermsViewModel variable is kept for the layout, but its setter is
 * abstract, so a subclass decides how the model is stored and which views it updates.
 */
package nl.torviren.thuis.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import nl.torviren.thuis.terms.TermsViewModel;

public abstract class ContentScrollBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View divider;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final LottieAnimationView progressAnimation;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final View footerDivider;

  /**
   * Read by getViewModel. This class never assigns it, so it stays null until a subclass's
   * setViewModel stores a model.
   */
  protected TermsViewModel viewModel;

  /**
   * The trailing view arguments are assigned to fields by position. Passing two views of the same
   * type in swapped order, such as the two Buttons or the two Guidelines, would still compile but
   * wire the wrong view to each field.
   */
  protected ContentScrollBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout containerLayout, TextView titleText, View divider, NestedScrollView scrollView,
      Guideline guideStart, Guideline guideEnd, LottieAnimationView progressAnimation,
      Button primaryButton, Button secondaryButton, TextView subtitleText, TextView footerText,
      View footerDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = containerLayout;
    this.titleText = titleText;
    this.divider = divider;
    this.scrollView = scrollView;
    this.guideStart = guideStart;
    this.guideEnd = guideEnd;
    this.progressAnimation = progressAnimation;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
    this.footerDivider = footerDivider;
  }

  public abstract void setViewModel(@Nullable TermsViewModel viewModel);

  public TermsViewModel getViewModel() {
    return viewModel;
  }
}
