/*
 * Holds references to the views of a movie buy screen, such as the rent buttons, selection
 * animations, voucher views, poster and payment views, together with a MovieBuyViewModel. A
 * subclass passes the views into the constructor by position and implements setBuyViewModel. The
 * protected buyViewModel field is what getBuyViewModel returns.
 */
package nl.torviren.thuis.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import nl.torviren.thuis.movie.buy.MovieBuyViewModel;

public abstract class BuyBinding extends ViewDataBinding {
  public final FrameLayout paymentMethodLayout;

  public final TextView addVoucherButton;

  public final ImageView posterImage;

  public final Space spacer;

  public final Button primaryButton;

  public final Button secondaryButton;

  public final TextView buttonDismiss;

  public final Button buttonRentHd;

  public final Button buttonRentSd;

  public final ConstraintLayout contentLayout;

  public final TextView priceText;

  public final LottieAnimationView buyHdSelectedAnimation;

  public final ImageView checkIcon;

  public final TextView detailText;

  public final LottieAnimationView buySdSelectedAnimation;

  public final ImageView successIcon;

  public final TextView footerText;

  public final FrameLayout cardContainer;

  public final FrameLayout ratingContainer;

  public final FrameLayout giftContainer;

  public final FrameLayout paymentContainer;

  public final ConstraintLayout headerLayout;

  public final ScrollView scrollView;

  public final TextView subtitleText;

  public final ConstraintLayout voucherContainer;

  public final Guideline startGuideline;

  public final Guideline centerGuideline;

  public final Guideline endGuideline;

  public final TextView paymentLabel;

  public final Guideline topGuideline;

  public final Guideline bottomGuideline;

  public final ImageView arrowIcon;

  public final TextView title;

  public final TextView voucherCode;

  public final TextView warningText;

  public final CardView posterCard;

  public final TextView rentHdLabel;

  public final LottieAnimationView rentHdSelectedAnimation;

  public final ImageView rentHdVoucherIcon;

  public final TextView rentSdLabel;

  public final LottieAnimationView rentSdSelectedAnimation;

  public final ImageView rentSdVoucherIcon;

  public final ConstraintLayout actionLayout;

  /**
   * Null until something assigns it; getBuyViewModel reads it directly.
   */
  protected MovieBuyViewModel buyViewModel;

  /**
   * Views are matched by position, not by parameter name. Many parameter names differ from the
   * fields they fill, so a caller must follow the parameter order exactly.
   */
  protected BuyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameContainer, TextView titleText, ImageView posterImage, Space spacer,
      Button primaryButton, Button secondaryButton, TextView infoText, Button tertiaryButton,
      Button cancelButton, ConstraintLayout contentLayout, TextView priceText,
      LottieAnimationView loadingAnimation, ImageView checkIcon, TextView detailText,
      LottieAnimationView successAnimation, ImageView successIcon, TextView footerText,
      FrameLayout cardContainer, FrameLayout ratingContainer, FrameLayout giftContainer,
      FrameLayout paymentContainer, ConstraintLayout headerLayout, ScrollView scrollView,
      TextView subtitleText, ConstraintLayout bodyLayout, Guideline startGuideline,
      Guideline centerGuideline, Guideline endGuideline, TextView summaryText, Guideline topGuideline,
      Guideline bottomGuideline, ImageView arrowIcon, TextView codeText, TextView errorText,
      TextView warningText, CardView cardView, TextView badgeText,
      LottieAnimationView progressAnimation, ImageView starIcon, TextView captionText,
      LottieAnimationView confettiAnimation, ImageView closeIcon, ConstraintLayout actionLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    // frameContainer lands in paymentMethodLayout and titleText in addVoucherButton. These
    // assignments are the only mapping from argument to field.
    this.paymentMethodLayout = frameContainer;
    this.addVoucherButton = titleText;
    this.posterImage = posterImage;
    this.spacer = spacer;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    // infoText becomes the dismiss control, while tertiaryButton and cancelButton become the HD
    // and SD rent buttons.
    this.buttonDismiss = infoText;
    this.buttonRentHd = tertiaryButton;
    this.buttonRentSd = cancelButton;
    this.contentLayout = contentLayout;
    this.priceText = priceText;
    // loadingAnimation and successAnimation become the HD and SD buy selection animations.
    this.buyHdSelectedAnimation = loadingAnimation;
    this.checkIcon = checkIcon;
    this.detailText = detailText;
    this.buySdSelectedAnimation = successAnimation;
    this.successIcon = successIcon;
    this.footerText = footerText;
    this.cardContainer = cardContainer;
    this.ratingContainer = ratingContainer;
    this.giftContainer = giftContainer;
    this.paymentContainer = paymentContainer;
    this.headerLayout = headerLayout;
    this.scrollView = scrollView;
    this.subtitleText = subtitleText;
    // bodyLayout is stored as voucherContainer, and summaryText below is stored as paymentLabel.
    this.voucherContainer = bodyLayout;
    this.startGuideline = startGuideline;
    this.centerGuideline = centerGuideline;
    this.endGuideline = endGuideline;
    this.paymentLabel = summaryText;
    this.topGuideline = topGuideline;
    this.bottomGuideline = bottomGuideline;
    this.arrowIcon = arrowIcon;
    // codeText fills title and errorText fills voucherCode.
    this.title = codeText;
    this.voucherCode = errorText;
    this.warningText = warningText;
    // cardView becomes posterCard. badgeText, progressAnimation and starIcon fill the HD rent
    // label, selection animation and voucher icon, and captionText, confettiAnimation and
    // closeIcon fill the SD ones.
    this.posterCard = cardView;
    this.rentHdLabel = badgeText;
    this.rentHdSelectedAnimation = progressAnimation;
    this.rentHdVoucherIcon = starIcon;
    this.rentSdLabel = captionText;
    this.rentSdSelectedAnimation = confettiAnimation;
    this.rentSdVoucherIcon = closeIcon;
    this.actionLayout = actionLayout;
  }

  /**
   * Declared without a body. getBuyViewModel reads buyViewModel, so an implementation must store
   * the model there for the getter to return it.
   */
  public abstract void setBuyViewModel(MovieBuyViewModel buyViewModel);

  /**
   * Returns null until buyViewModel has been assigned.
   */
  public MovieBuyViewModel getBuyViewModel() {
    return buyViewModel;
  }
}
