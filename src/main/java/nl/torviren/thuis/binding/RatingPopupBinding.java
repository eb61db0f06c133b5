/*
 * Exposes the rating popup's overlay view, its icon image and three star rows, each star row being
 * its own IconTextBaseBinding for a nested layout. It also inflates R.layout.rating_popup. Both
 * inflate overloads inflate with no parent and attachToRoot false, so the root comes back detached
 * and takes no layout parameters from a parent.
 */
package nl.torviren.thuis.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nl.torviren.thuis.R;

public abstract class RatingPopupBinding extends ViewDataBinding {
  public final View overlay;

  public final ImageView iconImage;

  public final IconTextBaseBinding starOne;

  public final IconTextBaseBinding starTwo;

  public final IconTextBaseBinding starThree;

  protected RatingPopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View overlay, ImageView iconImage, IconTextBaseBinding starOne,
      IconTextBaseBinding starTwo, IconTextBaseBinding starThree) {
    super(_bindingComponent, _root, _localFieldCount);
    this.overlay = overlay;
    this.iconImage = iconImage;
    this.starOne = starOne;
    this.starTwo = starTwo;
    this.starThree = starThree;
  }

  /**
   * Uses the default DataBindingComponent.
   */
  public static RatingPopupBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RatingPopupBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<RatingPopupBinding>inflateInternal(inflater, R.layout.rating_popup, null, false, component);
  }
}
