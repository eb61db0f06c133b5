/*
 * Declares the view-holder base for a layout with a collapsing app bar. It keeps final references
 * to the app bar, toolbar, large and small titles, two cast buttons, the scrolling content, a
 * header container and a Lottie animation view, plus one PlayerViewModel variable. A subclass
 * resolves the views, hands them to the constructor and implements setModel, which is the only
 * path that fills the model field.
 */
package nl.torviren.thuis.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.mediarouter.app.SchemeTintMediaRouteButton;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import nl.torviren.thuis.player2.PlayerViewModel;

public abstract class CollapsingToolbarBinding extends ViewDataBinding {
  public final AppBarLayout appBar;

  public final SchemeTintMediaRouteButton chromecastButtonLarge;

  public final SchemeTintMediaRouteButton chromecastButtonSmall;

  public final FragmentContainerView fragmentContainer;

  public final CollapsingToolbarLayout collapsingToolbar;

  public final FrameLayout containerLarge;

  public final LinearLayout content;

  public final NestedScrollView contentScroll;

  public final CoordinatorLayout rootLayout;

  public final LinearLayout headerContainer;

  public final Space expandedSpacer;

  public final LottieAnimationView animationView;

  public final TextView titleLarge;

  public final TextView titleSmall;

  public final Toolbar toolbar;

  /**
   * Holds the PlayerViewModel last stored by a subclass's setModel; getModel returns null until
   * that has happened.
   */
  protected PlayerViewModel model;

  /**
   * Forwards the binding component, root view and observed-field count to ViewDataBinding, then
   * stores each view reference once. The parameter contentContainer is stored in the field
   * content.
   */
  protected CollapsingToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, SchemeTintMediaRouteButton chromecastButtonLarge,
      SchemeTintMediaRouteButton chromecastButtonSmall, FragmentContainerView fragmentContainer,
      CollapsingToolbarLayout collapsingToolbar, FrameLayout containerLarge,
      LinearLayout contentContainer, NestedScrollView contentScroll, CoordinatorLayout rootLayout,
      LinearLayout headerContainer, Space expandedSpacer, LottieAnimationView animationView,
      TextView titleLarge, TextView titleSmall, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.chromecastButtonLarge = chromecastButtonLarge;
    this.chromecastButtonSmall = chromecastButtonSmall;
    this.fragmentContainer = fragmentContainer;
    this.collapsingToolbar = collapsingToolbar;
    this.containerLarge = containerLarge;
    this.content = contentContainer;
    this.contentScroll = contentScroll;
    this.rootLayout = rootLayout;
    this.headerContainer = headerContainer;
    this.expandedSpacer = expandedSpacer;
    this.animationView = animationView;
    this.titleLarge = titleLarge;
    this.titleSmall = titleSmall;
    this.toolbar = toolbar;
  }

  /**
   * In CollapsingToolbarBindingImpl this stores the model, marks the model bit dirty and requests
   * a rebind, so every view that reads the model is refreshed on the next pass.
   */
  public abstract void setModel(PlayerViewModel model);

  public PlayerViewModel getModel() {
    return model;
  }
}
