/*
 * Declares typed references to the views of a payment form, along with a
 * PaymentTransactionViewModel, as an abstract data binding base. A concrete subclass maps the
 * inflated layout and passes each view into the protected constructor in parameter order, after
 * which the fields are final. The model is set through the abstract setViewModel, which the
 * subclass implements. No getter is declared, so the model is only reachable through the protected
 * field, from subclasses or this package.
 */
package nl.torviren.thuis.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import nl.torviren.thuis.user.payment.transaction.PaymentTransactionViewModel;

public abstract class PaymentFormBinding extends ViewDataBinding {
  // views
  public final android.widget.EditText input;
  public final android.widget.FrameLayout firstFrame;
  public final android.widget.FrameLayout secondFrame;
  public final android.widget.ImageView icon;
  public final android.widget.Space spacer;
  /**
   * The barrier and the guideline fields are ConstraintLayout positioning helpers that draw
   * nothing themselves.
   */
  public final androidx.constraintlayout.widget.Barrier barrier;
  public final android.widget.Button button;
  public final android.widget.TextView titleText;
  public final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;
  public final android.widget.TextView subtitleText;
  public final androidx.constraintlayout.widget.Guideline startGuideline;
  public final androidx.constraintlayout.widget.Guideline endGuideline;
  public final android.widget.FrameLayout frameLayout;
  /**
   * AppCompatCheckBox rather than the plain CheckBox, so the subclass must pass the AppCompat type
   * or the cast in its mapping fails.
   */
  public final androidx.appcompat.widget.AppCompatCheckBox checkBox;
  public final android.widget.TextView errorText;
  public final android.widget.TextView labelText;
  public final android.widget.TextView descriptionText;
  public final androidx.constraintlayout.widget.ConstraintLayout container;
  public final androidx.constraintlayout.widget.Guideline topGuideline;
  public final androidx.constraintlayout.widget.Guideline middleGuideline;
  public final androidx.constraintlayout.widget.Guideline bottomGuideline;
  public final android.widget.TextView actionText;
  public final android.widget.TextView footerText;
  // variables
  protected PaymentTransactionViewModel viewModel;

  protected PaymentFormBinding(Object _bindingComponent, View _root, int _localFieldCount
    , android.widget.EditText input
    , android.widget.FrameLayout firstFrame
    , android.widget.FrameLayout secondFrame
    , android.widget.ImageView icon
    , android.widget.Space spacer
    , androidx.constraintlayout.widget.Barrier barrier
    , android.widget.Button button
    , android.widget.TextView titleText
    , androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout
    , android.widget.TextView subtitleText
    , androidx.constraintlayout.widget.Guideline startGuideline
    , androidx.constraintlayout.widget.Guideline endGuideline
    , android.widget.FrameLayout frameLayout
    , androidx.appcompat.widget.AppCompatCheckBox checkBox
    , android.widget.TextView errorText
    , android.widget.TextView labelText
    , android.widget.TextView descriptionText
    , androidx.constraintlayout.widget.ConstraintLayout container
    , androidx.constraintlayout.widget.Guideline topGuideline
    , androidx.constraintlayout.widget.Guideline middleGuideline
    , androidx.constraintlayout.widget.Guideline bottomGuideline
    , android.widget.TextView actionText
    , android.widget.TextView footerText
  ) {
    // The third argument tells ViewDataBinding how many observable fields the subclass will
    // register. None of the view arguments is null-checked, so each field holds exactly what the
    // subclass passed.
    super(_bindingComponent, _root, _localFieldCount);
    this.input = input;
    this.firstFrame = firstFrame;
    this.secondFrame = secondFrame;
    this.icon = icon;
    this.spacer = spacer;
    this.barrier = barrier;
    this.button = button;
    this.titleText = titleText;
    this.rootLayout = rootLayout;
    this.subtitleText = subtitleText;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.frameLayout = frameLayout;
    this.checkBox = checkBox;
    this.errorText = errorText;
    this.labelText = labelText;
    this.descriptionText = descriptionText;
    this.container = container;
    this.topGuideline = topGuideline;
    this.middleGuideline = middleGuideline;
    this.bottomGuideline = bottomGuideline;
    this.actionText = actionText;
    this.footerText = footerText;
  }

  /**
   * The implementation decides which views to mark dirty when the model changes. This base only
   * fixes the signature.
   */
  public abstract void setViewModel(PaymentTransactionViewModel viewModel);

}
