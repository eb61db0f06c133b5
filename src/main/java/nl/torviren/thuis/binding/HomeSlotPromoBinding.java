/*
 * Abstract binding for the home_slot_promo layout, holding two linear layouts, a horizontal
 * scroller and a title text, with static inflate helpers that build it through ViewDataBinding.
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

public abstract class HomeSlotPromoBinding extends ViewDataBinding {
  public final LinearLayout bundleContainer;

  public final HorizontalScrollView promoScroller;

  public final LinearLayout titleContainer;

  public final TextView titleText;

  protected HomeSlotPromoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bundleContainer, LinearLayout bundleContainer2,
      HorizontalScrollView promoScroller, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bundleContainer = bundleContainer;
    this.promoScroller = promoScroller;
    // The second LinearLayout parameter is the one stored as titleContainer; the first goes to
    // bundleContainer.
    this.titleContainer = bundleContainer2;
    this.titleText = titleText;
  }

  public static HomeSlotPromoBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, so callers need no component of their
    // own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeSlotPromoBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // Inflates R.layout.home_slot_promo and returns its binding, attached to root only when
    // attachToRoot is true.
    return ViewDataBinding.<HomeSlotPromoBinding>inflateInternal(inflater, R.layout.home_slot_promo, root, attachToRoot, component);
  }
}
