/*
 * Abstract holder for a horizontally scrolling movie row, with static helpers that inflate its
 * layout. The three-argument inflate fills in the default binding component and delegates to the
 * deprecated four-argument form. That form passes the home_slot_movie_bundle layout id to
 * inflateInternal and returns the binding the library creates.
 */
package nl.torviren.thuis.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nl.torviren.thuis.R;

public abstract class HomeSlotMovieBundleBinding extends ViewDataBinding {
  public final LinearLayout rootLayout;

  public final LinearLayout itemsLayout;

  public final HorizontalScrollView scrollView;

  public final TextView titleText;

  protected HomeSlotMovieBundleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, LinearLayout itemsLayout, HorizontalScrollView scrollView,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.itemsLayout = itemsLayout;
    this.scrollView = scrollView;
    this.titleText = titleText;
  }

  public static HomeSlotMovieBundleBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeSlotMovieBundleBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // attachToRoot keeps LayoutInflater's meaning: when true the view is added to root, otherwise
    // root only supplies layout parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.home_slot_movie_bundle, root, attachToRoot, component);
  }
}
