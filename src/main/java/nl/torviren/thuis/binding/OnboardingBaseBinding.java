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

/**
 * View holder for the onboarding layout. Each field is final and set once in the constructor;
 * subclasses supply the views and any binding logic.
 */
public abstract class OnboardingBaseBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final ImageView backgroundImage;

  public final Button loginButton;

  public final TextView lookAroundText;

  public final Button registerButton;

  /**
   * The indicator dots are separate fields. indicatorDotSeven is the last constructor parameter,
   * not next to the other dots.
   */
  public final ImageView indicatorDotOne;

  public final ImageView indicatorDotTwo;

  public final ImageView indicatorDotThree;

  public final Guideline centerGuideline;

  public final InkPageIndicator pageIndicator;

  public final ImageView indicatorDotFour;

  public final ViewPager posterPager;

  public final ImageView indicatorDotFive;

  public final ImageView indicatorDotSix;

  public final ImageView posterOneImage;

  public final CardView posterOneContainer;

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

  public final ImageView indicatorDotSeven;

  /**
   * Parameters are taken by position. A subclass must pass the views in exactly this order,
   * because several neighbours share a type and a swap would compile without error.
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
    // The root view and local field count go to ViewDataBinding before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.backgroundImage = backgroundImage;
    this.loginButton = loginButton;
    this.lookAroundText = lookAroundText;
    this.registerButton = registerButton;
    this.indicatorDotOne = indicatorDotOne;
    this.indicatorDotTwo = indicatorDotTwo;
    this.indicatorDotThree = indicatorDotThree;
    this.centerGuideline = centerGuideline;
    this.pageIndicator = pageIndicator;
    this.indicatorDotFour = indicatorDotFour;
    this.posterPager = posterPager;
    this.indicatorDotFive = indicatorDotFive;
    this.indicatorDotSix = indicatorDotSix;
    this.posterOneImage = posterOneImage;
    this.posterOneContainer = posterOneContainer;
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
    this.indicatorDotSeven = indicatorDotSeven;
  }
}
