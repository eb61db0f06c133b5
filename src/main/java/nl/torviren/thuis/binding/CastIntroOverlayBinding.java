/*
 * Holds the views of the cast intro overlay, which are a cast button, two circles, two guidelines,
 * a title and a subtitle. Its static methods inflate the cast_intro_overlay layout into this
 * binding through the data binding library.
 */
package nl.torviren.thuis.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nl.torviren.thuis.R;

public abstract class CastIntroOverlayBinding extends ViewDataBinding {
  public final ImageView castButton;

  public final View circleLarge;

  public final View circleSmall;

  public final Guideline guideLeft;

  public final Guideline guideTop;

  public final TextView subtitleText;

  public final TextView titleText;

  /**
   * localFieldCount is passed on unchanged; CastIntroOverlayBindingImpl passes 0 because the
   * layout observes nothing.
   */
  protected CastIntroOverlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView castButton, View circleLarge, View circleSmall, Guideline guideLeft,
      Guideline guideTop, TextView subtitleText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.castButton = castButton;
    this.circleLarge = circleLarge;
    this.circleSmall = circleSmall;
    this.guideLeft = guideLeft;
    this.guideTop = guideTop;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  /**
   * Uses DataBindingUtil's default binding component, so callers need only the inflater, the
   * parent and the attach choice.
   */
  public static CastIntroOverlayBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CastIntroOverlayBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal inflates R.layout.cast_intro_overlay and returns the binding created for it
    // as this type.
    return ViewDataBinding.inflateInternal(inflater, R.layout.cast_intro_overlay, root, attachToRoot, component);
  }
}
