/*
 * Holds typed references to every view of the payment-connection edit screen, plus the view model
 * the screen is bound to. The constructor stores each view once, taking them from whatever a
 * subclass located in the inflated tree. Every view field is final, so it keeps the same object
 * for the binding's life. Only mViewModel changes, through the abstract setViewModel a subclass
 * implements, and getViewModel returns whatever was last stored there.
 */
package nl.torviren.thuis.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import nl.torviren.thuis.user.payment.edit_connection.PaymentConnectionViewModel;

public abstract class EditConnectionBinding extends ViewDataBinding {
  public final ImageView backButton;

  public final Space backTopLeftOffset;

  public final Button deactivateButton;

  public final Button reactivateButton;

  public final Button removeButton;

  public final Guideline guideLeft;

  public final Guideline guideRight;

  public final LottieAnimationView deactivateAnimation;

  public final LottieAnimationView reactivateAnimation;

  public final LottieAnimationView removeAnimation;

  public final TextView statusText;

  public final TextView descriptionText;

  public final AppCompatImageView providerLogo;

  public final TextView titleText;

  public final ConstraintLayout toolbar;

  public final Guideline toolbarGuideLeft;

  public final Guideline toolbarGuideRight;

  public final Guideline toolbarGuideTop;

  /**
   * Subclasses read this when binding values and when routing clicks; it stays null until a model
   * is set.
   */
  protected PaymentConnectionViewModel mViewModel;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observable slots the subclass may
   * register. The remaining arguments must arrive in exactly this order, since each is assigned to
   * the field of the same name.
   */
  protected EditConnectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, Space backTopLeftOffset, Button deactivateButton, Button reactivateButton,
      Button removeButton, Guideline guideLeft, Guideline guideRight, LottieAnimationView deactivateAnimation,
      LottieAnimationView reactivateAnimation, LottieAnimationView removeAnimation, TextView statusText,
      TextView descriptionText, AppCompatImageView providerLogo, TextView titleText,
      ConstraintLayout toolbar, Guideline toolbarGuideLeft, Guideline toolbarGuideRight,
      Guideline toolbarGuideTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.backTopLeftOffset = backTopLeftOffset;
    this.deactivateButton = deactivateButton;
    this.reactivateButton = reactivateButton;
    this.removeButton = removeButton;
    this.guideLeft = guideLeft;
    this.guideRight = guideRight;
    this.deactivateAnimation = deactivateAnimation;
    this.reactivateAnimation = reactivateAnimation;
    this.removeAnimation = removeAnimation;
    this.statusText = statusText;
    this.descriptionText = descriptionText;
    this.providerLogo = providerLogo;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.toolbarGuideLeft = toolbarGuideLeft;
    this.toolbarGuideRight = toolbarGuideRight;
    this.toolbarGuideTop = toolbarGuideTop;
  }

  /**
   * Implementations store the model in mViewModel and decide whether and how the views are
   * refreshed.
   */
  public abstract void setViewModel(PaymentConnectionViewModel viewModel);

  public PaymentConnectionViewModel getViewModel() {
    return mViewModel;
  }
}
