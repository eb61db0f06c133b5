/*
 * Abstract holder for the onboarding screen's views. A subclass passes thirty-one views to the
 * protected constructor, which copies each into a public final field. Parameter names often differ
 * from field names, so the constructor body, not the parameter list, shows where each view ends
 * up.
 */
package nl.torviren.thuis.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.pixelcan.inkpageindicator.InkPageIndicator;

public abstract class OnboardingBaseBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final ImageView backgroundImage;

  public final Button buttonLogin;

  /**
   * A TextView, not a Button, filled from the lookAroundText parameter.
   */
  public final TextView buttonLookAround;

  public final Button registerButton;

  /**
   * The seven illustrations are separate fields. tabletLandscapeDeviceBlobs is the last
   * constructor parameter, not next to the others.
   */
  public final ImageView deviceIcons;

  public final ImageView deviceShowcase;

  public final ImageView devicesBlob;

  public final Guideline centerGuideline;

  public final InkPageIndicator pageIndicator;

  public final ImageView lock;

  /**
   * Filled from the posterPager parameter.
   */
  public final ViewPager pager;

  public final ImageView paymentOptions;

  public final ImageView paymentsBlobs;

  public final ImageView posterOneImage;

  /**
   * Uses a digit, unlike its siblings; the constructor fills it from posterOneContainer.
   */
  public final CardView poster1Container;

  public final ImageView posterTwoImage;

  public final CardView posterTwoContainer;

  public final ImageView posterThreeImage;

  public final CardView posterThreeContainer;

  public final ImageView posterFourImage;

  public final CardView posterFourContainer;

  public final ImageView posterFiveImage;

  public final CardView posterFiveContainer;

  public final ImageView posterSixImage;

  public final CardView posterSixContainer;

  public final ImageView posterSevenImage;

  public final CardView posterSevenContainer;

  public final ImageView posterEightImage;

  public final CardView posterEightContainer;

  public final ImageView tabletLandscapeDeviceBlobs;

  /**
   * Arguments bind strictly by position, and most neighbours share ImageView or CardView types, so
   * a shifted argument compiles but wires the wrong view. Each poster image comes just before its
   * own container.
   */
  protected OnboardingBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView backgroundImage, Button loginButton,
      TextView lookAroundText, Button registerButton, ImageView indicatorDotOne,
      ImageView indicatorDotTwo, ImageView indicatorDotThree, Guideline centerGuideline,
      InkPageIndicator pageIndicator, ImageView indicatorDotFour, ViewPager posterPager,
      ImageView indicatorDotFive, ImageView indicatorDotSix, ImageView posterOneImage,
      CardView posterOneContainer, ImageView posterTwoImage, CardView posterTwoContainer,
      ImageView posterThreeImage, CardView posterThreeContainer, ImageView posterFourImage,
      CardView posterFourContainer, ImageView posterFiveImage, CardView posterFiveContainer,
      ImageView posterSixImage, CardView posterSixContainer, ImageView posterSevenImage,
      CardView posterSevenContainer, ImageView posterEightImage, CardView posterEightContainer,
      ImageView indicatorDotSeven) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.backgroundImage = backgroundImage;
    // loginButton feeds buttonLogin here, and further down posterPager feeds pager.
    this.buttonLogin = loginButton;
    this.buttonLookAround = lookAroundText;
    this.registerButton = registerButton;
    // The indicatorDot parameters map to illustrations: One to deviceIcons, Two to deviceShowcase,
    // Three to devicesBlob, Four to lock, Five to paymentOptions, Six to paymentsBlobs and Seven
    // to tabletLandscapeDeviceBlobs.
    this.deviceIcons = indicatorDotOne;
    this.deviceShowcase = indicatorDotTwo;
    this.devicesBlob = indicatorDotThree;
    this.centerGuideline = centerGuideline;
    this.pageIndicator = pageIndicator;
    this.lock = indicatorDotFour;
    this.pager = posterPager;
    this.paymentOptions = indicatorDotFive;
    this.paymentsBlobs = indicatorDotSix;
    this.posterOneImage = posterOneImage;
    this.poster1Container = posterOneContainer;
    this.posterTwoImage = posterTwoImage;
    this.posterTwoContainer = posterTwoContainer;
    this.posterThreeImage = posterThreeImage;
    this.posterThreeContainer = posterThreeContainer;
    this.posterFourImage = posterFourImage;
    this.posterFourContainer = posterFourContainer;
    this.posterFiveImage = posterFiveImage;
    this.posterFiveContainer = posterFiveContainer;
    this.posterSixImage = posterSixImage;
    this.posterSixContainer = posterSixContainer;
    this.posterSevenImage = posterSevenImage;
    this.posterSevenContainer = posterSevenContainer;
    this.posterEightImage = posterEightImage;
    this.posterEightContainer = posterEightContainer;
    this.tabletLandscapeDeviceBlobs = indicatorDotSeven;
  }
}
