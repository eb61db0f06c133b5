/*
 * Abstract binding for a payment layout with twenty view references, among them two cards, five
 * guidelines, a thumbnail and several text views, plus a protected PaymentViewModel field. The
 * constructor hands the component, root and local field count to ViewDataBinding and stores each
 * view; subclasses provide setPaymentViewModel.
 */
package nl.torviren.thuis.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import nl.torviren.thuis.user.payment.PaymentViewModel;

public abstract class PaymentBaseBinding extends androidx.databinding.ViewDataBinding {
  public final ImageView arrowIcon;

  public final Guideline bottomGuideline;

  public final CardView cardLarge;

  public final CardView cardSmall;

  public final ImageView chevronIcon;

  public final TextView subtitle;

  public final TextView orderSummaryLabel;

  public final Guideline endGuideline;

  public final TextView title;

  public final TextView description;

  public final Guideline middleGuideline;

  public final TextView oldPriceText;

  public final TextView titleAction;

  public final ConstraintLayout rootLayout;

  public final Space spacer;

  public final Guideline startGuideline;

  public final ImageView thumbnail;

  public final TextView titleText;

  public final TextView subtitleText;

  public final Guideline topGuideline;

  /**
   * No getter is declared here, so the model can be reached only from subclasses and from this
   * package.
   */
  protected PaymentViewModel viewModel;

  protected PaymentBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowIcon, Space spacer, CardView cardLarge, CardView cardSmall,
      ImageView chevronIcon, TextView detailText, TextView durationText, TextView footerText,
      TextView labelText, Guideline bottomGuideline, Guideline endGuideline, TextView oldPriceText,
      TextView priceText, ConstraintLayout rootLayout, Guideline middleGuideline,
      Guideline startGuideline, Guideline topGuideline, ImageView thumbnail, TextView titleText,
      TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowIcon = arrowIcon;
    this.spacer = spacer;
    this.cardLarge = cardLarge;
    this.cardSmall = cardSmall;
    this.chevronIcon = chevronIcon;
    // Five parameters land in fields with other names: detailText to subtitle, durationText to
    // orderSummaryLabel, footerText to title, labelText to description and priceText to
    // titleAction. Anyone matching views by name has to use this mapping.
    this.subtitle = detailText;
    this.orderSummaryLabel = durationText;
    this.title = footerText;
    this.description = labelText;
    this.bottomGuideline = bottomGuideline;
    this.endGuideline = endGuideline;
    this.oldPriceText = oldPriceText;
    this.titleAction = priceText;
    this.rootLayout = rootLayout;
    this.middleGuideline = middleGuideline;
    this.startGuideline = startGuideline;
    this.topGuideline = topGuideline;
    this.thumbnail = thumbnail;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  /**
   * Declared abstract, so each concrete payment binding decides how the model reaches its views.
   */
  public abstract void setPaymentViewModel(PaymentViewModel paymentViewModel);
}
