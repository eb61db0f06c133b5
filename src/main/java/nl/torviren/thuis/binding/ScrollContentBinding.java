/*
 * Abstract binding for a scrolling content screen: an ObservableScrollView with a content layout,
 * a bottom bar, a fragment container, a Lottie loading animation and a nested ListItemBinding for
 * the cast controller. It also holds a protected HeroViewModel field, set through the abstract
 * setContentViewModel.
 */
package nl.torviren.thuis.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentContainerView;

import com.airbnb.lottie.LottieAnimationView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;

import nl.torviren.thuis.di.provider.HeroViewModel;

public abstract class ScrollContentBinding extends androidx.databinding.ViewDataBinding {
  public final LinearLayout contentLayout;

  public final FrameLayout container;

  public final RelativeLayout bottomBar;

  public final FragmentContainerView fragmentContainer;

  public final ListItemBinding castController;

  public final LottieAnimationView loadingAnimation;

  public final ObservableScrollView scrollView;

  protected HeroViewModel mContentViewModel;

  protected ScrollContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, FragmentContainerView fragmentContainer,
      ListItemBinding castController, RelativeLayout bottomBar, LinearLayout contentLayout,
      LottieAnimationView loadingAnimation, ObservableScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.fragmentContainer = fragmentContainer;
    // castController is the binding object of an included layout rather than a view, so its own
    // views are reached through it.
    this.castController = castController;
    this.bottomBar = bottomBar;
    this.contentLayout = contentLayout;
    this.loadingAnimation = loadingAnimation;
    this.scrollView = scrollView;
  }

  /**
   * Subclasses implement this setter; no getter for mContentViewModel is declared here.
   */
  public abstract void setContentViewModel(HeroViewModel contentViewModel);
}
