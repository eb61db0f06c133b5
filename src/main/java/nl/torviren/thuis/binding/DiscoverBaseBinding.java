/*
 * Abstract holder for a collapsing-toolbar screen. A subclass resolves the views and hands them to
 * the protected constructor, which stores each in a public final field so callers reach views
 * without lookups. The only non-final state is mGenre, which this class never writes; subclasses
 * must implement setGenre.
 */
package nl.torviren.thuis.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.mediarouter.app.SchemeTintMediaRouteButton;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import nl.torviren.thuis.genre.GenreViewModel;

public abstract class DiscoverBaseBinding extends ViewDataBinding {
  public final AppBarLayout appBar;

  public final ConstraintLayout contentRoot;

  public final SchemeTintMediaRouteButton chromecastButtonLarge;

  public final SchemeTintMediaRouteButton chromecastButtonSmall;

  public final FragmentContainerView castMiniController;

  public final ImageView imageStart;

  public final ImageView imageEnd;

  public final CollapsingToolbarLayout collapsingToolbar;

  public final FrameLayout containerLarge;

  public final RecyclerView content;

  public final CoordinatorLayout coordinator;

  public final Space expandedSpace;

  public final Space spacer;

  public final LottieAnimationView lottieView;

  /**
   * Two fields take differently named parameters: recyclerView feeds content, and linearContainer
   * feeds textSmall, which holds a LinearLayout, not a TextView.
   */
  public final LinearLayout textSmall;

  public final TextView titleLarge;

  public final TextView titleSmall;

  public final Toolbar toolbar;

  /**
   * Never assigned in this class, so it stays null until a subclass sets it.
   */
  protected GenreViewModel mGenre;

  /**
   * Arguments bind by position, and the parameter order differs from the field order. Several
   * neighbours share a type: the two route buttons, the two images, the two spaces and the two
   * titles. A swapped pair therefore still compiles but wires the wrong views.
   */
  protected DiscoverBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ConstraintLayout contentRoot,
      SchemeTintMediaRouteButton chromecastButtonLarge,
      SchemeTintMediaRouteButton chromecastButtonSmall,
      FragmentContainerView castMiniController, ImageView imageStart, ImageView imageEnd,
      CollapsingToolbarLayout collapsingToolbar, FrameLayout containerLarge,
      RecyclerView recyclerView, CoordinatorLayout coordinator, Space expandedSpace, Space spacer,
      LottieAnimationView lottieView, LinearLayout linearContainer, TextView titleLarge,
      TextView titleSmall, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.contentRoot = contentRoot;
    this.chromecastButtonLarge = chromecastButtonLarge;
    this.chromecastButtonSmall = chromecastButtonSmall;
    this.castMiniController = castMiniController;
    this.imageStart = imageStart;
    this.imageEnd = imageEnd;
    this.collapsingToolbar = collapsingToolbar;
    this.containerLarge = containerLarge;
    this.content = recyclerView;
    this.coordinator = coordinator;
    this.expandedSpace = expandedSpace;
    this.spacer = spacer;
    this.lottieView = lottieView;
    this.textSmall = linearContainer;
    this.titleLarge = titleLarge;
    this.titleSmall = titleSmall;
    this.toolbar = toolbar;
  }

  public abstract void setGenre(GenreViewModel genre);
}
